package app.startup

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.norroro.clean.CleanApplication

/**
 * Stores the Play install referrer as "installReference" once the store's service answers, then
 * closes the connection. Any other answer stores nothing, so the next start asks again.
 */
class InstallReferrerListener(
    private val client: InstallReferrerClient,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                val referrer = client.installReferrer.installReferrer
                CleanApplication.prefs.edit().putString("installReference", referrer).apply()
            }
        } finally {
            client.endConnection()
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
