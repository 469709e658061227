/*
 * Work unit run by the task's FutureTask. It marks the task as started, sets the thread priority
 * to 10, runs doInBackground and posts that result through the task.
 */
package com.sdk.base.framework.task.priority;

import android.os.Process;

final class PriorityCallable<Params, Result> extends TaskCallable<Params, Result> {
    private PriorityAsyncTask<Params, ?, Result> task;

    PriorityCallable(PriorityAsyncTask<Params, ?, Result> task) {
        super((byte) 0);
        this.task = task;
    }

    @Override
    public final Result call() {
        this.task.started.set(true);
        Process.setThreadPriority(10);
        return this.task.postResult(this.task.doInBackground(this.params));
    }
}
