package app.bean

import kotlinx.serialization.Serializable

/**
 * One ad unit of a placement in the server config (`innerArrays` of a ConfigAd). The type names the
 * network and format: `ad_open`, `ad_inter`, `ad_native`, `ad_nav_banner` are AdMob units; `open`,
 * `inter`, `native`, `nav_banner` are AppLovin MAX units. Higher weights are tried first.
 */
@Serializable
data class AdEntity(
    val unitName: String,
    val type: String,
    val weight: Int = 0,
    // Reported as apply_source with the unit's ad events.
    val applySource: String = "",
    // Reported as function_type with the unit's ad events.
    val functionType: String = "",
)
