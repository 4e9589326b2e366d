package com.norroro.clean.ui.activity.guide

import androidx.compose.runtime.MutableState
import app.stats.CacheStatsLoader
import app.storage.BackoffConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fills the AI-clean guide's ring and figures with the phone's storage numbers (total, used, free). */
class AiCleanGuideLoader(
    private val activity: GuideAiCleanActivity,
    private val state: MutableState<BackoffConfig>,
) {
    suspend fun load() {
        val stats = withContext(Dispatchers.IO, CacheStatsLoader(activity, null))
        // A zero total would divide by zero in the ring and the percent text; keep the start value then.
        if (stats.total > 0) state.value = stats
    }
}
