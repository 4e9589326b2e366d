/*
 * Describes a fixed notification item that reports a found count and opens CleanerActivity on tap.
 * The count is the constant 15. All text, icons and colors come from resources read through the
 * Context each call receives.
 */
package app.notify

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.norroro.clean.R
import com.norroro.clean.ui.activity.notify.CleanerActivity

data object Found15Notifications : NotificationItem {
    override val id: String get() {
        return "all_notific"
    }

    override fun getTitle(context: Context): CharSequence {
        val format = context.getText(R.string.push_found_clean_content)

        // The highlighted text is the Noti15 string, then a space, then 15, all inside one color
        // span.
        val charge = 15
        val unit = " "
        val builder = SpannableStringBuilder()

        builder.append(
            "${context.getString(R.string.Noti15)}$unit$charge",
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.notification_textcolor_07)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The span fills the ^1 placeholder of push_found_clean_content, so that template decides
        // where the highlighted count appears in the title.
        return TextUtils.expandTemplate(format, SpannedString(builder))
    }

    override fun getMessage(context: Context): CharSequence {

        return context.getText(R.string.push_found_clean_title)
    }

    override fun getIntent(context: Context): Intent? {
        return Intent(context, CleanerActivity::class.java)
    }

    override val isDismissible: Boolean get() {
        return true
    }

    override val iconRes: Int get() {
        return R.drawable.ic_notification_found_notification
    }

    override fun getImageRes(): Int {
        return R.drawable.found_15_push
    }

    override fun getColor(context: Context): Int? {
        return ContextCompat.getColor(context, R.color.notification_textcolor_44)
    }

}
