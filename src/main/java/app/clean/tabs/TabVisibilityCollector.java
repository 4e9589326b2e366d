/*
 * Reacts to tab positions emitted by a flow, updating the shared MutableState when a particular
 * tab is reported. With kind 0 it watches position 0: it refreshes the notification-permission
 * flag, then runs CleanTabTracker on the IO dispatcher. With any other kind it watches position 1:
 * it logs tab_files_show and loads FilesOverview into the state. Positions other than the watched
 * one are ignored, and emit returns Unit.
 */
package app.clean.tabs;

import androidx.compose.runtime.MutableState;

import app.analytics2.AnalyticsUtils;
import app.clean.check.PermissionUtils;

import android.content.Context;

import files.FilesOverview;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

import model.HomeTab;

public final class TabVisibilityCollector implements FlowCollector<Object> {
    public final int kind;
    public final Context context;
    public final MutableState state;
    public TabVisibilityCollector(Context context, MutableState state, int i) {
        this.kind = i;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        Object result = Unit.INSTANCE;
        MutableState s = this.state;
        Context c = this.context;
        switch (kind) {
            case 0: {
                // The value must be a Number, or the cast throws. Only its int value is compared.
                int tab = ((Number) value).intValue();
                HomeTab[] tabs = HomeTab.values();
                if (tab == 0) {
                    // The state is set before the IO work starts, so the permission flag is
                    // already updated even if the tracker takes long or throws.
                    s.setValue(PermissionUtils.hasPostNotificationsPermission(c));
                    // withContext suspends this collector until CleanTabTracker finishes on IO.
                    // When it suspends, the COROUTINE_SUSPENDED marker has to be returned so the
                    // caller resumes this emit later instead of treating it as complete.
                    Object refreshed = BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> new CleanTabTracker(c).invoke(cont), continuation);
                    if (refreshed == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        result = refreshed;
                    }
                }
                return result;
            }
            default: {
                int tab = ((Number) value).intValue();
                HomeTab[] tabs = HomeTab.values();
                if (tab == 1) {
                    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_show", null, 6);
                    List items = FilesOverview.items;
                    // FilesOverview.load runs in the collector's own context here, unlike the kind
                    // 0 work, which is moved to IO.
                    s.setValue(FilesOverview.load(c));
                }
                return result;
            }
        }
    }
}
