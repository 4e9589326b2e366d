/*
 * Tests the usage widget provider under Robolectric. Each case registers fake StatFs figures for
 * the data partition, has the shadow AppWidgetManager create the widget, then polls until the
 * provider's update has replaced the placeholder view. One test checks the texts and that the
 * clean button starts SplashActivity; the other samples the ring bitmap for each usage band's
 * colour. Native graphics mode is needed so the ring is really drawn to pixels.
 */
package com.norroro.clean.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.widget.formatBytesText
import com.norroro.clean.R
import com.norroro.clean.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs

/** The home-screen usage widget as the launcher binds and updates it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /** Binds a usage widget on a data partition of 100 blocks with [freeBlocks] free; returns its view once filled. */
    private fun bindUsageWidget(freeBlocks: Int): View {
        // The arguments are total, free and available blocks, so freeBlocks = 60 means 40 of the
        // 100 blocks are used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, freeBlocks, freeBlocks)
        // simple_list_item_1 is only the placeholder and has no tv_previous_cleanup_title, so
        // finding that view below means the provider's own layout is in place.
        val id = widgets.createWidget(UsageWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        // The update reads storage on an IO thread, then fills the views on the main thread.
        repeat(100) {
            // Idling runs what the IO work posted back to the main thread; 100 rounds with 20 ms
            // sleeps cap the wait at about two seconds.
            shadowOf(Looper.getMainLooper()).idle()
            // The return leaves bindUsageWidget from inside repeat, which is possible because
            // repeat is inline.
            widgets.getViewFor(id).findViewById<TextView>(R.id.tv_previous_cleanup_title)?.let { return widgets.getViewFor(id) }
            Thread.sleep(20)
        }
        throw AssertionError("usage widget never filled")
    }

    @Test
    fun usageWidgetShowsStorageAndRamAndOpensTheCleanThroughSplash() {
        val view = bindUsageWidget(freeBlocks = 60)
        val used = ShadowStatFs.BLOCK_SIZE * 40L
        assertEquals(app.getString(R.string.widget_storage_title), view.findViewById<TextView>(R.id.tv_previous_cleanup_title)!!.text)
        assertTrue(view.findViewById<TextView>(R.id.tv_previous_cleanup_used_value)!!.text.startsWith(formatBytesText(used)))
        assertEquals(app.getString(R.string.widget_main), view.findViewById<TextView>(R.id.tv_year_month)!!.text)

        view.findViewById<View>(R.id.iv_previous_cleanup_clean)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        assertEquals(3, started.getIntExtra("com.pureclean.ai.cleaner.AppWidget.From", 0))
    }

    @Test
    fun storageRingIsRedAbove70PercentOrangeAbove20GreenBelow() {
        // Free counts of 20, 50 and 90 mean 80, 50 and 10 percent used, one case per colour band.
        for ((free, colour) in listOf(20 to "#F41515", 50 to "#FF892E", 90 to "#12E385")) {
            val ring = (bindUsageWidget(free).findViewById<ImageView>(R.id.iv_previous_cleanup_progress)!!.drawable as BitmapDrawable).bitmap
            assertTrue("${100 - free}% used is drawn in $colour", ring.has(Color.parseColor(colour)))
        }
    }

    /**
     * Only an exact ARGB match counts, and parseColor yields opaque colours.
     */
    private fun Bitmap.has(colour: Int) =
        IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }.any { it == colour }
}
