/*
 * Runs when a media scan ends. It logs the "function_scan_end_show" event, then stores the current
 * time under a preference key chosen by the activity's media type. create binds a new instance to
 * the same MediaActivity, and invoke always returns Unit.
 */
package app.clean.task;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import com.norroro.clean.CleanApplication;
import com.norroro.clean.ui.activity.MediaActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MediaScanTimeSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaActivity activity;

    public MediaScanTimeSaver(MediaActivity localActivity, Continuation completion) {
        super(2, completion);
        this.activity = localActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MediaScanTimeSaver(activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MediaScanTimeSaver task = (MediaScanTimeSaver) create((CoroutineScope) value, (Continuation) completion);
        Unit last = Unit.INSTANCE;
        task.invokeSuspend(last);
        return last;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", new MediaEventLogger(this.activity, 4), 2);
        SharedPreferences.Editor editor = CleanApplication.getPrefs().edit();
        // This first read only decides the type 0 case; each later branch calls getMediaType
        // again.
        int type = this.activity.getMediaType();
        // Type 1 selects "lastAudiosTime", 2 selects "lastVideosTime" and 3 selects
        // "lastDocsTime". Type 0 and any other value, such as 5 or -1, keep this default key.
        String key = "lastPhototsTime";
        if (type != 0) {
            if (this.activity.getMediaType() == 1) {
                key = "lastAudiosTime";
            } else if (this.activity.getMediaType() == 2) {
                key = "lastVideosTime";
            } else if (this.activity.getMediaType() == 3) {
                key = "lastDocsTime";
            }
        }
        // apply writes the change to memory at once and to disk in the background.
        editor.putLong(key, System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }
}
