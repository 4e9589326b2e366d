/*
 * Describes a dismissible charging notification that opens the battery info screen when tapped.
 * Its message puts the formatted duration from the constructor into the template's placeholder and
 * colors it with a highlight color. The notification code reads the fixed id, icon, color, title,
 * badge and intent from this item. createPendingIntent hands the tip itself to AppUtils to build
 * the tap action.
 */
package app.notify

import kotlin.time.Duration.Companion.milliseconds
import com.norroro.clean.R
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.util.AppUtils
import app.background.monitor.NotifyManager
import com.norroro.clean.ui.activity.BatteryInfoActivity

/**
 * timeMillis is a length of time in milliseconds. It becomes a Duration only when the message is
 * built, so each call formats it with the resources of the context it is given.
 */
class ChargingStartedTip (private val timeMillis: Long): NotificationItem {
    override val id: String
        get() = "Start_charging"
    override val isDismissible: Boolean
        get() = true
    override val iconRes: Int
        get() = 2131165473

    override fun getColor(context: Context): Int? {
        return ContextCompat.getColor(context,R.color.base10)
    }

    override fun getTitle(context: Context): CharSequence {
        return context.getText(R.string.notification_fully_charged)
    }

    /**
     * The duration text gets a span exactly as long as itself before TextUtils.expandTemplate puts
     * it in place of the template's placeholder. Only the value is colored, not the sentence
     * around it.
     */
    override fun getMessage(context: Context): CharSequence {
        val template = context.getText(R.string.notification_charging_started_message)
        val builder = SpannableStringBuilder()
        builder.append(
            NotifyManager.formatDuration(context,timeMillis.milliseconds),
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight_battery_level)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return TextUtils.expandTemplate(template, SpannedString(builder))
    }

    override fun getBadgeRes(): Int {
        return R.drawable.badge_status_ok
    }

    override fun getIntent(context: Context): Intent {
        return Intent(context, BatteryInfoActivity::class.java)
    }

    override fun createPendingIntent(context: Context, requestCode: Int, from: String?): PendingIntent {
        return AppUtils.createPendingIntent(this, context, requestCode, from)
    }
}
