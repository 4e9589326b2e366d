/*
 * Maps ConfigAd to and from a kotlinx.serialization format under the keys openAdv, ad_local and
 * innerArrays rather than the property names. deserialize loops over the element indices the
 * decoder reports and records each one it reads as a bit in seenMask. After the loop it fills
 * absent optional fields with the same defaults as the constructor. serialize omits openAd and
 * innerAds when they equal those defaults, unless the encoder asks for defaults. The list
 * serializer comes from ConfigAd.childSerializers slot 2 and is shared by the descriptor and both
 * directions.
 */
package app.bean

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ConfigAdSerializer : GeneratedSerializer<ConfigAd> {
   override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.norroro.clean.bean.ConfigAd") {
      element("openAdv", Boolean.serializer().descriptor, isOptional = true)
      // ad_local is the one element marked required, and the index order here must match the when
      // branches and childSerializers().
      element("ad_local", String.serializer().descriptor, isOptional = false)
      element("innerArrays", ConfigAd.childSerializers[2]!!.descriptor, isOptional = true)
   }

   override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(Boolean.serializer(), String.serializer(), ConfigAd.childSerializers[2]!!)

   override fun deserialize(decoder: Decoder): ConfigAd {
      val desc = descriptor
      val dec = decoder.beginStructure(desc)
      // Bit n set means element n was read, so input holding only ad_local gives 0x2.
      var seenMask = 0
      var openAd: Boolean? = null
      var adPlace: String? = null
      var innerAds: List<AdEntity>? = null
      loop@ while (true) {
         when (val idx = dec.decodeElementIndex(desc)) {
            CompositeDecoder.DECODE_DONE -> break@loop
            0 -> {
               openAd = dec.decodeBooleanElement(desc, 0)
               seenMask = seenMask or 0x1
            }
            1 -> {
               adPlace = dec.decodeStringElement(desc, 1)
               seenMask = seenMask or 0x2
            }
            2 -> {
               // If innerArrays appears twice, the list decoded so far is passed as the previous
               // value to the second decode.
               innerAds = dec.decodeSerializableElement(desc, 2, ConfigAd.childSerializers[2]!! as KSerializer<List<AdEntity>>, innerAds)
               seenMask = seenMask or 0x4
            }
            else -> throw SerializationException("An unknown field for index $idx")
         }
      }
      dec.endStructure(desc)
      // only adPlace has no default value
      if ((seenMask and 0x2) != 0x2) {
         throwMissingFieldException(seenMask, 0x2, desc)
      }
      // With seenMask 0x2, openAd becomes true and innerAds becomes empty. The !! on adPlace
      // cannot fail, because the check above passed and decodeStringElement returns a non-null
      // String.
      return ConfigAd(
         openAd = if (seenMask and 0x1 == 0) true else openAd!!,
         adPlace = adPlace!!,
         innerAds = if (seenMask and 0x4 == 0) emptyList() else innerAds!!
      )
   }

   override fun serialize(encoder: Encoder, value: ConfigAd) {
      val desc = descriptor
      val enc = encoder.beginStructure(desc)
      val output = enc
      val serialDesc = desc
      // default values are written only when the format asks for them
      if (enc.shouldEncodeElementDefault(desc, 0) || value.openAd != true) {
         output.encodeBooleanElement(serialDesc, 0, value.openAd)
      }
      enc.encodeStringElement(desc, 1, value.adPlace)
      // List equality is structural, so any empty list counts as the default and is skipped.
      if (enc.shouldEncodeElementDefault(desc, 2) || value.innerAds != emptyList<AdEntity>()) {
         output.encodeSerializableElement(serialDesc, 2, ConfigAd.childSerializers[2]!! as KSerializer<List<AdEntity>>, value.innerAds)
      }
      enc.endStructure(desc)
   }

   override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
