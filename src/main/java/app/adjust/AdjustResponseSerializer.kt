/*
 * Encodes and decodes AdjustResponse as a two-element structure, with status at index 0 and msg at
 * index 1, both nullable. Deserialization records each index it sees in a bit mask and passes the
 * mask to AdjustResponse's checking constructor. That constructor rejects input that lacks either
 * key, even though each value may itself be null.
 */
package app.adjust

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object AdjustResponseSerializer : GeneratedSerializer<AdjustResponse> {

    @JvmField
    val serialDescriptor: SerialDescriptor

    init {
        // The serial name is fixed here and need not match this class's package; the order of the
        // elements sets the indices that serialize and deserialize use.
        val generated = buildClassSerialDescriptor("com.norroro.clean.net.AdjustResponse") {
            element("status", Int.serializer().nullable.descriptor)
            element("msg", String.serializer().nullable.descriptor)
        }
        serialDescriptor = generated
    }

    override val descriptor: SerialDescriptor
        get() = serialDescriptor

    override fun serialize(encoder: Encoder, value: AdjustResponse) {
        val descriptor = serialDescriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.status)
        output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.msg)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdjustResponse {
        val descriptor = serialDescriptor
        val input = decoder.beginStructure(descriptor)
        var flags = 0
        var moreItems = true
        var status: Int? = null
        var msg: String? = null
        while (moreItems) {
            // Elements may arrive in any order, and -1 signals the end of the object.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    moreItems = false
                }
                0 -> {
                    // The flag is set even when the decoded value is null, so an explicit null
                    // still counts as a present key.
                    status = input.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), status)
                    flags = flags or 1
                }
                1 -> {
                    msg = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), msg)
                    flags = flags or 2
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        // For input {"status":0}, flags ends at 1, and the constructor throws a missing-field
        // exception for msg.
        return AdjustResponse(
            flags,
            status,
            msg
        )
    }

    /**
     * Serializers for the elements, in index order, matching the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            Int.serializer().nullable,
            String.serializer().nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
