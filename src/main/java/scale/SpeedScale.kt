package scale

/** The value range a gauge's dial covers. */
class SpeedScale(val range: ClosedFloatingPointRange<Float>)
