package app.storage

/** Junk-file numbers of the resident notification: total and used bytes, and the size shown. */
data class MemoryStats(val total: Long, val used: Long, val size: Long)
