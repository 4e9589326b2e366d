/*
 * A dismissible notification item that names an app together with the uninstall action text and
 * opens the clean screen on tap. The name, a space, the localized action word and a period are
 * colored as one piece and put into the template's placeholder.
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
 * Data class equality uses appName, so two tips for the same app are equal. toString is overridden
 * to show the name.
 */
data class UninstallAppTip(private val appName: String) : NotificationItem {
	override val id: String
		get() = "uninstall"
	override val isDismissible: Boolean
		get() = true
	override val iconRes: Int
		get() = 2131165481

	override fun getColor(context: Context): Int? {
		return ContextCompat.getColor(context,R.color.base16)
	}

	override fun getTitle(context: Context): CharSequence {
		return context.getText(R.string.notification_new_apps_installed)
	}

	/**
	 * Example: appName "Notes" yields "Notes " + action text + ".", all under one color span. An
	 * empty name leaves a leading space.
	 */
	override fun getMessage(context: Context): CharSequence {
		val template = context.getText(R.string.notification_uninstall_app_message)
		val builder = SpannableStringBuilder()
		builder.append(
			"$appName ${context.getString(R.string.action_uninstall)}.",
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

	override fun toString(): String = "UninstallApp(appName=$appName)"
}
