package app.adjust

import O5.D_2
import O5.K_2
import O5.c0_2
import O5.e0_2
import O5.r0_2

object AdjustResponseSerializer : D_2<AdjustResponse> {

    @JvmField
    val serialDescriptor: e0_2

    init {
        // The serial name and element count of 2 must match AdjustResponse. Index 0 is status and
        // index 1 is msg.
        val generated = e0_2("com.norroro.clean.net.AdjustResponse", this, 2)
        generated.j("status", false)
        generated.j("msg", false)
        serialDescriptor = generated
    }

    override val descriptor: M5.g_2
        get() = serialDescriptor

    override fun serialize(encoder: N5.d_2, value: AdjustResponse) {
        val descriptor = serialDescriptor
        val output = encoder.c(descriptor)
        output.k(descriptor, 0, K_2, value.status)
        output.k(descriptor, 1, r0_2, value.msg)
        output.b(descriptor)
    }

    override fun deserialize(decoder: N5.c_2): AdjustResponse {
        val descriptor = serialDescriptor
        val input = decoder.c(descriptor)
        // Bit 1 marks status as read and bit 2 marks msg as read. For example, reading only status
        // leaves flags at 1.
        var flags = 0
        var moreItems = true
        var status: Any? = null
        var msg: Any? = null
        while (moreItems) {
            // -1 ends decoding. Any index other than -1, 0 or 1 throws.
            val index = input.C(descriptor)
            when (index) {
                -1 -> {
                    moreItems = false
                }
                0 -> {
                    status = input.y(descriptor, 0, K_2, status)
                    flags = flags or 1
                }
                1 -> {
                    msg = input.y(descriptor, 1, r0_2, msg)
                    flags = flags or 2
                }
                else -> throw K5.k_2(index)
            }
        }
        input.b(descriptor)
        return AdjustResponse(
            flags,
            status as Int?,
            msg as String?
        )
    }

    /**
     * Order must follow the descriptor indices: status, then msg.
     */
    override fun childSerializers(): Array<K5.b_2<*>> {
        return arrayOf<K5.b_2<*>>(
            y3.l_2.F(K_2),
            y3.l_2.F(r0_2)
        )
    }

    override fun typeParametersSerializers(): Array<K5.b_2<*>> {
        return c0_2.b
    }
}
