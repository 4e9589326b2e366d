package app.ads.admob

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * Both UMP consent-info update listeners in one: a finished update hands true to [callback], a
 * failed one hands false.
 */
class ConsentInfoCallback(
    private val callback: (Boolean) -> Unit,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateSuccess() {
        callback(true)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        callback(false)
    }
}
