// Plain stand-in for the Google Mobile Ads SDK (AdMob) paid-event value and listener.
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
