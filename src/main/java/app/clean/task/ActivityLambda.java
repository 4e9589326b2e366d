/*
 * Holds one deferred call to a UI method and runs it when invoked with a composer, choosing the
 * call by kind. The captured receiver, argument and int value are cast separately in each branch.
 * Kinds 0 to 5 and the default call a method on an activity receiver. Kinds 6, 7, 9 and 10 call
 * static helpers, and kind 8 calls androidx.work.A_2.c with the receiver as its first argument.
 * Each typed constructor fixes its own kind, and the general constructor lets the caller choose
 * any kind.
 */
package app.clean.task;

import android.content.Context;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import app.cache.AppInfo;
import app.clean.ui.AppComposables;
import app.media.MediaBean;
import app.startup.AppHelper;
import app.system.BackoffConfig;
import app.ui.ButtonRow;
import app.util3.AppUtils;
import c5.Unit;
import com.norroro.clean.SplashActivity;
import com.norroro.clean.ui.activity.AddWidgetTipActivity;
import com.norroro.clean.ui.activity.DuplicateActivity;
import com.norroro.clean.ui.activity.UninstallActivity;
import com.norroro.clean.ui.activity.guide.GuideAiCleanActivity;
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity;
import S.Composer;
import p5.Function0;
import p5.Function2;
import java.util.List;

public final class ActivityLambda implements Function2 {
    /**
     * Branch selector: 0 to 10 map to fixed calls, and any other value runs the SplashActivity
     * branch.
     */
    public final int kind;
    /**
     * Its role depends on kind. For kinds 6, 7, 9 and 10 it is passed as a plain int argument, and
     * the flags are built from 1 alone. For every other kind it supplies the change bits with bit
     * 1 ORed in, so 2 becomes 3.
     */
    public final int value;
    public final Object receiver;
    public final Object argument;

    /**
     * Builds a kind-7 call. invoke passes value, the MediaBean and the callback, in that order, to
     * ButtonRow.mediaButton.
     */
    public ActivityLambda(int value, MediaBean receiver, Function0 argument, int flags) {
        this.kind = 7;
        this.value = value;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Object argumentValue = this.argument;
        Object receiverValue = this.receiver;
        int number = this.value;
        int selected = this.kind;
        // Both arguments are cast before the switch. A wrong composer type or a non-Integer second
        // argument therefore throws ClassCastException before any branch runs.
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (selected) {
            case 0: {
                // The unboxed number is discarded, so this step only rejects a null argument with
                // NullPointerException.
                num.intValue();
                int defaultFlag = AddWidgetTipActivity.defaultFlag;
                ((AddWidgetTipActivity) receiverValue).SectionHeader((String) argumentValue, composer, S.d_2.X(number | 1));
                return unit;
            }
            case 1: {
                num.intValue();
                int initialValue = DuplicateActivity.INITIAL_VALUE;
                ((DuplicateActivity) receiverValue).drawGroup((List) argumentValue, composer, S.d_2.X(number | 1));
                return unit;
            }
            case 2: {
                num.intValue();
                int initialValue = UninstallActivity.INITIAL_VALUE;
                ((UninstallActivity) receiverValue).suggestionItem((SuggestionBean) argumentValue, composer, S.d_2.X(number | 1));
                return unit;
            }
            case 3: {
                num.intValue();
                int initialValue = UninstallActivity.INITIAL_VALUE;
                ((UninstallActivity) receiverValue).screenContent((e0.r_2) argumentValue, composer, S.d_2.X(number | 1));
                return unit;
            }
            case 4: {
                num.intValue();
                int defaultIndex = GuideAiCleanActivity.DEFAULT_INDEX;
                ((GuideAiCleanActivity) receiverValue).drawProgress((BackoffConfig) argumentValue, composer, S.d_2.X(number | 1));
                return unit;
            }
            case 5: {
                num.intValue();
                int defaultMode = GuideDeviceActivity.DEFAULT_MODE;
                ((GuideDeviceActivity) receiverValue).scanningContent((Function0) argumentValue, composer, S.d_2.X(number | 1));
                return unit;
            }
            case 6: {
                num.intValue();
                // Here value is the item's int argument rather than change bits, so the flags are
                // computed from 1 whatever value holds.
                AppComposables.appItem((AppInfo) receiverValue, number, (p5.c_2) argumentValue, composer, S.d_2.X(1));
                return unit;
            }
            case 7: {
                num.intValue();
                ButtonRow.mediaButton(number, (MediaBean) receiverValue, (Function0) argumentValue, composer, S.d_2.X(1));
                return unit;
            }
            case 8: {
                num.intValue();
                // Receiver and argument are passed in the order they were captured, and the change
                // bits come from value.
                androidx.work.A_2.c((p5.c_2) receiverValue, (Function0) argumentValue, composer, S.d_2.X(number | 1));
                return unit;
            }
            case 9: {
                num.intValue();
                AppComposables.alignedContent((Context) receiverValue, (HorizontalAlignElement) argumentValue, number, composer, S.d_2.X(1));
                return unit;
            }
            case 10: {
                num.intValue();
                // receiver holds the callback and argument holds the text, which is how the
                // kind-10 constructor stores them.
                AppUtils.textButton(number, (String) argumentValue, (Function0) receiverValue, composer, S.d_2.X(1));
                return unit;
            }
            // Reached for kind 11 and for any other value not matched above, which only the
            // general constructor can produce.
            default: {
                num.intValue();
                AppHelper appPreferences = SplashActivity.appPreferences;
                ((SplashActivity) receiverValue).splashContent((Function0) argumentValue, composer, S.d_2.X(number | 1));
                return unit;
            }
        }
    }

    /**
     * Builds a kind-10 call for AppUtils.textButton. The String goes into argument and the
     * callback into receiver, the reverse of most kinds.
     */
    public ActivityLambda(int value, String argument, Function0 receiver, int flags) {
        this.kind = 10;
        this.value = value;
        this.argument = argument;
        this.receiver = receiver;
    }

    /**
     * Builds a kind-6 call for AppComposables.appItem, with value as the item's int argument.
     */
    public ActivityLambda(AppInfo receiver, int value, p5.c_2 argument, int flags) {
        this.kind = 6;
        this.receiver = receiver;
        this.value = value;
        this.argument = argument;
    }

    /**
     * Builds a kind-9 call for AppComposables.alignedContent, which receives the Context, the
     * alignment element and value.
     */
    public ActivityLambda(Context receiver, HorizontalAlignElement argument, int value, int flags) {
        this.kind = 9;
        this.receiver = receiver;
        this.argument = argument;
        this.value = value;
    }

    /**
     * General constructor for the remaining kinds. receiver and argument must have the types that
     * the chosen branch casts to, or invoke throws ClassCastException.
     */
    public ActivityLambda(Object receiver, int value, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.value = value;
    }
}
