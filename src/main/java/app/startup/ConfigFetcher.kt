/*
 * Wraps an AdResponse so that callers can suspend on its loadFirstCall result.
 */
package app.startup

import ads2.AdResponse

class ConfigFetcher(
    private val response: AdResponse
) {
    suspend fun fetch(): Any? {
        return response.loadFirstCall()
    }
}
