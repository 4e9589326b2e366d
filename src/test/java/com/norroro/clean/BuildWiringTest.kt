package com.norroro.clean

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Fails when the build's wiring (aapt2 resources, stable ids, R, the manifest) breaks. */
@RunWith(RobolectricTestRunner::class)
class BuildWiringTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun manifestAndResourcesResolve() {
        assertEquals("com.norroro.clean", app.packageName)
        assertTrue(app.getString(R.string.app_name).isNotEmpty())
        // numeric resource ids written in the code keep their values (src/main/res-ids.txt)
        assertEquals(0x7f0f00f4, R.string.installed)
        assertEquals(app.getString(R.string.installed), app.getString(0x7f0f00f4))
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        assertEquals("com.norroro.clean.SplashActivity", app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
        assertTrue(app.assets.list("anim")!!.isNotEmpty())
    }
}
