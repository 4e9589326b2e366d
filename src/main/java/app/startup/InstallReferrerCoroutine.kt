package app.startup

import app.common.ValueCache
import com.android.installreferrer.api.InstallReferrerClient
import com.norroro.clean.CleanApplication

/**
 * startConnection returns at once, and the result arrives through the listener. Exceptions from
 * building or connecting are caught so startup continues.
 */
suspend fun InstallReferrerCoroutine(application: CleanApplication) {
    try {
        val referrerClient =
            InstallReferrerClient.newBuilder(application).build()
        referrerClient.startConnection(
            ValueCache(
                referrerClient,
                18
            )
        )
    } catch (e: Exception) {
        "启动 InstallReferrerClient 失败: $e"
    }
}
