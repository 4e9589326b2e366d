package app.work

/**
 * Told when the consent form flow is over, whatever its outcome.
 */
fun interface ConsentFormCallback {
    fun onFinished()
}
