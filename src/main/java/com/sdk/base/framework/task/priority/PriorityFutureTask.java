/*
 * A FutureTask whose done hook posts a result only when the callable never started, for example
 * when cancel runs before the executor reaches the task.
 */
package com.sdk.base.framework.task.priority;

import com.sdk.base.framework.task.log.SdkLog;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

final class PriorityFutureTask<Params, Result> extends FutureTask<Result> {
    private PriorityAsyncTask<Params, ?, Result> owner;

    PriorityFutureTask(PriorityAsyncTask<Params, ?, Result> priorityAsyncTask, Callable<Result> callable) {
        super(callable);
        this.owner = priorityAsyncTask;
    }

    @Override
    protected final void done() {
        try {
            // If call started, it has already posted. get on a cancelled future throws, so the
            // catch posts null instead and logs the message.
            if (!this.owner.started.get()) {
                this.owner.postResult(get());
            }
        } catch(Exception e) {
            if (!this.owner.started.get()) {
                this.owner.postResult(null);
            }
            SdkLog.error("PriorityAsyncTask", e.getMessage(), this.owner.logEnabled);
        }
    }
}
