/*
 * A singleton notification item telling the user that notifications were lost and offering to
 * re-enable them; tapping opens CleanerPermissionActivity. The message puts the highlighted
 * re-enable string into the template's placeholder. Since the object has no state, its equals,
 * hashCode and toString are fixed.
 */
package app.notify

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
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity

object LostNotificationsTip : NotificationItem {
    override val id: String
        get() = "self_notific"
    override val isDismissible: Boolean
        get() = true
    override val iconRes: Int
        get() = 2131165475

    override fun getColor(context: Context): Int? {
        return ContextCompat.getColor(context, R.color.base12)
    }

    override fun getTitle(context: Context): CharSequence {
        return context.getText(R.string.notification_lost_notifications)
    }

    /**
     * Both strings come from resources on every call, so a locale change shows in the next
     * message. Only the inserted re-enable text carries the color span.
     */
    override fun getMessage(context: Context): CharSequence {
        val template = context.getText(R.string.notification_lost_notifications_message)
        val builder = SpannableStringBuilder()
        builder.append(
            context.getString(R.string.notification_re_enable),
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight_battery_level)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return TextUtils.expandTemplate(template, SpannedString(builder))
    }

    override fun getBadgeRes(): Int {
        return R.drawable.badge_reenable_notifications
    }

    override fun getIntent(context: Context): Intent {
        return Intent(context, CleanerPermissionActivity::class.java)
    }

    override fun createPendingIntent(context: Context, requestCode: Int, from: String?): PendingIntent {
        return AppUtils.createPendingIntent(this, context, requestCode, from)
    }

    /**
     * Any reference of this object's type is equal, which matches identity for a singleton.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LostNotificationsTip
    }

    /**
     * A constant hash, consistent with the type-based equals.
     */
    override fun hashCode(): Int = -1658926244

    override fun toString(): String = "LostNotifications"
}
