/*
 * Sets the shared main-screen flag that controls the notification dialog, so plain Java code can
 * change it.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.MainActivity;

public final class MainFlagSetter {
    public static void setNotifyDialogVisible(boolean visible) {
        MainActivity.Companion.getShowNotifyDialog().setValue(visible);
    }
}
