// Plain stand-in for the Google Mobile Ads SDK (AdMob) ResponseInfo: the stand-in serves its own ads.
package com.google.android.gms.ads

class ResponseInfo(val mediationAdapterClassName: String?)
