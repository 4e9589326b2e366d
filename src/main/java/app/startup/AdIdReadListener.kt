/*
 * Receives the Adjust ad id and, when one is present, runs AdjustReportCoroutine on the default
 * dispatcher with the application and the current configHolder value.
 */
package app.startup

import com.adjust.sdk.OnAdidReadListener
import com.norroro.clean.CleanApplication
import app.adjust.AdjustReportCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdIdReadListener(val application: CleanApplication) : OnAdidReadListener {
    override fun onAdidRead(adId: String?) {
        "adId: $adId"
        // The value is read on the callback thread before the launch, so the coroutine gets the
        // snapshot from the moment of the callback.
        val configHolder = CleanApplication.configHolder.value
        // A null adId returns here, so the report never starts without an id.
        if (adId == null) return
        CoroutineScope(Dispatchers.Default).launch {
            AdjustReportCoroutine(application, adId, configHolder).invoke()
        }
    }
}
