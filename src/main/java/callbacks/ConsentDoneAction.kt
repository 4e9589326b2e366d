package callbacks

import app.ads.admob.ConsentManager
import app.work.ConsentFormCallback
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.norroro.clean.SplashActivity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Ends the consent-form step: resumes the waiting continuation, once, with whether ads may now be
 * requested. Also the form's load-failure listener, which counts as an abnormal result.
 */
class ConsentDoneAction(
    private val kind: Int,
    private val continuation: CancellableContinuation<Boolean>,
    private val manager: ConsentManager,
) : ConsentFormCallback, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    override fun onFinished() {
        if (continuation.isActive) continuation.resume(manager.consentInformation.canRequestAds())
    }

    override fun onConsentFormLoadFailure(formError: FormError) {
        // The status is set before finishing, so the logged result already sees it.
        SplashActivity.adShowState = "abnormal"
        onFinished()
    }
}
