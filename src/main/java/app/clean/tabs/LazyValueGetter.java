package app.clean.tabs;

import com.norroro.clean.ui.activity.guide.GuideDeviceActivity;

/**
 * Kinds 0 to 2 expect an F.e_2 target and return its o() value. Any other kind expects a
 * GuideDeviceActivity, and a mismatched target throws ClassCastException.
 */
public final class LazyValueGetter implements p5.a_2 {
    public final Object target;
    public final int kind;

    public LazyValueGetter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                F.e_2 slot = (F.e_2) target;
                Object content = slot.o();
                return content;
            }
            case 1: {
                F.e_2 slot = (F.e_2) target;
                Object content = slot.o();
                return content;
            }
            case 2: {
                F.e_2 slot = (F.e_2) target;
                Object content = slot.o();
                return content;
            }
            default: {
                GuideDeviceActivity activity = (GuideDeviceActivity) target;
                return activity.stage;
            }
        }
    }
}
