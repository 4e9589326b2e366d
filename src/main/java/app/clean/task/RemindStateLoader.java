/*
 * Refreshes the reminder screen's permission state in one pass, run as a coroutine body. It asks
 * PermissionUtils about notification posting, notification listener access and the battery
 * optimization exemption, then writes the results into the activity's observable state. invoke
 * creates a fresh copy and runs the body, which never suspends.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.RemindActivity;
import app.clean.check.PermissionUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RemindStateLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemindActivity activity;

    public RemindStateLoader(RemindActivity activity, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        ((RemindStateLoader) create((CoroutineScope) $this$launch, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Boolean valueOf;
        ResultKt.throwOnFailure($result);
        RemindActivity $this$RemindStateLoader_u24lambda_u240_u241 = this.activity;
        // The section is shown unless all three checks pass. The && stops at the first missing
        // grant; e.g. no post permission sets the value to true without querying the other two.
        if (PermissionUtils.INSTANCE.hasPostNotificationsPermission($this$RemindStateLoader_u24lambda_u240_u241) && PermissionUtils.INSTANCE.isNotificationListenerEnabled($this$RemindStateLoader_u24lambda_u240_u241) && PermissionUtils.INSTANCE.isIgnoringBatteryOptimizations2($this$RemindStateLoader_u24lambda_u240_u241)) {
            valueOf = Boxing.boxBoolean(false);
        } else {
            valueOf = Boxing.boxBoolean(true);
        }
        int unused = RemindActivity.INITIAL_STATE;
        $this$RemindStateLoader_u24lambda_u240_u241.showPermissionSection.setValue(valueOf);
        // The post-notifications check runs a second time here rather than reusing the result
        // above.
        $this$RemindStateLoader_u24lambda_u240_u241.notificationsEnabled.setValue(Boxing.boxBoolean(PermissionUtils.INSTANCE.hasPostNotificationsPermission($this$RemindStateLoader_u24lambda_u240_u241)));
        // This reads back the value written on the line above, so it must stay after it;
        // notificationsEnabled true gives notificationsDisabled false.
        $this$RemindStateLoader_u24lambda_u240_u241.notificationsDisabled.setValue(Boxing.boxBoolean(!(((Boolean) $this$RemindStateLoader_u24lambda_u240_u241.notificationsEnabled.getValue()).booleanValue())));
        // Every run of this load hides the top banner.
        $this$RemindStateLoader_u24lambda_u240_u241.showTopBanner.setValue(Boxing.boxBoolean(false));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemindStateLoader(this.activity, continuation);
    }
}
