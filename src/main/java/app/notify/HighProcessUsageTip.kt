/*
 * A dismissible notification item that reports a usage percentage supplied by the caller and opens
 * the app process screen on tap. getMessage renders the number with a percent sign, colors it and
 * fills the template's placeholder. The id, icon, badge and intent are fixed, and AppUtils builds
 * the pending intent from the tip itself.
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
import com.norroro.clean.ui.activity.AppProcessActivity

/**
 * percent is printed as given, with no range check. For example, 85 becomes "85%", and values
 * below 0 or above 100 appear unchanged.
 */
class HighProcessUsageTip(private val percent: Int) : NotificationItem {
	override val id: String
		get() = "process70%"
	override val isDismissible: Boolean
		get() = true
	override val iconRes: Int
		get() = 2131165470

	override fun getColor(context: Context): Int? {
		return ContextCompat.getColor(context, 2131034290)
	}

	override fun getTitle(context: Context): CharSequence {
		return context.getText(R.string.notification_new_apps_installed)
	}

	override fun getMessage(context: Context): CharSequence {
		val template = context.getText(R.string.notification_cpu_memory_message)
		val builder = SpannableStringBuilder()
		builder.append(
			"${percent}%",
			ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight_battery_level)),
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		// expandTemplate keeps the color span while putting the text into the template.
		return TextUtils.expandTemplate(template, SpannedString(builder))
	}

	override fun getBadgeRes(): Int {
		return R.drawable.badge_high_memory_use
	}

	override fun getIntent(context: Context): Intent {
		return Intent(context, AppProcessActivity::class.java)
	}

	override fun createPendingIntent(context: Context, requestCode: Int, from: String?): PendingIntent {
		return AppUtils.createPendingIntent(this, context, requestCode, from)
	}
}
