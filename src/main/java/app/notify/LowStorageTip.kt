/*
 * A dismissible notification item that reports a storage percentage and opens the clean screen on
 * tap. getMessage formats the caller's percent with a percent sign, colors it and fills the
 * template's placeholder. The other members return fixed values, and AppUtils builds the pending
 * intent from the tip itself.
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
import com.norroro.clean.ui.activity.CleanActivity

/**
 * percent is shown as given, without bounds, so 92 becomes "92%". Every instance has the id
 * "storage80%", whatever the value.
 */
class LowStorageTip(private val percent: Int) : NotificationItem {
	override val id: String
		get() = "storage80%"
	override val isDismissible: Boolean
		get() = true
	override val iconRes: Int
		get() = 2131165481
	override fun getColor(context: Context): Int? {
		return ContextCompat.getColor(context,R.color.base13)
	}

	override fun getTitle(context: Context): CharSequence {
		return context.getText(R.string.notification_new_apps_installed)
	}

	override fun getMessage(context: Context): CharSequence {
		val template = context.getText(R.string.notification_storage_space_message)
		val builder = SpannableStringBuilder()
		builder.append(
			"${percent}%",
			ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight_battery_level)),
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		return TextUtils.expandTemplate(template, SpannedString(builder))
	}

	override fun getBadgeRes(): Int {
		return R.drawable.badge_running_out
	}

	override fun getIntent(context: Context): Intent {
		return Intent(context, CleanActivity::class.java)
	}

	override fun createPendingIntent(context: Context, requestCode: Int, from: String?): PendingIntent {
		return AppUtils.createPendingIntent(this, context, requestCode, from)
	}
}
