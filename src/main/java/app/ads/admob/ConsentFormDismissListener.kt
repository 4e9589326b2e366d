/*
 * When the consent form is dismissed, the form error is ignored and SplashActivity.adShowState is
 * set to "pass" or "fail" depending on whether ads may now be requested. The callback is then told
 * that the flow has finished.
 */
package app.ads.admob

import app.work.ConsentFormCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.norroro.clean.SplashActivity

class ConsentFormDismissListener(
    val manager: ConsentManager,
    val callback: ConsentFormCallback,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        val consentInformation = manager.consentInformation
        "点击弹窗返回状态, : ${consentInformation.canRequestAds()}".also {  }
        SplashActivity.adShowState = if (consentInformation.canRequestAds()) "pass" else "fail"
        callback.onFinished()
    }
}
