/*
 * Describes one fixed push notification item whose title, message, small icon, large image and
 * accent color all come from resources. Each is read through the Context passed to that call, so a
 * localized context gives localized text. getIntent returns null on every call.
 */
package app.notify

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.norroro.clean.R

data object BackToClean : NotificationItem {
    override val id: String get() {
        return "ad5s"
    }

    override fun getTitle(context: Context): CharSequence {
        return context.getText(R.string.push_clean_title)
    }

    override fun getMessage(context: Context): CharSequence {
        return context.getText(R.string.push_clean_desc)
    }

    override fun getIntent(context: Context): Intent? {
        return null
    }

    override val isDismissible: Boolean get() {
        return true
    }

    override val iconRes: Int get() {
        return R.drawable.ic_notification_clean
    }

    override fun getImageRes(): Int {
        return R.drawable.push_clean
    }

    override fun getColor(context: Context): Int? {
        return ContextCompat.getColor(context, R.color.notification_bg_color_01)
    }

}
