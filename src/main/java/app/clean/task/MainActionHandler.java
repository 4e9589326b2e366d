/*
 * Handles two main-screen actions as a no-argument callback and starts the matching work in the
 * activity's lifecycle scope. Mode 0 hides the battery dialog and then runs the battery permission
 * coroutine; any other mode runs the permission notice coroutine. Both paths return right after
 * launching, without waiting for the coroutine.
 */
package app.clean.task;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import com.norroro.clean.ui.activity.MainActivity;
import app.clean.check.LauncherChannelHelper;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;

public final class MainActionHandler implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final LauncherChannelHelper viewModel;

    public MainActionHandler(MainActivity activity, LauncherChannelHelper viewModel, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        LauncherChannelHelper viewModel = this.viewModel; MainActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                MainActivity.Companion ref1 = MainActivity.Companion;
                // The shared flag is cleared before the coroutine is launched, so the dialog
                // closes whatever the coroutine later does.
                ref1.getShowBatteryDialog().setValue(Boolean.FALSE);
                // lifecycleScope cancels the launched job when the activity is destroyed.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> BatteryPermissionCoroutineKt.batteryPermissionCoroutine(viewModel, activity, c));
                return result;
            default:
                MainActivity.Companion ref2 = MainActivity.Companion;
                LifecycleCoroutineScope scope21 = LifecycleOwnerKt.getLifecycleScope(activity);
                // Unlike mode 0, this path passes the launched coroutine's own scope on to
                // permissionNotice.
                BuildersKt.launch(scope21, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PermissionNoticeCoroutineKt.permissionNotice(s, viewModel, activity, c));
                return result;
        }
    }
}
