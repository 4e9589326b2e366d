/*
 * Reads and writes ApiResponse as a three-field structure whose payload type is supplied at
 * construction. Deserialization collects the fields in any order, records each one seen as a bit,
 * and leaves the all-fields check to the ApiResponse constructor; serialization writes the three
 * fields in descriptor order.
 */
package app.adjust

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@OptIn(InternalSerializationApi::class)
class ResponseSerializer(val typeSerializer: KSerializer<*>) : GeneratedSerializer<ApiResponse<*>> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.norroro.clean.net.Response") {
        element("returnCode", Int.serializer().nullable.descriptor)
        element("responseMsg", String.serializer().nullable.descriptor)
        // Element indices 0, 1 and 2 here must match childSerializers, the decode branches and the
        // encode calls.
        element("resp", (typeSerializer as KSerializer<Any>).nullable.descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer().nullable, String.serializer().nullable, (typeSerializer as KSerializer<Any>).nullable)

    override fun deserialize(decoder: Decoder): ApiResponse<*> {
        var seenElems = 0
        var returnCode: Int? = null
        var responseMsg: String? = null
        var resp: Any? = null
        val desc = descriptor
        decoder.beginStructure(desc).let {
            var keepReading = true
            while (keepReading) {
                // -1 signals the end of the object, so the loop runs once per field present in the
                // input.
                when (val idx = it.decodeElementIndex(desc)) {
                    -1 -> keepReading = false
                    0 -> {
                        // The current value is passed as the previous one, so a repeated key
                        // overwrites it; an explicit null still sets the field's bit.
                        returnCode = it.decodeNullableSerializableElement(desc, 0, Int.serializer(), returnCode)
                        seenElems = seenElems or 1
                    }
                    1 -> {
                        responseMsg = it.decodeNullableSerializableElement(desc, 1, String.serializer(), responseMsg)
                        seenElems = seenElems or 2
                    }
                    2 -> {
                        resp = it.decodeNullableSerializableElement(desc, 2, typeSerializer, resp)
                        seenElems = seenElems or 4
                    }
                    else -> throw SerializationException("An unknown field for index $idx")
                }
            }
            // endStructure runs before the result is built so the decoder can finish the object.
            it.endStructure(desc)
            // A missing field leaves its bit clear, and the ApiResponse constructor then throws a
            // missing-field exception.
            return ApiResponse(seenElems, returnCode, responseMsg, resp)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ApiResponse<*>) {
        val desc = descriptor
        encoder.beginStructure(desc).apply {
            encodeNullableSerializableElement(desc, 0, Int.serializer(), value.returnCode)
            encodeNullableSerializableElement(desc, 1, String.serializer(), value.responseMsg)
            encodeNullableSerializableElement(desc, 2, typeSerializer as KSerializer<Any>, value.resp)
            endStructure(desc)
        }
    }

    /**
     * Exposes the payload serializer as the single type argument.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerializer)
}
