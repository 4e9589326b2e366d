// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core is served, but it sends what it
// is given to Facebook's servers): the push registration id is kept and written to the log.
package com.facebook.appevents

import android.util.Log

class AppEventsLogger private constructor() {
    companion object {
        var pushRegistrationId: String? = null
            private set

        @JvmStatic
        fun setPushNotificationsRegistrationId(registrationId: String?) {
            pushRegistrationId = registrationId
            Log.i("Analytics", "Facebook push registration id $registrationId")
        }
    }
}
