/*
 * Draws the home storage gauge through CleanProgressDrawer onto an in-memory bitmap and samples
 * its outline colour, checking that the colour turns red only when storage use reaches 0.8 and no
 * clean has been recorded in the last day.
 */
package app.clean.check

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.norroro.clean.CleanApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home storage gauge (widget.CircleProgress draws through CleanProgressDrawer). */
@RunWith(RobolectricTestRunner::class)
@Config(application = CleanApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StorageGaugeColourTest {
    private val blue = Color(0xFF4375F8)
    private val red = Color(4294916661L)

    /**
     * Clearing the prefs removes lastCleanResultTime, so each test starts as if no clean ever ran.
     */
    @Before
    fun noCleanYet() = CleanApplication.prefs.edit().clear().commit().let { }

    // Draws the gauge fully traced and returns the colour at the top centre of the outline.
    private fun topCentre(usedFraction: Float): Int {
        val image = ImageBitmap(100, 200)
        // The animated value is fixed at 1f so the outline is fully traced and the top centre is
        // drawn.
        val drawer = CleanProgressDrawer(Color(0xFFE7F1FF), 10f, usedFraction, blue, mutableFloatStateOf(1f))
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(image), Size(100f, 200f)) { drawer(this) }
        // Pixel (50, 2) on a 100-wide canvas lies inside the 10-pixel stroke at the top centre.
        return image.toPixelMap()[50, 2].toArgb()
    }

    @Test
    fun nearlyFullStorageNotCleanedForADayIsRed() {
        assertEquals(red.toArgb(), topCentre(0.8f))
        // A clean two hours ago keeps the normal colour.
        CleanApplication.prefs.edit().putLong("lastCleanResultTime", System.currentTimeMillis() - 2 * 3_600_000L).commit()
        // Same 0.8 usage, but a clean two hours earlier brings back blue.
        assertEquals(blue.toArgb(), topCentre(0.8f))
    }

    @Test
    fun storageBelowEightyPercentKeepsTheNormalColour() {
        // 0.79 stays blue even with no clean recorded.
        assertEquals(blue.toArgb(), topCentre(0.79f))
    }
}
