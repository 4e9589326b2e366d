package app.device

/** The device RAM in bytes, as the usage widget shows it: total, available and used. */
data class MemoryStats(val total: Long, val available: Long, val used: Long)
