/*
 * A singleton notification item saying the device is fully charged; tapping it opens the battery
 * info screen. Its message puts the highlighted AC-connected string into the template's
 * placeholder. Being an object, it has no per-instance data. Its equals, hashCode and toString
 * therefore make every reference compare equal, with a fixed hash and a fixed name.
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
import com.norroro.clean.ui.activity.BatteryInfoActivity

object FullyChargedTip : NotificationItem {
	override val id: String
		get() = "Charge_full"
	override val isDismissible: Boolean
		get() = true
	override val iconRes: Int
		get() = 2131165473

	override fun getColor(context: Context): Int? {
		return ContextCompat.getColor(context, R.color.base10)
	}

	override fun getTitle(context: Context): CharSequence {
		return context.getText(R.string.notification_fully_charged)
	}

	/**
	 * The inserted text is read from resources on each call, so it follows the current locale. The
	 * span covers just that text, leaving the template's own words uncolored.
	 */
	override fun getMessage(context: Context): CharSequence {
		val template = context.getText(R.string.notification_fully_charged_message)
		val builder = SpannableStringBuilder()
		builder.append(
			context.getString(R.string.notification_ac_connected),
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

	/**
	 * Any FullyChargedTip counts as equal. Since a Kotlin object has a single instance, this
	 * agrees with identity.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		return other is FullyChargedTip
	}

	/**
	 * A constant hash keeps hashCode consistent with equals, because every equal reference returns
	 * the same number.
	 */
	override fun hashCode(): Int = 1951067854

	override fun toString(): String = "FullyCharged"
}
