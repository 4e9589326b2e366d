// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served at the
// versions tried). Nothing is fetched and the app sets no in-app defaults, so every key reads as
// the SDK's static default for a string, "".
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {

    fun getString(key: String): String = DEFAULT_VALUE_FOR_STRING

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
