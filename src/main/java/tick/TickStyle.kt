package tick

/** [count] labelled ticks of [length] px spread over the dial. */
class MajorTicks(val count: Int, val length: Float)

/** Short ticks of [length] px between the major ones. */
class MinorTicks(val length: Float)

/** Where ticks sit ([inset] px in from the arc) and what they look like. */
class TickStyle(val inset: Float, val major: MajorTicks, val minor: MinorTicks)
