package app.scope

import w0.B_2

/**
 * Runs a [B_2.H0] block that hands its receiver to [callback].
 */
suspend fun B_2.startFlowJob(callback: (Any?) -> Unit) {
    // callback gets `this` as resolved inside the H0 block, passed on untyped as Any?.
    H0 { callback(this) }
}
