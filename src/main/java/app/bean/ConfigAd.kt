/*
 * One ad configuration, encoded and decoded by ConfigAdSerializer, where only adPlace must appear
 * in input.
 */
package app.bean

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = ConfigAdSerializer::class)
data class ConfigAd(val openAd: Boolean = true, val adPlace: String, val innerAds: List<AdEntity> = emptyList()) {
    companion object {
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, null, ListSerializer(AdEntity.serializer()))
    }
}
