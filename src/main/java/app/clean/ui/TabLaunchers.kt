package app.clean.ui

import android.content.Context
import app.clean.tabs.TabActivityLauncher

// The Clean tab's dashboard tiles; each runs its TabActivityLauncher case (event, activity, "clicked…" flag).
fun openDeviceStatus(context: Context) {
    TabActivityLauncher(context, 0).invoke()
}

fun openBatteryInfo(context: Context) {
    TabActivityLauncher(context, 1).invoke()
}

fun openSpeedTest(context: Context) {
    TabActivityLauncher(context, 2).invoke()
}

fun openNotifyCleaner(context: Context) {
    TabActivityLauncher(context, 3).invoke()
}
