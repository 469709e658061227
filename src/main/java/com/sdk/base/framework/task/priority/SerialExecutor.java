package com.sdk.base.framework.task.priority;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs TaskRunnables one at a time on a background thread, in TaskRunnable's order.
 */
class SerialExecutor implements Executor {
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    SerialExecutor() {
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
