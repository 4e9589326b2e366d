/*
 * Acts as a Bundle consumer for event logging: invoke adds two string entries to the given bundle
 * and returns Unit. It checks the activity on every call, so the value reflects the state at the
 * moment of logging.
 */
package app.clean.check;

import android.os.BaseBundle;
import android.os.Bundle;

import com.norroro.clean.ui.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Fills the event bundle with the source and whether the permission check passed.
public final class ResultBundleFiller implements Function1<Bundle, Unit> {
    public final int type ;
    public final BaseActivity activity;
    public ResultBundleFiller(BaseActivity activity , int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Convenience constructor that selects type 0.
     */
    public ResultBundleFiller(BaseActivity activity) {
        this(activity, 0);
    }

    public final Unit invoke(Bundle value) {
        // Type 0 and every other type write the same entries, so type does not change the output.
        switch(type) {
            case 0:{
                BaseBundle bundle = (Bundle)value;
                String fromKey = "from";
                String fromValue = "general";
                bundle.putString(fromKey, fromValue);
                String resultKey = "result_type";
                String resultValue;
              // A true result gives result_type pass and false gives refuse; from is always
              // general.
              boolean result = PermissionUtils.isIgnoringBatteryOptimizations2(activity);
                if (result)
                    resultValue = "pass";
                else
                    resultValue = "refuse";

                // Keys are written in a fixed order, from first and then result_type. A key
                // already present in the bundle is overwritten.
                bundle.putString(resultKey, resultValue);

                return  Unit.INSTANCE;

            }
            default:{
                BaseBundle bundle = (Bundle)value;
                String fromKey = "from";
                String fromValue = "general";
                bundle.putString(fromKey, fromValue);
                String resultKey = "result_type";
                String resultValue;

               boolean result = PermissionUtils.isIgnoringBatteryOptimizations2(activity);
                if (result)
                    resultValue = "pass";
                else
                    resultValue = "refuse";

                bundle.putString(resultKey, resultValue);

                return  Unit.INSTANCE;

            }


        }


    }
}
