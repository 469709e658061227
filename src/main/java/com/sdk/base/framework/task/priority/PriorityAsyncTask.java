/*
 * Base class for background work. execute hands a FutureTask that wraps doInBackground to one
 * static executor shared by every task. Results and progress come back as messages to a single
 * main-thread handler. The callable and the future share the cancelled and started flags, so a
 * result is posted by the callable once it has run, or by the future if it never started.
 */
package com.sdk.base.framework.task.priority;

import com.sdk.base.framework.config.SdkConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PriorityAsyncTask<Params, Progress, Result> {
    private static final MainThreadHandler handler = new MainThreadHandler((byte) 0);
    private static Executor executor = new SerialExecutor();
    /**
     * Set by cancel before the future is cancelled. publishProgress and the main-thread handler
     * read it.
     */
    final AtomicBoolean cancelled;
    /**
     * Set when call begins. PriorityFutureTask posts a result only while this is still false.
     */
    final AtomicBoolean started;
    private final FutureTask<Result> future;
    private final TaskCallable<Params, Result> worker;
    private volatile boolean executed;
    protected Boolean logEnabled;

    public PriorityAsyncTask() {
        this.cancelled = new AtomicBoolean();
        this.started = new AtomicBoolean();
        this.executed = false;
        this.logEnabled = SdkConfig.LOG_ENABLED;
        // The worker is built first because the future wraps it.
        this.worker = new PriorityCallable<>(this);
        this.future = new PriorityFutureTask<>(this, this.worker);
    }

    Result postResult(Result result) {
        // Sends what 1 to the main-thread handler and returns the same result, so call can also
        // return it as the future's value.
        handler.obtainMessage(1, new TaskMessage<Result, Object>(this, result)).sendToTarget();
        return result;
    }

    protected abstract Result doInBackground(Params... paramsArr);

    protected void onProgressUpdate(Progress... progressArr) {
    }

    public void cancel() {
        cancel(true);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    protected final void publishProgress(Progress... progressArr) {
        if (!this.cancelled.get()) {
            // Progress published after cancel is dropped and never reaches onProgressUpdate.
            handler.obtainMessage(2, new TaskMessage((PriorityAsyncTask) this, (Object[]) progressArr)).sendToTarget();
        }
    }

    public final PriorityAsyncTask<Params, Progress, Result> execute(Params... paramsArr) {
        Executor exec = executor;
        // A task runs at most once; a second execute throws, even after the first run has
        // finished.
        if (this.executed) {
            throw new IllegalStateException("Cannot execute task: the task is already executed.");
        }
        this.executed = true;
        // The params are stored on the callable before the task is submitted, so call reads them
        // once it runs.
        this.worker.params = paramsArr;
        exec.execute(new TaskRunnable(0, this.future));
        return this;
    }
}
