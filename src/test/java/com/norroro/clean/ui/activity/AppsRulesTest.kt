/*
 * Checks the app-list rules of AppsActivity and AppStorageLoader under Robolectric. It covers how
 * choosing a sort key reorders the list, that the loader returns only the non-system install with
 * its size, and that without usage access a banner button launches the usage-access settings
 * screen. Installs and grants go through the InstalledApps helpers, and the storage volume comes
 * from InternalVolumeShadow.
 */
package com.norroro.clean.ui.activity

import android.app.AppOpsManager
import android.app.Application
import android.os.Process
import android.content.pm.ApplicationInfo
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.cache.AppInfo
import app.cache.AppStorageLoader
import com.norroro.clean.InstalledApps
import com.norroro.clean.InternalVolumeShadow
import com.norroro.clean.ui.activity.AppsActivityTest.Companion.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InternalVolumeShadow::class])
class AppsRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theActiveSortFlipsAndTheOtherStartsDescending() {
        // Built with get() only, with no lifecycle calls: the test drives sortList and selectSort
        // directly on the appList state.
        val activity = Robolectric.buildActivity(AppsActivity::class.java).get()
        val big = AppInfo("big", null, "a", 300, recentUse = 1)
        val recent = AppInfo("recent", null, "b", 100, recentUse = 9)
        activity.appList.value = listOf(recent, big)
        // The first sort gives big (300) before recent (100), which is size, largest first.
        activity.sortList()
        assertEquals(listOf(big, recent), activity.appList.value)
        // Size is already the active key, so choosing it again flips to ascending: 100 before 300.
        activity.selectSort(activity.sortSizeKey)
        assertEquals(listOf(recent, big), activity.appList.value)
        // Switching keys starts descending by recentUse: 9 before 1. This happens to match the
        // previous order.
        activity.selectSort(activity.sortRecentTimeKey)
        assertEquals(listOf(recent, big), activity.appList.value)
        // Choosing the now-active recent key again flips it to ascending: 1 before 9.
        activity.selectSort(activity.sortRecentTimeKey)
        assertEquals(listOf(big, recent), activity.appList.value)
    }

    @Test
    fun systemAppsAndThisAppAreLeftOut() {
        InstalledApps.install("com.example.user", "User", 7_000)
        InstalledApps.install("com.example.system", "System", 9_000, flags = ApplicationInfo.FLAG_SYSTEM)
        // The two installs differ only in FLAG_SYSTEM, so the single result shows which one that
        // flag leaves out.
        InstalledApps.grantUsageAccess()
        // The 7_000 install size comes back as totalSize 7_000L.
        assertEquals(listOf("com.example.user" to 7_000L), AppStorageLoader(app).load().map { it.packageName to it.totalSize })
    }

    @Test
    fun withoutUsageAccessTheBannerOpensTheUsageAccessSettings() {
        InstalledApps.install("com.example.one", "One", 1_000)
        // Sets the usage-stats op to MODE_IGNORED for this app's uid, which is the state that
        // makes the banner show.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val activity = Robolectric.buildActivity(AppsActivity::class.java).setup().get()
        // waitUntil comes from AppsActivityTest; the banner click waits until adVisible turns
        // false.
        waitUntil { !activity.adVisible.value }
        ScreenNodes.click(app.getString(2131689963))
        // The click must start an activity whose action is the usage-access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
