/*
 * Reacts to the result of sending reports by deleting the cache file of every PendingItem in
 * results, but only when c of the response is null and its JSON d has success set to true. In
 * every other case the files stay cached. resultType selects between two branches that repeat the
 * same steps; only the branch for 0 consults CrashGuard first and logs unexpected Throwables
 * there.
 */
package app.diagnostics

import app.reports.PendingItem
import app.safety.CrashGuard
import app.util3.AppUtils
import com.facebook.o_2
import com.facebook.w_2
import org.json.JSONException

/**
 * Callback from report sending.
 * Deletes the cache files of the items once the response reports success.
 */
class SendResultCallback(
    val results: List<PendingItem>,
    val resultType: Int
) : o_2 {

    override fun a(response: w_2) {
        if (resultType != 0) {
            try {
                if (response.c == null) {
                    val json = response.d
                    // A null d counts as failure; getBoolean throws JSONException when success is
                    // missing or not a boolean, and the catch swallows it, leaving the files in
                    // place.
                    val success = json?.getBoolean("success") == true
                    if (!success) return
                    for (item in results) {
                        AppUtils.deleteCacheFile(item.fileName)
                    }
                }
            } catch (e: JSONException) {
                // Intentionally ignored
            }
        } else {
            // Only in this branch can CrashGuard switch the handling off, and only here are
            // non-JSON errors caught; in the other branch they propagate to the caller.
            if (CrashGuard.isDisabled(AnrReportHandler::class.java)) return
            try {
                if (response.c == null) {
                    val json = response.d
                    val success = json?.getBoolean("success") == true
                    if (!success) return
                    for (item in results) {
                        AppUtils.deleteCacheFile(item.fileName)
                    }
                }
            } catch (e: JSONException) {
                // Intentionally ignored
            } catch (t: Throwable) {
                CrashGuard.logError(AnrReportHandler::class.java, t)
            }
        }
    }
}
