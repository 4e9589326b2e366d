package app.analytics2

/**
 * One speed-test sample: [perBytes] bytes in the last second, [totalBytes] bytes so far, and the
 * request's [delayMs] (time to the first byte).
 */
data class SpeedSample(val perBytes: Long, val totalBytes: Long, val delayMs: Long)
