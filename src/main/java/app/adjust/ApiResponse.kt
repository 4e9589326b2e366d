/*
 * Holds a server reply of return code, message and typed payload, as built by ResponseSerializer
 * along with a mask of the fields it read. The constructor rejects input lacking any field, and
 * dataOrNull releases the payload only on code 200. Equality, hashing and toString use the three
 * values, not the mask.
 */
package app.adjust

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// Serialized by ResponseSerializer, which the companion's serializer() hands out.
@OptIn(InternalSerializationApi::class)
class ApiResponse<T>(
    seenElements: Int,
    val returnCode: Int?,
    val responseMsg: String?,
    val resp: T?,
) {
    init {
        // All three fields must have been present in the input.
        if (7 != (seenElements and 7)) {
            throwMissingFieldException(seenElements, 7, descriptor)
        }
    }

    companion object {
        fun <T> serializer(typeSerial0: KSerializer<T>) = ResponseSerializerFactory().serializer(typeSerial0)

        /**
         * Serves here only as the descriptor for the missing-field error; its resp element is
         * contextual, unlike the one in ResponseSerializer.
         */
        val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.norroro.clean.net.Response") {
            element("returnCode", Int.serializer().nullable.descriptor)
            element("responseMsg", String.serializer().nullable.descriptor)
            element("resp", ContextualSerializer(Any::class).descriptor)
        }
    }

    fun dataOrNull(): T? {
        return if (returnCode != null && returnCode == 200) resp else null
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiResponse<*>) return false
        if (returnCode != other.returnCode) return false
        if (responseMsg != other.responseMsg) return false
        if (resp != other.resp) return false
        return true
    }

    override fun hashCode(): Int {
        var result = returnCode?.hashCode() ?: 0
        result = 31 * result + (responseMsg?.hashCode() ?: 0)
        result = 31 * result + (resp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Response(status=$returnCode, msg=$responseMsg, data=$resp)"
    }
}
