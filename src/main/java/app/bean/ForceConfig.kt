/*
 * Version bounds and upgrade prompt text, encoded by ForceConfigSerializer, with every property
 * required in input.
 */
package app.bean

import kotlinx.serialization.Serializable

@Serializable(with = ForceConfigSerializer::class)
data class ForceConfig(
    val appUpdate: Boolean?,
    val appVerMin: Int,
    val appVerMax: Int,
    val upgradeAppName: String?,
    val upgradeTitle: String?,
    val upgradeMsg: String?,
)
