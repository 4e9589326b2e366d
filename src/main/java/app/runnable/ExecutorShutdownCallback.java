/*
 * Wraps a result callback so that the executor is shut down once the wrapped callback has handled
 * a result or an error. The executor is shut down after every call, so the executor stops
 * accepting tasks once the first call has been handled.
 */
package app.runnable;

import app.dashboard.DashboardComposables;
import app.work.LoadedData;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Forwards each result to the wrapped callback and shuts the executor down afterwards.
 */
public final class ExecutorShutdownCallback extends DashboardComposables {

    public final DashboardComposables callback;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(
            DashboardComposables callback,
            ThreadPoolExecutor executor
    ) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void onError(Throwable t) {
        ThreadPoolExecutor exec = this.executor;
        try {
            // The finally block shuts the executor down even if the callback throws, and that
            // exception still reaches the caller.
            this.callback.onError(t);
        } finally {
            exec.shutdown();
        }
    }

    @Override
    public final void onEvent(LoadedData event) {
        ThreadPoolExecutor exec = this.executor;
        try {
            this.callback.onEvent(event);
        } finally {
            exec.shutdown();
        }
    }
}
