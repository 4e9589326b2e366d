/*
 * Fills an analytics Bundle with a permission outcome taken from a PermissionResult, in the form
 * chosen by kind.
 */
package app.clean.tabs;

import android.os.Bundle;

public final class PermissionStateBundleWriter implements kotlin.jvm.functions.Function1<Object, Object> {
    public final model.PermissionResult result;
    public final int kind;

    public PermissionStateBundleWriter(model.PermissionResult result, int i) {
        this.kind = i;
        this.result = result;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        Bundle bundle = (Bundle) p1;
        switch (kind) {
            case 0:
                // With kind 0, only permission_state is written: "manual" when result.manual is
                // true, otherwise "auto".
                bundle.putString("permission_state", result.manual ? "manual" : "auto");
                return kotlin.Unit.INSTANCE;
            default:
                // Any other kind always writes "manual", then writes result_type from granted. For
                // example, granted false gives permission_state "manual" and result_type "refuse".
                bundle.putString("permission_state", "manual");
                bundle.putString("result_type", result.granted ? "pass" : "refuse");
                return kotlin.Unit.INSTANCE;
        }
    }
}
