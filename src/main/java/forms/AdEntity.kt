package forms

import android.app.Activity
import app.ads.admob.ConsentFormDismissListener
import app.ads.admob.ConsentManager
import app.work.ConsentFormCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform

/**
 * Shows the consent form once it has loaded; its dismissal records the outcome and hands on to
 * [onDone].
 */
class AdEntity(
    private val manager: ConsentManager,
    private val kind: Int,
    private val activity: Activity,
    private val onDone: ConsentFormCallback,
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        form.show(activity, ConsentFormDismissListener(manager, onDone))
    }
}
