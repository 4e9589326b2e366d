/*
 * Writes a revenue amount and its currency code into a Bundle, under the keys value and currency,
 * for analytics logging.
 */
package ads2

import android.os.Bundle

internal class RevenueBundleWriter(
    private val currency: String,
    private val value: Float,
) : Function1<Bundle, Unit> {

    override fun invoke(bundle: Bundle) {
        bundle.putFloat("value", value)
        bundle.putString("currency", currency)
    }
}
