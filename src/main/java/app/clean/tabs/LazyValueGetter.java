/*
 * Reads a value lazily from the object given at construction, either a pager's page or a guide
 * activity's stage, each time the function is invoked.
 */
package app.clean.tabs;

import androidx.compose.foundation.pager.PagerState;

import com.norroro.clean.ui.activity.guide.GuideDeviceActivity;

import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 to 2 expect a PagerState target and return its current page. Any other kind expects a
 * GuideDeviceActivity, and a mismatched target throws ClassCastException.
 */
public final class LazyValueGetter implements Function0<Object> {
    /**
     * The target is cast on each invoke, not at construction, so a wrong type only fails when the
     * value is first read.
     */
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
                PagerState slot = (PagerState) target;
                // getCurrentPage returns an int, which is boxed here. Each call reflects the
                // pager's page at that moment rather than a cached copy.
                Object content = slot.getCurrentPage();
                return content;
            }
            case 1: {
                PagerState slot = (PagerState) target;
                Object content = slot.getCurrentPage();
                return content;
            }
            case 2: {
                PagerState slot = (PagerState) target;
                Object content = slot.getCurrentPage();
                return content;
            }
            default: {
                GuideDeviceActivity activity = (GuideDeviceActivity) target;
                // This returns the activity's stage field as it stands at call time.
                return activity.stage;
            }
        }
    }
}
