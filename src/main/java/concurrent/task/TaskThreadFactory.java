/*
 * Creates threads in one of two ways chosen by kind. Kind 0 gives a plain Thread named
 * TD.TaskExecuteThread; any other kind wraps the runnable in a TaskThread.
 */
package concurrent.task;

import java.util.concurrent.ThreadFactory;

import threads.TaskThread;

public final class TaskThreadFactory implements ThreadFactory {
    public final int kind;

    public TaskThreadFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(runnable, "TD.TaskExecuteThread");
            default:
                return new TaskThread(runnable);
        }
    }
}
