/*
 * A singleton notification item that announces detected junk and opens the clean screen on tap.
 * Its message inserts a size in megabytes drawn at random on every call, so repeated calls give
 * different text. Because the object carries no state, its equals, hashCode and toString are
 * fixed.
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
import kotlin.random.Random

object JunkDetectedTip : NotificationItem {
	override val id: String
		get() = "24_Screen_unlock"
	override val isDismissible: Boolean
		get() = true
	override val iconRes: Int
		get() = 2131165488

	override fun getColor(context: Context): Int? {
		return ContextCompat.getColor(context,R.color.base7)
	}

	override fun getTitle(context: Context): CharSequence {
		return context.getText(R.string.notification_new_apps_installed)
	}

	override fun getMessage(context: Context): CharSequence {
		val template = context.getText(R.string.notification_junk_detected_message)
		// Random.nextInt excludes its upper bound, so 150 never appears. A draw of 42, for
		// example, gives "42MB".
		val builder = SpannableStringBuilder()
		// Shows a random junk size between 30 and 149 MB
		builder.append(
			"${Random.nextInt(30, 150)}MB",
			ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight_battery_level)),
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		return TextUtils.expandTemplate(template, SpannedString(builder))
	}

	override fun getBadgeRes(): Int {
		return R.drawable.ic_seo_safe_red
	}

	override fun getIntent(context: Context): Intent {
		return Intent(context, CleanActivity::class.java)
	}

	override fun createPendingIntent(context: Context, requestCode: Int, from: String?): PendingIntent {
		return AppUtils.createPendingIntent(this, context, requestCode, from)
	}

	/**
	 * Equality is by type, and there is only one instance, so this agrees with identity.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		return other is JunkDetectedTip
	}

	/**
	 * A fixed hash, consistent with the type-based equals.
	 */
	override fun hashCode(): Int = -2130612046

	override fun toString(): String = "JunkDetected"
}
