/*
 * Builds a click callback that records an analytics event and then navigates, reusing the same
 * fields in different ways for each branch. Types 0 and 1 run the same steps and differ only in
 * the event name. Any type other than 0 or 1 takes the large-files branch, which the second
 * constructor always selects. Only Unit is returned, so callers learn the outcome only through
 * side effects.
 */
package app.clean.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norroro.clean.ui.activity.LargeFilesActivity;
import com.norroro.clean.ui.base.BaseActivity;

import app.analytics2.AnalyticsUtils;
import app.analytics2.RecommendInfo;
import permission.PermissionRequester;
import kotlinx.coroutines.BuildersKt;
import app.clean.tabs.LargeFilesLauncher;
import app.clean.tabs.LogEventLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click handler that logs an analytics event and then opens the next screen.
 *
 * - Types 0 and 1 start the activity of the `RecommendInfo` item and, if that worked, finish the current activity.
 * - Type 2 opens `LargeFilesActivity` when storage permission is granted, otherwise launches `LargeFilesLauncher`.
 */


public final class CleanEndNavigator implements Function0 {
    public final int type;
    public final Context context;
    /**
     * Holds a RecommendInfo for types 0 and 1 and a MutableState of Boolean for the large-files
     * branch. invoke casts it according to type, so the wrong kind of object throws
     * ClassCastException.
     */
    public final Object obj;
    public final BaseActivity baseActivity;
    /**
     * Holds the source string passed to recommendClickParams for types 0 and 1, or the
     * PermissionRequester handed to LargeFilesLauncher for the other branch.
     */
    public final Object str;
    public final int code;

    public CleanEndNavigator(Context context, RecommendInfo item, BaseActivity act,
                             String strData, int code, int type) {

        this.type = type;
        this.context = context;
        this.obj = item;
        this.baseActivity = act;
        this.str = strData;
        this.code = code;
    }

    public CleanEndNavigator(int code, MutableState obj, Context context, BaseActivity baseAct, PermissionRequester strData) {
        super();

        // Fixed to 2 so invoke takes the default branch, which expects obj to be the state and str
        // to be a PermissionRequester.
        this.type = 2;
        this.context = context;
        this.code = code;
        this.obj = obj;
        this.baseActivity = baseAct;
        this.str = strData;
    }
    @Override
    public  final Object invoke() {
        switch(this.type) {
            case 0:{
                Context context = this.context;
                RecommendInfo item = (RecommendInfo) this.obj;
                Function1<Bundle, Unit> logger =
                        EventLogger.recommendClickParams((String) this.str, this.code, item);
                // Logging happens before the launch, so the click is recorded even when the target
                // activity cannot be started.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_clean_end_click", logger, 2);

                try {
                    Intent intent = new Intent(context, item.targetClz);
                    Bundle extra = item.extra;
                    intent.putExtras(extra);
                    context.startActivity(intent);
                } catch (Exception e) {

                    Throwable error = e;

                    error.printStackTrace();
                    // A failed start, for example a target class that is not declared, returns
                    // early, so the current activity is not finished and the user stays on this
                    // screen.
                    return Unit.INSTANCE;
                }

                // If baseActivity is null the current screen is left open; an exception from
                // finish is printed and swallowed.
                Activity activity = this.baseActivity;
                if(activity != null){
                    try {

                        activity.finish();
                    } catch (Exception e) {
                        Throwable error = e;

                        error.printStackTrace();
                    }

                }

                return  Unit.INSTANCE;

            }
            case 1:{
                Context context = this.context;
                RecommendInfo item = (RecommendInfo) this.obj;
                Function1<Bundle, Unit> logger =
                        EventLogger.recommendClickParams((String) this.str, this.code, item);

                // Same flow as type 0, but the click is recorded under the scan-end event name.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click",
                        logger, 2);

                try {
                    Intent intent = new Intent(context, item.targetClz);
                    Bundle extra = item.extra;
                    intent.putExtras(extra);
                    context.startActivity(intent);
                } catch (Exception e) {

                    Throwable error = e;

                    error.printStackTrace();
                    return Unit.INSTANCE;
                }

                Activity activity = this.baseActivity;
                if(activity != null){
                    try {

                        activity.finish();
                    } catch (Exception e) {
                        Throwable error = e;

                        error.printStackTrace();
                    }

                }

                return  Unit.INSTANCE;


            }
            default:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_settings_click",
                        (Function1) new LogEventLambda(this.code, 0),
                      2);

                 Context context = this.context;

                // The permission result is written into the shared state first, so any composable
                // observing obj sees the new value even when the screen is then left.
                Boolean flag = PermissionUtils.hasStoragePermission(context);

                ((MutableState)obj).setValue(flag);

                    // Reads the value back from the state; when permission is granted, the
                    // large-files screen opens directly.
                    if((Boolean)((MutableState)obj).getValue()==true){

                    this.context.startActivity(new Intent( context, LargeFilesActivity.class));

                }else{
                    // Without permission, a new main-thread scope is created on each click, and
                    // LargeFilesLauncher runs there with the activity, the requester, the context
                    // and the same state.
                    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                    BaseActivity activity = this.baseActivity;
                    PermissionRequester callbacks = (PermissionRequester) this.str;
                   BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LargeFilesLauncher(activity, callbacks, context, (MutableState)obj, null));
                }

                    return  Unit.INSTANCE;


        }

    }

}
