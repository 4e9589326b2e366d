package app.clean.task;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import com.norroro.clean.ui.activity.MainActivity;
import app.clean.check.LauncherChannelHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler on the main screen. Mode 0 hides the battery dialog and starts the
 * battery-permission coroutine; other modes start the permission-notice coroutine. Both use the
 * activity's lifecycle scope.
 */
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
                MainFlagSetter ref1 = MainActivity.Companion;
                // The dialog flag is static on MainActivity, so clearing it affects every instance
                // that reads it. It is cleared before the coroutine starts.
                MainActivity.showBatteryDialog.setValue(Boolean.FALSE);
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                A5.A_2.x(scope, null, 0, new BatteryPermissionCoroutine(viewModel, activity, null), 3);
                return result;
            default:
                MainFlagSetter ref2 = MainActivity.Companion;
                LifecycleCoroutineScope scope21 = LifecycleOwnerKt.getLifecycleScope(activity);
                A5.A_2.x(scope21, null, 0, new PermissionNoticeCoroutine(viewModel, activity, null), 3);
                return result;
        }
    }
}
