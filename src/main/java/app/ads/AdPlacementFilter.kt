package app.ads

import ads2.AdRequest2

/**
 * Request builder for loadAds: kind 0 asks for exactly [placements].
 */
class AdPlacementFilter(
    private val placements: List<String>,
    private val kind: Int,
) : (AdRequest2) -> Unit {
    override fun invoke(request: AdRequest2) {
        request.placements = placements
    }
}
