package com.norroro.clean

import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Fails when the build's wiring (aapt2 resources, R, the manifest) breaks. */
@RunWith(RobolectricTestRunner::class)
class BuildWiringTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun manifestComponentsAndResourcesResolve() {
        assertEquals("com.norroro.clean", app.packageName)
        assertTrue(app.getString(R.string.app_name).isNotEmpty())
        val flags = PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or PackageManager.GET_RECEIVERS
        val info = app.packageManager.getPackageInfo(app.packageName, flags)
        val components = listOfNotNull(info.activities, info.services, info.receivers).flatMap { it.map { c -> c.name } }
        // every component the manifest declares is a class the build compiled
        components.forEach { Class.forName(it) }
    }
}
