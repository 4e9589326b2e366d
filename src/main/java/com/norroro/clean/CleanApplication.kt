package com.norroro.clean

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.adjust.ConfigManager
import androidx.work.Configuration
import app.notify.NotificationChannels
import app.processtrack.ProcessLifecycleObserver
import app.processtrack.ProcessStateTracker
import app.clean.task.AppStartupProvider
import app.startup.ActivityTracker
import app.startup.HotStartObserver
import app.startup.LifecycleDispatcher
import app.startup.UserPropertiesReporter
import com.norroro.clean.receiver.PowerConnectionReceiver
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The application: holds the app-wide singletons (the one preferences store, analytics, the launch
 * channel) and starts what the manifest of each library would otherwise start.
 */
class CleanApplication : Application(), Configuration.Provider {

    // Library manifests are not merged, so WorkManager's own initializer never runs: WorkManager
    // starts on first use with this configuration.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    // Set on attach, before onCreate, because receivers can be created before onCreate runs.
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        application = this
    }

    override fun onCreate() {
        super.onCreate()
        NotificationChannels.create(this)
        // Kind 0 hands resume and pause to Adjust; kind 1 keeps the last started activity for the
        // hot start.
        registerActivityLifecycleCallbacks(LifecycleDispatcher(0))
        registerActivityLifecycleCallbacks(LifecycleDispatcher(1))
        ProcessStateTracker.saveProcessStart()
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver())
        registerActivityLifecycleCallbacks(ActivityTracker)
        ProcessLifecycleOwner.get().lifecycle.addObserver(HotStartObserver())
        // Power, battery and screen broadcasts reach a receiver only when it is registered at run time.
        val powerEvents = IntentFilter().apply {
            listOf(
                Intent.ACTION_BATTERY_CHANGED, Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED,
                Intent.ACTION_BATTERY_LOW, Intent.ACTION_CLOSE_SYSTEM_DIALOGS, Intent.ACTION_SCREEN_OFF,
                Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT,
            ).forEach(::addAction)
        }
        ContextCompat.registerReceiver(this, PowerConnectionReceiver(), powerEvents, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Reports the user properties once the process is started, and fetches the server config when it is due.
        val owner = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
        owner.lifecycleScope.launch { UserPropertiesReporter(owner, this@CleanApplication).report() }
        // The Adjust id, once read, is reported to the config server (AdjustReportCoroutine).
        com.adjust.sdk.Adjust.getAdid(app.startup.AdIdReadListener(this))
    }

    companion object {
        @JvmStatic
        lateinit var application: CleanApplication
            private set

        /**
         * The one SharedPreferences store of the app, named after the package. The framework keeps
         * one instance per file, so every read returns the same object.
         */
        @JvmStatic
        val prefs: SharedPreferences
            // AppStartupProvider(17) opens the store and records the first launch time once.
            get() = AppStartupProvider(17)() as SharedPreferences

        @JvmStatic
        val analytics: FirebaseAnalytics by lazy { Firebase.analytics }

        /** The launch channel (user, alarm, receiver, widget, fcm, ...); the first one set wins. */
        /** The server config client (AppStartupProvider 19), made on first use. */
        @JvmStatic
        val configHolder: Lazy<ConfigManager> = lazy { AppStartupProvider(19)() as ConfigManager }

        @JvmField
        val stateFlow = MutableStateFlow<String?>(null)

        /** Set by AppHelper.initOnce once the app-wide init has run. */
        @Volatile
        @JvmStatic
        var started = false

        @JvmStatic
        fun putBoolean(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }

        /** Milliseconds from now to the next whole hour counted from [startTime]. */
        @JvmStatic
        fun computeIntervalHours(startTime: Long): Long {
            val hour = 60 * 60 * 1000L
            return hour - (System.currentTimeMillis() - startTime).mod(hour)
        }
    }
}
