/*
 * Draws one of three images inside a BoxWithConstraints, chosen by kind. The image is sized to 45%
 * of the value scope.a() returns and padded by 12 on two edges. The three companion instances
 * cover kinds 0, 1 and 2, and any other kind draws the same image as kind 2.
 */
package app.clean.tabs

import C.BoxWithConstraintsScope
import S.Composer
import S.ComposerImpl

class BoxIconContent(@JvmField val kind: Int) :
    Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        // Skip when the scope is unchanged and the composer allows skipping
        val flags = if ((changed and 6) == 0) {
            changed or if ((composer as ComposerImpl).f(scope)) 4 else 2
        } else {
            changed
        }
        if ((flags and 0x13) == 18 && (composer as ComposerImpl).B()) {
            (composer as ComposerImpl).P()
        } else {
            val icon = when (kind) {
                0 -> 2131558410
                1 -> 2131558415
                else -> 2131558417
            }
            // Example: if scope.a() returns 200, the size passed is 90.
            val sized = androidx.compose.foundation.layout.c_2.k(e0.o_2.a, scope.a() * 0.45f)
            val padded = androidx.compose.foundation.layout.a_2.n(sized, 12f, 12f, 0f, 0f, 12)
            u0.c_2.a(
                icon,
                null,
                androidx.compose.foundation.layout.b_2.a.a(padded, e0.b_2.a),
                null,
                composer,
                48,
                1016,
            )
        }
    }

    companion object {
        @JvmField val SMALL = BoxIconContent(0)
        @JvmField val MEDIUM = BoxIconContent(1)
        @JvmField val LARGE = BoxIconContent(2)
    }
}
