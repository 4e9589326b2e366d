// Stand-in for Adjust's callback interface (com.adjust.sdk.OnAdidReadListener) that receives the
// Adjust device id.
package com.adjust.sdk

fun interface OnAdidReadListener {
    fun onAdidRead(adid: String?)
}
