package viewmodel

import androidx.lifecycle.ViewModel
import app.bean.CleanerItem
import cleanservice.CleanCache

/**
 * State of the notification-cleaner screen. notifyList is a snapshot of the notifications the
 * cleaner service has taken from the status bar so far (CleanCache.cache), newest first.
 */
class CleanerUiState : ViewModel() {
    val notifyList: List<CleanerItem>
        get() = CleanCache.cache.sortedByDescending { it.timeStamp }
}
