/*
 * Holds the nullable status and message of an Adjust response, as decoded by
 * AdjustResponseSerializer.
 */
package app.adjust

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
@Serializable(with = AdjustResponseSerializer::class)
data class AdjustResponse(
    val status: Int?,
    val msg: String?
) {
    // Used by the serializer; both fields are required.
    constructor(seenFields: Int, status: Int?, msg: String?) : this(status, msg) {
        // Bit 1 marks status and bit 2 marks msg, so a mask of 1 means msg never appeared and
        // construction throws.
        if (3 != (seenFields and 3)) {
            throwMissingFieldException(seenFields, 3, AdjustResponseSerializer.serialDescriptor)
        }
    }

    companion object
}
