/*
 * Encodes and decodes ForceConfig as six required elements; appVerMax, upgradeTitle and upgradeMsg
 * travel under the keys endVer, upgradeFor and dialogMsg. deserialize collects values by index,
 * marks each one in seenMask, then rejects input that lacks any element. So a key given as null is
 * accepted, but a missing key is not. serialize writes all six elements in index order, nulls
 * included.
 */
package app.bean

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ForceConfigSerializer : GeneratedSerializer<ForceConfig> {
   override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.norroro.clean.bean.ForceConfig") {
      element("appUpdate", Boolean.serializer().nullable.descriptor, isOptional = false)
      element("appVerMin", Int.serializer().descriptor, isOptional = false)
      // Serial names differ from property names here, so renaming a property does not change the
      // key it is read from.
      element("endVer", Int.serializer().descriptor, isOptional = false)
      element("upgradeAppName", String.serializer().nullable.descriptor, isOptional = false)
      element("upgradeFor", String.serializer().nullable.descriptor, isOptional = false)
      element("dialogMsg", String.serializer().nullable.descriptor, isOptional = false)
   }

   /**
    * Entries line up with descriptor indices 0 to 5.
    */
   override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(Boolean.serializer().nullable, Int.serializer(), Int.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

   override fun deserialize(decoder: Decoder): ForceConfig {
      val desc = descriptor
      val dec = decoder.beginStructure(desc)
      var appUpdate: Boolean? = null
      // The zero starting values never reach the result, because a missing appVerMin or endVer
      // fails the mask check first.
      var appVerMin = 0
      var appVerMax = 0
      var upgradeAppName: String? = null
      var upgradeTitle: String? = null
      var upgradeMsg: String? = null
      var seenMask = 0
      loop@ while (true) {
         when (val idx = dec.decodeElementIndex(desc)) {
            CompositeDecoder.DECODE_DONE -> break@loop
            0 -> {
               // Nullable decoding lets an explicit null set appUpdate to null while still
               // counting the element as seen.
               appUpdate = dec.decodeNullableSerializableElement(desc, 0, Boolean.serializer(), appUpdate)
               seenMask = seenMask or 0x1
            }
            1 -> {
               appVerMin = dec.decodeIntElement(desc, 1)
               seenMask = seenMask or 0x2
            }
            2 -> {
               appVerMax = dec.decodeIntElement(desc, 2)
               seenMask = seenMask or 0x4
            }
            3 -> {
               upgradeAppName = dec.decodeNullableSerializableElement(desc, 3, String.serializer(), upgradeAppName)
               seenMask = seenMask or 0x8
            }
            4 -> {
               upgradeTitle = dec.decodeNullableSerializableElement(desc, 4, String.serializer(), upgradeTitle)
               seenMask = seenMask or 0x10
            }
            5 -> {
               upgradeMsg = dec.decodeNullableSerializableElement(desc, 5, String.serializer(), upgradeMsg)
               seenMask = seenMask or 0x20
            }
            else -> throw SerializationException("An unknown field for index $idx")
         }
      }
      // endStructure runs before the mask check, so the whole object is consumed even when the
      // check then throws.
      dec.endStructure(desc)
      // every element is required
      if ((seenMask and 0x3f) != 0x3f) {
         // 0x3f covers bits 0 to 5. Input without endVer gives 0x3b, so the exception names
         // endVer.
         throwMissingFieldException(seenMask, 0x3f, desc)
      }
      return ForceConfig(appUpdate = appUpdate, appVerMin = appVerMin, appVerMax = appVerMax, upgradeAppName = upgradeAppName, upgradeTitle = upgradeTitle, upgradeMsg = upgradeMsg)
   }

   override fun serialize(encoder: Encoder, value: ForceConfig) {
      val desc = descriptor
      val enc = encoder.beginStructure(desc)
      // Nulls are written as explicit nulls rather than skipped, which the required flags in the
      // descriptor expect when the data is read back.
      enc.encodeNullableSerializableElement(desc, 0, Boolean.serializer(), value.appUpdate)
      enc.encodeIntElement(desc, 1, value.appVerMin)
      enc.encodeIntElement(desc, 2, value.appVerMax)
      enc.encodeNullableSerializableElement(desc, 3, String.serializer(), value.upgradeAppName)
      enc.encodeNullableSerializableElement(desc, 4, String.serializer(), value.upgradeTitle)
      enc.encodeNullableSerializableElement(desc, 5, String.serializer(), value.upgradeMsg)
      enc.endStructure(desc)
   }

   /**
    * ForceConfig has no type parameters, so there are none to supply.
    */
   override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
