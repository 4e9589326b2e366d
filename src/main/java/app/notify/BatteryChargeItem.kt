/*
 * Describes a battery-charge notification item whose title highlights how far the battery is from
 * full, and whose tap opens BatteryInfoActivity. The percent is fixed when the item is
 * constructed. Text and colors are read from the Context given to each call.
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
import com.norroro.clean.ui.activity.BatteryInfoActivity

class BatteryChargeItem(
    val percent: Int
) : NotificationItem {
    override val id: String get() {
        return "Disconnect_charge_beforefull"
    }

    override fun getTitle(context: Context): CharSequence {
        val format = context.getText(R.string.Noti_Charge_Tips)



        // The value shown is the gap to full, not the level itself: percent 80 gives 20, shown as
        // "20%". Nothing clamps it, so percent 105 would show "-5%".
        val charge = 100 - percent
        val unit = "%"
        val builder = SpannableStringBuilder()

        builder.append(
            "$charge$unit",
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.notification_textcolor_07)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // expandTemplate puts the colored span into the ^1 placeholder of the Noti_Charge_Tips
        // string and keeps its color.
        return TextUtils.expandTemplate(format, SpannedString(builder))
    }

    override fun getMessage(context: Context): CharSequence {
        return context.getText(R.string.text_battery)
    }

    override fun getIntent(context: Context): Intent? {
        return Intent(context, BatteryInfoActivity::class.java)
    }

    override val isDismissible: Boolean get() {
        return true
    }

    override val iconRes: Int get() {
        return R.drawable.ic_notification_battery
    }

    override fun getImageRes(): Int {
        return R.drawable.push_charge
    }

    override fun getColor(context: Context): Int? {
        return ContextCompat.getColor(context, R.color.notification_bg_color_04)
    }

}
