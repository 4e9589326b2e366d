/*
 * Handles a tap on a language choice. It logs a "language_select_click" event, applies the Locale
 * held in the shared MutableState through LanguageManager.setLocale, and then closes the activity.
 * The int i only decides whether 0 or 1 is given to the LanguageLogger attached to the event. Any
 * value other than 0 takes the same path as 1.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import app.language.LanguageManager;
import com.norroro.clean.ui.activity.LanguageActivity;
import androidx.compose.runtime.MutableState;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LanguageSelectAction implements Function0 {
    /**
     * Selects the branch: 0 takes the first case, and every other value, including negatives,
     * takes the default.
     */
    public final int i;
    public final MutableState state;
    public final LanguageActivity activity;

    public LanguageSelectAction(MutableState mutableState, LanguageActivity languageActivity, int i) {
        this.i = i;
        this.state = mutableState;
        this.activity = languageActivity;
    }

    public final Object invoke() {
        Unit info = Unit.INSTANCE;
        MutableState state = this.state;
        LanguageActivity activity = this.activity;
        switch (this.i) {
            case 0: {
                int defaultSelection = LanguageActivity.DEFAULT_SELECTION;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "language_select_click", new LanguageLogger(activity, 0), 2);
                List locales = LanguageManager.locales;
                // The state must hold a Locale when tapped, or the cast throws. Its value at tap
                // time is applied, not its value when this action was built.
                LanguageManager.setLocale((Locale) state.getValue());
                // Closing comes after setLocale, so the new locale is already set when the screen
                // goes away.
                activity.finish();
                return info;
            }
            default: {
                int defaultSelection = LanguageActivity.DEFAULT_SELECTION;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "language_select_click", new LanguageLogger(activity, 1), 2);
                List locales = LanguageManager.locales;
                LanguageManager.setLocale((Locale) state.getValue());
                activity.finish();
                return info;
            }
        }
    }
}
