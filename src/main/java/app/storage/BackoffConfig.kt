package app.storage

/** Storage numbers of the resident notification: total and used bytes, and the used size shown. */
data class BackoffConfig(val total: Long, val used: Long, val size: Long)
