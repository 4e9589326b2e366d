package app.analytics2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The size texts every screen shows: 1000-based units, the largest unit that is at least 1. */
@RunWith(RobolectricTestRunner::class)
class SizeFormatTest {
    @Test
    fun sizesTakeTheLargestWholeUnit() {
        assertEquals("999B", AnalyticsUtils.formatSize(999))
        assertEquals("1.5MB", AnalyticsUtils.formatSize(1_500_000))
        assertEquals("2.34GB", AnalyticsUtils.formatSize(2_340_000_000))
        // The pair form keeps two decimals for the ring's number.
        assertEquals(1.23f to "MB", AnalyticsUtils.formatSizePair(1_234_000))
    }
}
