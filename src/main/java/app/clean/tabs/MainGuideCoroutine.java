/*
 * Runs once as a coroutine body to consume the MainActivity.showUpdateDialog flag. If the flag is
 * true, it first asks RecommendManager to show a recommendation for the stored context, with
 * LargeFilesFlagReset bound to the stored state and three AppStartupProvider arguments. In every
 * case it then clears the flag. invoke builds a fresh instance through create and runs
 * invokeSuspend immediately.
 */
package app.clean.tabs;

import S.Z_2;
import S.g0_2;

import app.analytics2.RecommendManager;
import app.clean.task.AppStartupProvider;
import app.clean.task.LargeFilesFlagReset;

import android.content.Context;

import com.norroro.clean.ui.activity.MainActivity;

public final class MainGuideCoroutine extends i5.i_2 implements p5.e_2 {
    public final Context context;
    /**
     * Only forwarded to LargeFilesFlagReset. This class never reads it.
     */
    public final Z_2 state;

    public MainGuideCoroutine(Context context, Z_2 state, g5.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.state = state;
    }

    public final g5.d_2 create(Object value, g5.d_2 continuation) {
        return new MainGuideCoroutine(context, state, continuation);
    }

    public final Object invoke(Object p1, Object p2) {
        // create copies the context and state into a new instance, so each invoke runs with its
        // own continuation.
        Object continuation = ((MainGuideCoroutine) create(p1, (g5.d_2) p2)).invokeSuspend(c5.B_2.a);
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        g0_2 showUpdateDialog = MainActivity.showUpdateDialog;
        boolean dismiss = (Boolean) showUpdateDialog.getValue();
        // The recommendation is shown only when the flag was true, and it is shown before the flag
        // is reset.
        if (dismiss) {
            RecommendManager.instance.showRecommend(this.context, new LargeFilesFlagReset(this.state, 29),
                    new AppStartupProvider(14), new AppStartupProvider(15), new AppStartupProvider(16));
            Boolean valueOf = false;
            // The flag is set to false on both branches. After one run it is false whatever it was
            // before, so a second run shows nothing until something sets it again.
            showUpdateDialog.setValue(valueOf);
        } else {
            Boolean valueOf = false;
            showUpdateDialog.setValue(valueOf);
        }
        return c5.B_2.a;
    }
}
