/*
 * Groups permission checks and settings intents. The has and is functions return the current grant
 * state for battery optimization, notification listener, post notifications, storage, usage stats
 * and overlay access. The create functions build the Intent a caller starts so the user can change
 * that state. The object also declares a preferences DataStore on Context and a helper that finds
 * the Activity behind a Context.
 */
package app.clean.check

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object PermissionUtils {

/**
 * The delegate is declared once, so every Context reads and writes the same DataStore named
 * clean_app_info_store.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "clean_app_info_store")

/**
 * This unwraps ContextWrapper layers recursively until it reaches an Activity. A Context with no
 * Activity underneath yields null.
 */
fun Context.findActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}

@JvmStatic
fun isIgnoringBatteryOptimizations2(context: Context): Boolean {
    return (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
        .isIgnoringBatteryOptimizations(context.packageName)
}

@JvmStatic
fun isNotificationListenerEnabled(context: Context): Boolean {
    val packageName = context.packageName
    val string =
        Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
    // A null setting gives false. Otherwise the match is a case-sensitive substring search for the
    // package name in the stored listener list.
    if (string != null) {
        return string.contains(packageName, false)
    }
    return false
}

@JvmStatic
fun hasPostNotificationsPermission(context: Context): Boolean {
    // 0 equals PackageManager.PERMISSION_GRANTED.
    return ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.POST_NOTIFICATIONS
    ) == 0
}

@JvmStatic
fun hasStoragePermission(context: Context): Boolean {
    // From API 30 storage access means all-files access via isExternalStorageManager; below that
    // WRITE_EXTERNAL_STORAGE is checked.
    return if (Build.VERSION.SDK_INT >= 30) {
        Environment.isExternalStorageManager()
    } else {
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == 0
    }
}

@JvmStatic
fun hasUsageStatsPermission(context: Context): Boolean {
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // API 29 and up use unsafeCheckOpNoThrow, and older versions use checkOpNoThrow. Only mode 0,
    // MODE_ALLOWED, counts as granted, so MODE_DEFAULT returns false.
    val checkOpNoThrow = if (Build.VERSION.SDK_INT >= 29) {
        appOps.unsafeCheckOpNoThrow(
            "android:get_usage_stats",
            Process.myUid(),
            context.packageName
        )
    } else {
        appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
    }
    return checkOpNoThrow == 0
}

@JvmStatic
fun createBatteryOptimizationIntent(context: Context): Intent {
    // The package: URI names this app, so the request targets it.
    val parse: Uri? = Uri.parse("package:" + context.packageName)
    return Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
        data = parse
    }
}

@JvmStatic
fun openAppDetails(context: Context, pkgName: String) {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", pkgName, null as String?)
    }
    context.startActivity(intent)
}

@JvmStatic
fun createNotificationListenerIntent(): Intent? {
    var intent: Intent? = null
    try {
        intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
    } catch (e: ActivityNotFoundException) {
        try {
            intent = Intent().apply {
                component = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$NotificationAccessSettingsActivity"
                )
                putExtra(":settings:show_fragment", "NotificationAccessSettings")
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }
    return intent
}

@JvmStatic
fun createAppNotificationSettingsIntent(context: Context): Intent {
    // API 26 and up open the per-app notification screen with the package passed as an extra.
    // Older versions open the app details screen instead.
    return if (Build.VERSION.SDK_INT >= 26) {
        Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
            putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        }
    } else {
        Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
            data = Uri.fromParts("package", context.packageName, null as String?)
        }
    }
}

/** Overlay ("display over other apps") access; only an explicit grant counts. */
@JvmStatic
fun hasOverlayAccess(context: Context): Boolean = Settings.canDrawOverlays(context)
}
