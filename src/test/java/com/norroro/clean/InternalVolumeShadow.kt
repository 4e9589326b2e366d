package com.norroro.clean

import android.os.storage.StorageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStorageManager
import java.io.File
import java.util.UUID

/**
 * The device's storage service under Robolectric, which has no volumes: the app's own files lie on
 * the internal volume, as on a device, so StorageStatsManager is asked about that volume.
 */
@Implements(StorageManager::class)
class InternalVolumeShadow : ShadowStorageManager() {
    @Implementation
    protected fun getUuidForPath(@Suppress("UNUSED_PARAMETER") path: File): UUID = StorageManager.UUID_DEFAULT
}
