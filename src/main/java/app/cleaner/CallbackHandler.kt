package app.cleaner

import app.bean.CleanerItem
import app.background.monitor.NotifyManager
import cleanservice.CleanCache
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Acts as a callback chosen by kind. It is also an OkHttp Callback that resumes the continuation
 * held in payload.
 */
class CallbackHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Function1<Any?, Unit>, Callback {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (target as CleanerActivity).viewModel
                val notifyItem = payload as CleanerItem
                val cache = CleanCache.results
                val target = notifyItem.key
                val end = cache.lastIndex
                // Keeps, in order, each entry whose key differs from the item's key by shifting it
                // forward to removeIndex. For example, keys [a,b,a,c] with a removed leave [b,c]
                // in slots 0 and 1.
                var removeIndex = 0
                if (0 <= end) {
                    var current = 0
                    while (true) {
                        if (!cache[current].key.equals(target)) {
                            if (removeIndex != current) cache[removeIndex] = cache[current]
                            removeIndex++
                        }
                        if (current == end) break
                        current++
                    }
                }
                // Removes the leftover tail from the end backward, so no removeAt shifts later
                // elements. An empty cache skips both loops.
                if (removeIndex < cache.size) {
                    var i = cache.lastIndex
                    if (removeIndex <= i) {
                        while (true) {
                            cache.removeAt(i)
                            if (i == removeIndex) break
                            i--
                        }
                    }
                }

                // The notification is rebuilt only after the cache has been trimmed.
                NotifyManager.showCleanerNotification()
            }
            1 -> {
                // Any Throwable from the cast or from cancel is swallowed, so this branch never
                // throws.
                try {
                    val call = target as Call
                    call.cancel()
                } catch (e: Throwable) {
                }
            }
            else -> {
                // The flag is written before the isFinishing check, so it is recorded even when
                // payload does not run.
                com.norroro.clean.CleanApplication.putBoolean("showedSplashAd", true)
                val splashActivity = target as SplashActivity
                if (!splashActivity.isFinishing()) {
                    val run = payload as Function0<*>
                    run.invoke()
                }
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // Failures of a cancelled call are dropped instead of resuming the continuation with the
        // exception.
        if (!call.isCanceled()) {
            val continuation = payload as CancellableContinuation<Response>
            continuation.resumeWith(Result.failure(e))
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // OkHttp delivers every HTTP response here, error codes included, so the status is not
        // checked at this point.
        val continuation = payload as CancellableContinuation<Response>
        continuation.resumeWith(Result.success(response))
    }

}
