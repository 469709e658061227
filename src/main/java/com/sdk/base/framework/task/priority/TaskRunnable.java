package com.sdk.base.framework.task.priority;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A runnable with a priority. Higher priority runs first; equal ones run in the order they came.
 */
class TaskRunnable implements Runnable, Comparable<TaskRunnable> {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    final int priority;
    private final long sequence = SEQUENCE.getAndIncrement();
    private final Runnable runnable;

    TaskRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }

    @Override
    public int compareTo(TaskRunnable other) {
        if (priority != other.priority) {
            return Integer.compare(other.priority, priority);
        }
        return Long.compare(sequence, other.sequence);
    }
}
