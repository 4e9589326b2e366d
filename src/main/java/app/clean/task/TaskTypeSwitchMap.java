/*
 * Builds, once at class initialization, a static table that turns TaskType ordinals 0, 1 and 2
 * into the labels 1, 2 and 3.
 */
package app.clean.task;

import app.task.TaskType;

public abstract class TaskTypeSwitchMap {
    // Maps enum ordinals to switch case labels.
    public static final int[] $SwitchMap$app$task$TaskType;

    static {
        // The table is sized by the enum's constant count, so any constant after the third keeps
        // the value 0.
        int[] iArr = new int[TaskType.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$task$TaskType = iArr;
    }
}
