/*
 * Handles a click with no arguments; kind picks one of five behaviours: confirm a language choice,
 * continue from the AI clean guide, open a recommended screen, send feedback text, or act on a
 * rating. Most branches log an analytics event. Each branch then works on the stored target,
 * context and state objects, casting them to the types it needs. Three constructors fill these
 * fields in different orders, so callers must pair each kind with the constructor whose argument
 * types that branch casts to; a mismatch throws ClassCastException when the click fires.
 */
package app.clean.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.analytics2.AnalyticsUtils;
import app.analytics2.RecommendInfo;
import app.clean.check.ApplyStateValueJob;
import app.clean.check.EventBundleLogger;
import app.clean.check.PermissionUtils;
import app.clean.check.ThresholdCheckKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import app.cleaner.ClickEventLogger;
import kotlinx.coroutines.CoroutineScopeKt;
import app.guide.AiCleanGuideSkipper;
import app.startup.Analytics;
import app.startup.AppHelper;
import permission.PermissionRequester;
import com.norroro.clean.SplashActivity;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.LanguageActivity;
import com.norroro.clean.ui.activity.MainActivity;
import com.norroro.clean.ui.activity.guide.GuideAiCleanActivity;
import com.norroro.clean.ui.base.BaseActivity;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ClickAction implements Function0 {
    /**
     * 0 language, 1 guide, 2 recommendation, 3 feedback; any other value runs the rating branch.
     */
    public final int kind;
    public final Object target;
    public final Object context;
    public final Object state;

    /**
     * The Context goes to context, the first object to target and the second to state.
     */
    public ClickAction(Context context, Object obj, Object obj2, int i) {
        this.kind = i;
        this.context = context;
        this.target = obj;
        this.state = obj2;
    }

    /**
     * Always kind 0, the language branch, with the context and selection state it reads.
     */
    public ClickAction(LanguageActivity languageActivity, Context context, MutableState mutableState) {
        this.kind = 0;
        this.target = languageActivity;
        this.context = context;
        this.state = mutableState;
    }

    /**
     * Order differs from the first constructor: the MutableState goes to state and the last object
     * to context.
     */
    public ClickAction(Object obj, MutableState mutableState, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.state = mutableState;
        this.context = obj2;
    }

    @Override // functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                int i = LanguageActivity.DEFAULT_SELECTION;
                // The selection click is logged before any navigation starts.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "language_select_click", new SettingsEventAction((MutableState) this.state, 5), 2);
                AppHelper appHelper = SplashActivity.appPreferences;
                LanguageActivity languageActivity = (LanguageActivity) this.target;
                Intent launchIntent = new Intent(languageActivity, MainActivity.class).putExtra("tabKey", 0);
                // The MainActivity intent, opening tab 0, is passed through redirectToSplash, and
                // the intent it returns is the one started.
                Intent redirectIntent = AppHelper.redirectToSplash(languageActivity, launchIntent);
                ((Context) this.context).startActivity(redirectIntent);
                // Finishing after the start removes the language screen from the back stack.
                languageActivity.finish();
                return unit;
            case 1:
                int i2 = GuideAiCleanActivity.DEFAULT_INDEX;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "new_guide3_click", (Function1) new AnalyticsLambda(25), 2);
                GuideAiCleanActivity guideAiCleanActivity = (GuideAiCleanActivity) this.target;
                Boolean hasPermission = PermissionUtils.hasStoragePermission(guideAiCleanActivity);
                MutableState state = (MutableState) this.state;
                // The fresh storage-permission result is written to state first and then read
                // back, so the UI observing state and this branch act on the same value.
                state.setValue(hasPermission);
                if (((Boolean) state.getValue()).booleanValue()) {
                    // Set before CleanActivity is started, so the static flag is already true when
                    // that activity is created.
                    CleanActivity.fromGuide = true;
                    guideAiCleanActivity.startActivity(new Intent(guideAiCleanActivity, CleanActivity.class));
                    guideAiCleanActivity.finish();
                } else {
                    // Without permission, a main-thread coroutine runs AiCleanGuideSkipper with
                    // the activity, the PermissionRequester held in context and the state, instead
                    // of opening CleanActivity.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AiCleanGuideSkipper(guideAiCleanActivity, (PermissionRequester) this.context, state, null));
                }
                return unit;
            case 2:
                Context uiContext = (Context) this.context;
                RecommendInfo recommendInfo = (RecommendInfo) this.target;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_clean_end_click", new ClickEventLogger(14), 2);
                // If building or starting the intent throws, the error is printed and the branch
                // returns without finishing the current activity.
                try {
                    Intent launchIntent_2 = new Intent(uiContext, recommendInfo.targetClz);
                    launchIntent_2.putExtras(recommendInfo.extra);
                    uiContext.startActivity(launchIntent_2);
                } catch (Exception e) {
                    e.printStackTrace();
                    return unit;
                }
                // state may be null here, and then only the new screen is opened.
                BaseActivity baseActivity = (BaseActivity) this.state;
                if (baseActivity == null) {
                    return unit;
                }
                // finish is guarded as well, so a failure there is printed and does not reach the
                // click.
                try {
                    baseActivity.finish();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return unit;
            case 3:
                MutableState userText = (MutableState) this.state;
                // Empty text does nothing: nothing is saved, no event is logged and the callback
                // in target is not called.
                if (((String) userText.getValue()).length() != 0) {
                    // ApplyStateValueJob runs on the IO dispatcher with the context and the text
                    // state; launch returns at once, so the lines below do not wait for it.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ApplyStateValueJob((Context) this.context, userText).run(c));
                    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "feedback_click", new ClickEventLogger(17), 2);
                    Boolean valueOf = Boolean.FALSE;
                    ((Function1) this.target).invoke(valueOf);
                }
                return unit;
            default:
                MutableIntState composerState = (MutableIntState) this.target;
                // A negative value skips the whole branch; 0 and above log the click.
                if (composerState.getIntValue() >= 0) {
                    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "evaluate_click", new EventBundleLogger(composerState, 2), 2);
                    // Only values of 3 or more open the store listing for this app's package: a
                    // value of 4 opens it, a value of 2 does not.
                    if (composerState.getIntValue() >= 3) {
                        Context context = (Context) this.context;
                        String appLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(appLink));
                        context.startActivity(viewIntent);
                        // Called right after the external page is started.
                        Analytics.prepareExternalLaunch();
                    }
                    // thresholdCheck runs on IO with the same int state and the Function1 held in
                    // state, for every value of 0 or more, whether or not the listing was opened.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ThresholdCheckKt.thresholdCheck(composerState, (Function1) this.state, c));
                }
                return unit;
        }
    }
}
