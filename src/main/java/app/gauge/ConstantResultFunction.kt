/*
 * Acts as an arc-paint provider that ignores its three arguments and always returns the NeedleSpec
 * it was built with.
 */
package app.gauge

import palette.NeedleSpec

class ConstantResultFunction(
    val result: NeedleSpec,
) : (NeedleSpec, Float, ClosedFloatingPointRange<Float>) -> NeedleSpec {
    override fun invoke(
        p1: NeedleSpec,
        p2: Float,
        p3: ClosedFloatingPointRange<Float>,
    ): NeedleSpec = result
}
