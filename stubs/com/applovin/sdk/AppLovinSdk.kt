// Plain stand-in for the AppLovin MAX SDK: initialization finishes at once on the main thread, no network.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    var isInitialized: Boolean = false
        private set

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener?) {
        // Initialization completes on the next main-looper turn with no network call, unlike the
        // SDK, which contacts AppLovin's servers first.
        Handler(Looper.getMainLooper()).post {
            isInitialized = true
            listener?.onSdkInitialized(AppLovinSdkConfiguration(configuration.mediationProvider))
        }
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration?)
    }

    companion object {
        private val sdk = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = sdk
    }
}

class AppLovinSdkConfiguration internal constructor(val mediationProvider: String?) {
    override fun toString(): String = "AppLovinSdkConfiguration(mediationProvider=$mediationProvider)"
}

class AppLovinSdkInitializationConfiguration private constructor(val sdkKey: String, val mediationProvider: String?) {
    class Builder internal constructor(private val sdkKey: String) {
        var mediationProvider: String? = null

        fun build(): AppLovinSdkInitializationConfiguration = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context): Builder = Builder(sdkKey)
    }
}
