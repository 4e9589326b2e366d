package app.cleaner;

import A5.y_2;

import app.background.monitor.NotifyManager;

import c5.B_2;

import cleanservice.CleanCache;

import app.state.CleanerUiState;

import com.norroro.clean.ui.activity.notify.CleanerActivity;

public final class CleanerLoadJob extends i5.i_2 implements p5.e_2 {

    public final CleanerActivity activity;

    public CleanerLoadJob(CleanerActivity cleanerActivity, g5.d_2 continuation) {
        super(2, continuation);
        this.activity = cleanerActivity;
    }

    @Override
    public final g5.d_2 create(Object obj, g5.d_2 continuation) {
        return new CleanerLoadJob(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CleanerLoadJob) create((y_2) obj, (g5.d_2) obj2)).invokeSuspend(B_2.a);
    }

    /**
     * Takes no real input and always returns the unit value.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        c5.a_2.f(obj);
        int i = CleanerActivity.ZERO_INDEX;
        CleanerUiState uiState = (CleanerUiState) this.activity.viewModel.getValue();
        // Clears the shared static cache for every user of CleanCache, not just this screen,
        // before the notification is shown.
        CleanCache.INSTANCE.getCache().clear();
        NotifyManager notifyManager = NotifyManager.INSTANCE;
        NotifyManager.showCleanerNotification();
        return B_2.a;
    }
}
