package app.cleaner;

import A5.y_2;

import app.analytics2.AnalyticsUtils;

import c5.B_2;

public final class NoticeShowJob extends i5.i_2 implements p5.e_2 {
    public NoticeShowJob(int i, g5.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final g5.d_2 create(Object obj, g5.d_2 continuation) {
        // The value 2 is fixed here, whatever was passed to the original constructor.
        return new NoticeShowJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NoticeShowJob) create((y_2) obj, (g5.d_2) obj2)).invokeSuspend(B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c5.a_2.f(obj);
        // Logs the notice-clean show event with action code 0.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_show", new ClickEventLogger(0), 2);
        return B_2.a;
    }
}
