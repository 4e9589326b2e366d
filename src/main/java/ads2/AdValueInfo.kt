/*
 * Value holder for an amount with its currency code, precision type and platform. It has
 * value-based equality and a readable string form.
 */
package ads2

import java.math.BigDecimal

class AdValueInfo(val currencyCode: String,
                  val precisionType: Long,
                  val value: BigDecimal,
                  val adPlatform: String) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdValueInfo) return false

        if (currencyCode != other.currencyCode) return false
        if (precisionType != other.precisionType) return false
        // BigDecimal equality also compares scale, so 1.0 and 1.00 count as different here.
        if (value != other.value) return false
        if (adPlatform != other.adPlatform) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines all four fields with the 31 multiplier, in step with equals, so equal objects
        // get equal hashes.
        var result = currencyCode.hashCode()
        result = 31 * result + precisionType.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + adPlatform.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdValue(currencyCode=$currencyCode, precisionType=$precisionType, value=$value, adPlatform=$adPlatform)"
    }
}
