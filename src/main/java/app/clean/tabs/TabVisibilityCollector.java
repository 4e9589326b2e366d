package app.clean.tabs;

import S.Z_2;

import app.analytics2.AnalyticsUtils;
import app.clean.check.PermissionUtils;

import android.content.Context;

import files.FilesOverview;

import java.util.List;

import model.HomeTab;

/**
 * Tab-change collector. kind 0 acts only when tab 0 is emitted, and any other kind acts only when
 * tab 1 is emitted. Other tabs return unit without side effects.
 */
public final class TabVisibilityCollector implements D5.j {
    public final int kind;
    public final Context context;
    public final Z_2 state;
    public TabVisibilityCollector(Context context, Z_2 state, int i) {
        this.kind = i;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object emit(Object value, g5.d_2 continuation) {
        Object result = c5.B_2.a;
        Z_2 s = this.state;
        Context c = this.context;
        switch (kind) {
            case 0: {
                int tab = ((Number) value).intValue();
                HomeTab[] tabs = HomeTab.$VALUES;
                if (tab == 0) {
                    // The notification permission is stored in state before the refresh coroutine
                    // is awaited.
                    s.setValue(PermissionUtils.hasPostNotificationsPermission(c));
                    Object refreshed = A5.A_2.G(A5.J_2.b, new PermissionRefreshCoroutine(c, null), continuation);
                    // COROUTINE_SUSPENDED is passed up only when the call actually suspended,
                    // which lets the collector suspend correctly. Otherwise unit is returned.
                    if (refreshed == h5.a_2.COROUTINE_SUSPENDED) {
                        result = refreshed;
                    }
                }
                return result;
            }
            default: {
                int tab = ((Number) value).intValue();
                HomeTab[] tabs = HomeTab.$VALUES;
                if (tab == 1) {
                    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_show", null, 6);
                    List items = FilesOverview.items;
                    // Each show of the files tab logs the event and reloads the overview into
                    // state.
                    s.setValue(FilesOverview.load(c));
                }
                return result;
            }
        }
    }
}
