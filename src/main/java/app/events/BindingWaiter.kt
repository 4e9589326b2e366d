package app.events

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

// Releases the latch once the service has either bound or reported a null binding.
class BindingWaiter : ServiceConnection {

    val connectedLatch: CountDownLatch = CountDownLatch(1)
    var binder: IBinder? = null

    /**
     * The binder is stored before the latch is released, so a thread woken by await sees it.
     */
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        this.binder = service
        connectedLatch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }

    /**
     * No binder is stored here, so waiters wake with binder still null.
     */
    override fun onNullBinding(name: ComponentName) {
        connectedLatch.countDown()
    }
}
