/*
 * A dismissible notification item that announces an installed app by name and opens the apps
 * screen on tap. The name gets a trailing period, is colored, and is put into the template's
 * placeholder. AppUtils builds the pending intent from the tip itself.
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
import com.norroro.clean.ui.activity.AppsActivity

/**
 * As a data class, two tips with the same appName are equal and hash alike. The id stays "install"
 * for every app, and toString is overridden to show the name.
 */
data class InstallAppTip(private val appName: String) : NotificationItem {
	override val id: String
		get() = "install"
	override val isDismissible: Boolean
		get() = true
	override val iconRes: Int
		get() = 2131165471

	override fun getColor(context: Context): Int? {
		return ContextCompat.getColor(context, 2131034290)
	}

	override fun getTitle(context: Context): CharSequence {
		return context.getText(R.string.notification_new_apps_installed)
	}

	/**
	 * An empty appName still produces a colored ".", because the period is always appended.
	 */
	override fun getMessage(context: Context): CharSequence {
		val template = context.getText(R.string.notification_app_installed_message)
		val builder = SpannableStringBuilder()
		builder.append(
			"$appName.",
			ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight_battery_level)),
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		return TextUtils.expandTemplate(template, SpannedString(builder))
	}

	override fun getBadgeRes(): Int {
		return R.drawable.badge_new_apps
	}

	override fun getIntent(context: Context): Intent {
		return Intent(context, AppsActivity::class.java)
	}

	override fun createPendingIntent(context: Context, requestCode: Int, from: String?): PendingIntent {
		return AppUtils.createPendingIntent(this, context, requestCode, from)
	}

	override fun toString(): String = "InstallApp(appName=$appName)"
}
