/*
 * Fills an analytics Bundle with a back click type and the language code of the locale
 * LanguageManager finds for the activity. It is handed around as a plain (Bundle) -> Unit, and id
 * 0 or any other id writes the same two entries.
 */
package app.clean.task

import android.os.Bundle
import app.language.LanguageManager
import com.norroro.clean.ui.activity.LanguageActivity

class LanguageLogger(
    private val activity: LanguageActivity,
    val id: Int,
) : (Bundle) -> Unit {
    /**
     * with makes the caller's Bundle the receiver, so the putString calls write straight into it.
     */
    override fun invoke(params: Bundle) = with(receiver = params) {
        when (id) {
            0 -> {
                this.putString("click_type", "back")
                this.putString(
                    "from",
                    LanguageManager.findLocale(
                        context = activity,
                    ).language,
                )
            }
            else -> {
                this.putString("click_type", "back")
                this.putString(
                    "from",
                    LanguageManager.findLocale(
                        context = activity,
                    ).language,
                )
            }
        }
    }
}
