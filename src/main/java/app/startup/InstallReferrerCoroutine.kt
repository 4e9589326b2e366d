/*
 * Builds an InstallReferrerClient for the application and starts its connection with an
 * InstallReferrerListener that holds the same client. Exceptions thrown while building or
 * connecting are caught, so the caller carries on.
 */
package app.startup

import com.android.installreferrer.api.InstallReferrerClient
import com.norroro.clean.CleanApplication

suspend fun InstallReferrerCoroutine(application: CleanApplication) {
    try {
        val referrerClient =
            InstallReferrerClient.newBuilder(application).build()
        referrerClient.startConnection(
            InstallReferrerListener(
                referrerClient
            )
        )
    } catch (e: Exception) {
        "启动 InstallReferrerClient 失败: $e"
    }
}
