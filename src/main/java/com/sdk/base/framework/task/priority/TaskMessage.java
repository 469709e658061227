package com.sdk.base.framework.task.priority;

/**
 * What PriorityAsyncTask sends MainThreadHandler: the task, and its result or progress values.
 */
final class TaskMessage<R, D> {
    final PriorityAsyncTask task;
    final D[] values;

    @SafeVarargs
    TaskMessage(PriorityAsyncTask task, D... values) {
        this.task = task;
        this.values = values;
    }
}
