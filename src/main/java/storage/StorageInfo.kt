package storage

// The device storage in bytes: total capacity, used and free space.
data class StorageInfo(val total: Long, val used: Long, val free: Long)
