package app.startup

import app.analytics2.LaunchAppInfo

/** Orders the apps offered to the notification cleaner: most recently used first, then by name. */
class AppInfoComparator : Comparator<LaunchAppInfo> {
    override fun compare(a: LaunchAppInfo, b: LaunchAppInfo): Int =
        compareByDescending<LaunchAppInfo> { it.recentUse }.thenBy { it.appName }.compare(a, b)
}
