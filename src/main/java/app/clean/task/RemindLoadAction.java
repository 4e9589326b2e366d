/*
 * Handles two reminder-screen actions as a no-argument callback by launching a coroutine in the
 * activity's lifecycle scope. Mode 0 runs the reminder permission coroutine with its own scope;
 * any other mode first hides the battery ignore card and then runs the battery coroutine. Both
 * paths return as soon as the coroutine is launched.
 */
package app.clean.task;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import com.norroro.clean.ui.activity.RemindActivity;
import app.clean.check.LauncherChannelHelper;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;

public final class RemindLoadAction implements Function0<Object> {
    public final int mode;
    public final RemindActivity activity;
    public final LauncherChannelHelper viewModel;

    public RemindLoadAction(RemindActivity activity, LauncherChannelHelper viewModel, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        LauncherChannelHelper viewModel = this.viewModel; RemindActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int unused = RemindActivity.INITIAL_STATE;
                // Jobs in lifecycleScope are cancelled when the activity is destroyed, so these
                // coroutines do not outlive the screen.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> RemindPermissionCoroutineKt.remindPermissionCoroutine(viewModel, s, activity, c));
                return result;
            default:
                int unused2 = RemindActivity.INITIAL_STATE;
                // The card is hidden before the launch, so it disappears at once whatever the
                // coroutine later does.
                activity.showBatteryIgnoreCard.setValue(Boolean.FALSE);
                LifecycleCoroutineScope scope31 = LifecycleOwnerKt.getLifecycleScope(activity);
                BuildersKt.launch(scope31, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> RemindBatteryCoroutineKt.remindBatteryCoroutine(viewModel, activity, c));
                return result;
        }
    }
}
