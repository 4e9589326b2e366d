/*
 * Stores value under AnalyticsUtils.appInfoListKey in the given PreferenceStore when invoked.
 */
package app.analytics2

import app.preferences.PreferenceStore

class PreferenceSaveTask(
    val value: String
) {
    suspend operator fun invoke(preferences: PreferenceStore) {
        preferences.put(AnalyticsUtils.appInfoListKey, value)
    }
}
