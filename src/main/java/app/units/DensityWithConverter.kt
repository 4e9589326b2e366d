package app.units

import app.units.fontscaling.FontScaleConverter

/**
 * [Density] whose sp conversions go through a [FontScaleConverter] instead of a linear font scale.
 */
data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontScaleConverter
) : Density {
    override fun toSp(value: Float) = converter.convertToSp(value).sp
    override fun toPx(value: TextUnit): Float {
        // Only sp values go through the converter; any other unit type throws
        // IllegalStateException via error().
        if (value.type != TextUnitType.Sp) error("Only Sp can convert to Px")
        return converter.convertToPx(value.value)
    }
}
