/*
 * Delivers a batch of events to a receiver service in another app. findServiceIntent picks the
 * first package whose service resolves and that passes g_2.a. sendEvents then binds to that
 * service, waits for the binding, sends one bundle built by EventBundleBuilder, and unbinds. Both
 * methods return null once CrashGuard disables this object, and also when anything throws.
 */
package app.events

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import app.crash.CrashGuard
import app.receiver.ReceiverProxy
import app.receiver.ReceiverStub
import com.facebook.internal.g_2
import com.facebook.k_2
import java.util.concurrent.TimeUnit

object RemoteEventSender {

    var enabled: Boolean? = null

    // Looks up the receiver service in the Facebook app, then in Wakizashi,
    // and only accepts a package that passes the package check.
    fun findServiceIntent(context: Context): Intent? {
        if (CrashGuard.isDisabled(this)) return null
        return try {
            val pm = context.packageManager ?: return null
            val fbIntent = Intent("ReceiverService").apply { setPackage("com.facebook.katana") }
            if (pm.resolveService(fbIntent, 0) != null && g_2.a(context, "com.facebook.katana")) {
                fbIntent
            } else {
                val wkIntent = Intent("ReceiverService").apply { setPackage("com.facebook.wakizashi") }
                if (pm.resolveService(wkIntent, 0) != null && g_2.a(context, "com.facebook.wakizashi")) {
                    wkIntent
                } else {
                    null
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
            null
        }
    }

    fun sendEvents(accessToken: EventType, applicationId: String, events: List<*>): BindResult? {
        if (CrashGuard.isDisabled(this)) return null
        return try {
            // Starts as SERVICE_NOT_AVAILABLE, which is returned when no intent is found or when
            // the binding yields no binder.
            var result = BindResult.SERVICE_NOT_AVAILABLE
            val context = k_2.a()
            val serviceIntent = findServiceIntent(context) ?: return result
            val waiter = BindingWaiter()
            val bound = context.bindService(serviceIntent, waiter, Context.BIND_AUTO_CREATE)
            if (!bound) {
                return BindResult.SERVICE_ERROR
            }
            try {
                // The wait is capped at five seconds, and a timeout is not handled separately: the
                // binder is then still null, so the result stays SERVICE_NOT_AVAILABLE.
                waiter.connectedLatch.await(5, TimeUnit.SECONDS)
                val binder = waiter.binder
                if (binder != null) {
                    val stub = ReceiverStub.asInterface(binder)
                    val payload = EventBundleBuilder.build(accessToken, applicationId, events)
                    if (payload != null) {
                        (stub as ReceiverProxy).sendBundle(payload)
                    }
                    // Success is reported even when the payload is null and nothing was sent.
                    result = BindResult.OPERATION_SUCCESS
                }
                result
            } catch (e: RemoteException) {
                BindResult.SERVICE_ERROR
            } catch (e: InterruptedException) {
                BindResult.SERVICE_ERROR
            } finally {
                // Runs on every path after a successful bind, including RemoteException and
                // interruption, so the connection is always released.
                context.unbindService(waiter)
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
            null
        }
    }
}
