package app.clean.tabs;

import app.analytics2.AnalyticsUtils;

/**
 * Coroutine that logs "tab_clean_notification_show" once per run.
 */
public final class NotificationShowCoroutine extends i5.i_2 implements p5.e_2 {

    public NotificationShowCoroutine(int i, g5.d_2 continuation) {
        super(i, continuation);
    }

    public final g5.d_2 create(Object value, g5.d_2 continuation) {
        // Copies are always created with arity 2, whatever value the original constructor
        // received.
        return new NotificationShowCoroutine(2, continuation);
    }

    public final Object invoke(Object p1, Object p2) {
        Object result = ((NotificationShowCoroutine) create(p1, (g5.d_2) p2)).invokeSuspend(c5.B_2.a);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_notification_show", null, 6);
        return c5.B_2.a;
    }
}
