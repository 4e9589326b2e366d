package app.cleaner;

import A5.y_2;

import app.analytics2.AnalyticsUtils;

import c5.B_2;

public final class SettingsShowJob extends i5.i_2 implements p5.e_2 {
    public SettingsShowJob(int i, g5.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final g5.d_2 create(Object obj, g5.d_2 continuation) {
        // The value 2 is fixed here, whatever was passed to the original constructor.
        return new SettingsShowJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SettingsShowJob) create((y_2) obj, (g5.d_2) obj2)).invokeSuspend(B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c5.a_2.f(obj);
        // No logger object is passed; the last argument is 6 here, not 2.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_settings_show", null, 6);
        return B_2.a;
    }
}
