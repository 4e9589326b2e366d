/*
 * Maps GlobalBean to and from a structured format with sixteen elements, most keyed by capitalised
 * serial names such as BeginnerGuide and FAAliveReport instead of the property names. deserialize
 * reads elements in whatever order the decoder reports them, stores each in a local and sets its
 * bit in seenMask. After the loop, all fifteen elements other than configAd must have been seen.
 * serialize writes elements in index order and drops configAd only when it equals an empty list
 * and the encoder does not ask for defaults. Nested values go to ConfigAdSerializer and
 * ForceConfigSerializer.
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
object GlobalBeanSerializer : GeneratedSerializer<GlobalBean> {
   /**
    * Element index order here is the contract for the when branches, the childSerializers() array
    * and the serialize calls. Inserting an element means renumbering all of these, along with the
    * seenMask bits and the required mask.
    */
   override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.norroro.clean.bean.GlobalBean") {
      // configAd is the only optional element, and its nullable wrapper accepts an explicit null
      // as well as a list.
      element("configAd", (GlobalBean.childSerializers[0]!! as KSerializer<List<ConfigAd>>).nullable.descriptor, isOptional = true)
      // The key read is this spelling, not the property name, even where the two differ only in
      // case.
      element("BeginnerGuide", Boolean.serializer().nullable.descriptor, isOptional = false)
      element("intGuide", Boolean.serializer().nullable.descriptor, isOptional = false)
      element("jobTime", Double.serializer().nullable.descriptor, isOptional = false)
      element("workTime", Double.serializer().nullable.descriptor, isOptional = false)
      element("SpNoticeTime", Double.serializer().nullable.descriptor, isOptional = false)
      element("HomeNoticeTime", Double.serializer().nullable.descriptor, isOptional = false)
      element("NorNoticeTime", Double.serializer().nullable.descriptor, isOptional = false)
      element("WidgetsType", Int.serializer().nullable.descriptor, isOptional = false)
      element("FAAliveReport", Boolean.serializer().nullable.descriptor, isOptional = false)
      element("FixedNoticeType", Int.serializer().nullable.descriptor, isOptional = false)
      element("NormalNoticeType", Int.serializer().nullable.descriptor, isOptional = false)
      element("MoreNoticeType", Int.serializer().nullable.descriptor, isOptional = false)
      element("MoreNoticeTime", Int.serializer().nullable.descriptor, isOptional = false)
      element("SamMoreNoticeTime", Int.serializer().nullable.descriptor, isOptional = false)
      // The nested ForceConfig is nullable here, yet when present it must carry all six of its own
      // required keys.
      element("forceConfig", ForceConfigSerializer.nullable.descriptor, isOptional = false)
   }

   /**
    * Sixteen serializers in descriptor order; slot 0 reuses the list serializer from
    * GlobalBean.childSerializers.
    */
   override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>((GlobalBean.childSerializers[0]!! as KSerializer<List<ConfigAd>>).nullable, Boolean.serializer().nullable, Boolean.serializer().nullable, Double.serializer().nullable, Double.serializer().nullable, Double.serializer().nullable, Double.serializer().nullable, Double.serializer().nullable, Int.serializer().nullable, Boolean.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, ForceConfigSerializer.nullable)

   override fun deserialize(decoder: Decoder): GlobalBean {
      val desc = descriptor
      val dec = decoder.beginStructure(desc)
      var configAd: List<ConfigAd>? = null
      var beginnerGuide: Boolean? = null
      var intGuide: Boolean? = null
      // The nullable locals all start as null and zero is never substituted, so a Double given as
      // null stays null in the result.
      var jobTime: Double? = null
      var workTime: Double? = null
      var spNoticeTime: Double? = null
      var homeNoticeTime: Double? = null
      var norNoticeTime: Double? = null
      var widgetsType: Int? = null
      var faAliveReport: Boolean? = null
      var fixedNoticeType: Int? = null
      var normalNoticeType: Int? = null
      var moreNoticeType: Int? = null
      var moreNoticeTime: Int? = null
      var samMoreNoticeTime: Int? = null
      // forceConfig becomes non-null only when the key holds an object.
      var forceConfig: ForceConfig? = null
      // Bit n tracks element n, so configAd is 0x1 and forceConfig is 0x8000.
      var seenMask = 0
      loop@ while (true) {
         when (val idx = dec.decodeElementIndex(desc)) {
            CompositeDecoder.DECODE_DONE -> break@loop
            0 -> {
               // Slot 0 holds ListSerializer(ConfigAdSerializer), so each list entry goes through
               // ConfigAdSerializer, which throws on an entry lacking ad_local.
               configAd = dec.decodeNullableSerializableElement(desc, 0, GlobalBean.childSerializers[0]!! as KSerializer<List<ConfigAd>>, configAd)
               seenMask = seenMask or 0x1
            }
            1 -> {
               beginnerGuide = dec.decodeNullableSerializableElement(desc, 1, Boolean.serializer(), beginnerGuide)
               seenMask = seenMask or 0x2
            }
            2 -> {
               intGuide = dec.decodeNullableSerializableElement(desc, 2, Boolean.serializer(), intGuide)
               seenMask = seenMask or 0x4
            }
            3 -> {
               jobTime = dec.decodeNullableSerializableElement(desc, 3, Double.serializer(), jobTime)
               seenMask = seenMask or 0x8
            }
            4 -> {
               workTime = dec.decodeNullableSerializableElement(desc, 4, Double.serializer(), workTime)
               seenMask = seenMask or 0x10
            }
            5 -> {
               spNoticeTime = dec.decodeNullableSerializableElement(desc, 5, Double.serializer(), spNoticeTime)
               seenMask = seenMask or 0x20
            }
            6 -> {
               homeNoticeTime = dec.decodeNullableSerializableElement(desc, 6, Double.serializer(), homeNoticeTime)
               seenMask = seenMask or 0x40
            }
            7 -> {
               norNoticeTime = dec.decodeNullableSerializableElement(desc, 7, Double.serializer(), norNoticeTime)
               seenMask = seenMask or 0x80
            }
            8 -> {
               widgetsType = dec.decodeNullableSerializableElement(desc, 8, Int.serializer(), widgetsType)
               seenMask = seenMask or 0x100
            }
            9 -> {
               faAliveReport = dec.decodeNullableSerializableElement(desc, 9, Boolean.serializer(), faAliveReport)
               seenMask = seenMask or 0x200
            }
            10 -> {
               fixedNoticeType = dec.decodeNullableSerializableElement(desc, 10, Int.serializer(), fixedNoticeType)
               seenMask = seenMask or 0x400
            }
            11 -> {
               normalNoticeType = dec.decodeNullableSerializableElement(desc, 11, Int.serializer(), normalNoticeType)
               seenMask = seenMask or 0x800
            }
            12 -> {
               moreNoticeType = dec.decodeNullableSerializableElement(desc, 12, Int.serializer(), moreNoticeType)
               seenMask = seenMask or 0x1000
            }
            13 -> {
               moreNoticeTime = dec.decodeNullableSerializableElement(desc, 13, Int.serializer(), moreNoticeTime)
               seenMask = seenMask or 0x2000
            }
            14 -> {
               samMoreNoticeTime = dec.decodeNullableSerializableElement(desc, 14, Int.serializer(), samMoreNoticeTime)
               seenMask = seenMask or 0x4000
            }
            15 -> {
               // A ForceConfig object is decoded fully by ForceConfigSerializer before its bit is
               // set, so its own missing-key errors surface first.
               forceConfig = dec.decodeNullableSerializableElement(desc, 15, ForceConfigSerializer, forceConfig)
               seenMask = seenMask or 0x8000
            }
            else -> throw SerializationException("An unknown field for index $idx")
         }
      }
      dec.endStructure(desc)
      // every element except configAd is required
      if ((seenMask and 0xfffe) != 0xfffe) {
         // 0xfffe is bits 1 to 15. Input holding everything except SamMoreNoticeTime gives 0xbfff;
         // 0xbfff and 0xfffe is 0xbffe, which differs from 0xfffe, so the exception names
         // SamMoreNoticeTime.
         throwMissingFieldException(seenMask, 0xfffe, desc)
      }
      // An absent configAd becomes an empty list, but an explicit null decodes to null, so the
      // result may still hold null despite the default.
      return GlobalBean(
         configAd = if (seenMask and 0x1 == 0) emptyList() else configAd,
         beginnerGuide = beginnerGuide, intGuide = intGuide, jobTime = jobTime, workTime = workTime, spNoticeTime = spNoticeTime, homeNoticeTime = homeNoticeTime, norNoticeTime = norNoticeTime, widgetsType = widgetsType,
         faAliveReport = faAliveReport, fixedNoticeType = fixedNoticeType, normalNoticeType = normalNoticeType, moreNoticeType = moreNoticeType, moreNoticeTime = moreNoticeTime, samMoreNoticeTime = samMoreNoticeTime, forceConfig = forceConfig
      )
   }

   override fun serialize(encoder: Encoder, value: GlobalBean) {
      val desc = descriptor
      // Every encode call below must sit between beginStructure and endStructure on the same
      // composite encoder.
      val enc = encoder.beginStructure(desc)
      val output = enc
      val serialDesc = desc
      // the default value is written only when the format asks for it
      if (enc.shouldEncodeElementDefault(desc, 0) || value.configAd != emptyList<ConfigAd>()) {
         output.encodeNullableSerializableElement(serialDesc, 0, GlobalBean.childSerializers[0]!! as KSerializer<List<ConfigAd>>, value.configAd)
      }
      // The remaining fifteen elements are written unconditionally, nulls included, matching their
      // required status on decode.
      enc.encodeNullableSerializableElement(desc, 1, Boolean.serializer(), value.beginnerGuide)
      enc.encodeNullableSerializableElement(desc, 2, Boolean.serializer(), value.intGuide)
      enc.encodeNullableSerializableElement(desc, 3, Double.serializer(), value.jobTime)
      enc.encodeNullableSerializableElement(desc, 4, Double.serializer(), value.workTime)
      enc.encodeNullableSerializableElement(desc, 5, Double.serializer(), value.spNoticeTime)
      enc.encodeNullableSerializableElement(desc, 6, Double.serializer(), value.homeNoticeTime)
      enc.encodeNullableSerializableElement(desc, 7, Double.serializer(), value.norNoticeTime)
      enc.encodeNullableSerializableElement(desc, 8, Int.serializer(), value.widgetsType)
      enc.encodeNullableSerializableElement(desc, 9, Boolean.serializer(), value.faAliveReport)
      enc.encodeNullableSerializableElement(desc, 10, Int.serializer(), value.fixedNoticeType)
      enc.encodeNullableSerializableElement(desc, 11, Int.serializer(), value.normalNoticeType)
      enc.encodeNullableSerializableElement(desc, 12, Int.serializer(), value.moreNoticeType)
      enc.encodeNullableSerializableElement(desc, 13, Int.serializer(), value.moreNoticeTime)
      enc.encodeNullableSerializableElement(desc, 14, Int.serializer(), value.samMoreNoticeTime)
      // ForceConfigSerializer writes the nested object, or the encoder writes null when
      // forceConfig is null.
      enc.encodeNullableSerializableElement(desc, 15, ForceConfigSerializer, value.forceConfig)
      enc.endStructure(desc)
   }

   /**
    * GlobalBean has no type parameters, so the array is empty.
    */
   override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
