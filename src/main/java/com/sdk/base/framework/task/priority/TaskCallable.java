package com.sdk.base.framework.task.priority;

import java.util.concurrent.Callable;

/**
 * The work of a task, with the parameters that execute was given.
 */
abstract class TaskCallable<P, R> implements Callable<R> {
    P[] params;

    TaskCallable(byte b) {
    }
}
