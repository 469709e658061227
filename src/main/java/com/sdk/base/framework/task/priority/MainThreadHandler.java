/*
 * Runs task callbacks on the main looper. A message with what 2 passes its progress values to the
 * task's onProgressUpdate. A message with what 1 carries a posted result, and its branch only
 * reads the task's cancelled flag.
 */
package com.sdk.base.framework.task.priority;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {
    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * The byte argument is ignored. It only gives package code access to the private constructor.
     */
    MainThreadHandler(byte b) {
        this();
    }

    @Override
    public final void handleMessage(Message message) {
        TaskMessage taskMessage = (TaskMessage) message.obj;
        switch (message.what) {
            case 1:
                taskMessage.task.cancelled.get();
                return;
            case 2:
                taskMessage.task.onProgressUpdate(taskMessage.values);
                return;
            default:
                return;
        }
    }
}
