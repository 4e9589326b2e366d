package app.adjust

import O5.c0_2

@K5.f_2
data class AdjustResponse(
    val status: Int?,
    val msg: String?
) {
    // Used by the serializer; both fields are required.
    constructor(seenFields: Int, status: Int?, msg: String?) : this(status, msg) {
        // Mask 3 needs both bits, so flags 1 or 2 mean a field was absent.
        if (3 != (seenFields and 3)) {
            c0_2.i(seenFields, 3, AdjustResponseSerializer.serialDescriptor)
        }
    }

    companion object
}
