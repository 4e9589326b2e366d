package app.concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// The app's shared pool for background work.
object ThreadPoolManager {
    val background: ExecutorService by lazy { Executors.newCachedThreadPool() }
}
