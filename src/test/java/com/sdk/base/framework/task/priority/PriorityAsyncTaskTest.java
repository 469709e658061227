/*
 * Tests PriorityAsyncTask and its SerialExecutor. Each test starts tasks whose work appends to the
 * shared events list from the worker thread, while progress updates append on the main looper.
 * GameHarness.idleUntil pumps that looper from the test thread until a condition holds. A
 * CountDownLatch gate holds a task inside its work, so the test can check what is queued,
 * cancelled or delivered before it lets the work finish.
 */
package com.sdk.base.framework.task.priority;

import static org.cocos2dx.javascript.GameHarness.idleUntil;
import static org.cocos2dx.javascript.GameHarness.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A caller's task on the shared executor: work off the main thread, progress on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PriorityAsyncTaskTest {
    /**
     * Synchronized because worker threads append to it while the test thread reads it and filters
     * it with removeIf.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** Records where its work and progress run; waits for gate, if given, before its work ends. */
    private class RecordingTask extends PriorityAsyncTask<String, Integer, String> {
        /**
         * Null means the work never waits.
         */
        private final CountDownLatch gate;
        /**
         * Volatile so that the test thread sees the thread that the worker wrote.
         */
        volatile Thread worker;

        RecordingTask(CountDownLatch gate) {
            this.gate = gate;
        }

        @Override
        protected String doInBackground(String... names) {
            worker = Thread.currentThread();
            events.add("start " + names[0]);
            // Published before the gate, so "progress 1 on main" tells a test that this task is
            // running and is now held by its gate.
            publishProgress(1);
            try {
                if (gate != null) {
                    // The wait is bounded at ten seconds, so a gate that is never counted down
                    // still lets the work end instead of hanging the test.
                    gate.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // An interrupt, such as the one the cancel test expects, is recorded, and the work
                // still goes on to its end.
                events.add("interrupted " + names[0]);
            }
            publishProgress(2);
            events.add("end " + names[0]);
            return names[0];
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            events.add("progress " + values[0] + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main"));
        }
    }

    @Test
    public void workRunsOffTheMainThreadAndProgressReachesTheMainThread() {
        RecordingTask task = new RecordingTask(null);
        task.execute("a");
        // With no gate the four events are start, progress 1, progress 2 and end; the two progress
        // entries appear only once idleUntil has run the main looper.
        idleUntil(() -> events.size() == 4);
        assertNotSame(Looper.getMainLooper().getThread(), task.worker);
        // Keeps only the progress entries, so the check does not depend on how they interleave
        // with start and end.
        events.removeIf(event -> !event.startsWith("progress"));
        assertEquals(Arrays.asList("progress 1 on main", "progress 2 on main"), events);
    }

    @Test
    public void aTaskRunsOnlyOnce() {
        RecordingTask task = new RecordingTask(null);
        task.execute("a");
        try {
            // A second execute on the same task must throw IllegalStateException; reaching fail()
            // means it did not.
            task.execute("a");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void tasksRunOneAtATimeInTheOrderTheyCame() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        new RecordingTask(gate).execute("a");
        new RecordingTask(null).execute("b");
        new RecordingTask(null).execute("c");
        idleUntil(() -> events.contains("start a"));
        // Gives the executor time to start "b" if it ran tasks side by side, so the next assertion
        // can catch that.
        Thread.sleep(200);
        assertFalse(events.contains("start b"));
        gate.countDown();
        idleUntil(() -> events.contains("end c"));
        // Progress entries are dropped because they arrive on the main looper at times that depend
        // on its pumping, not on task order.
        events.removeIf(event -> event.startsWith("progress"));
        assertEquals(Arrays.asList("start a", "end a", "start b", "end b", "start c", "end c"), events);
    }

    @Test
    public void higherPriorityRunsFirstThenArrivalOrder() throws Exception {
        // A private executor, so tasks queued by other tests cannot affect the order checked here.
        SerialExecutor executor = new SerialExecutor();
        CountDownLatch gate = new CountDownLatch(1);
        // This first runnable blocks on the gate and occupies the executor, so the next three
        // queue up behind it.
        executor.execute(new TaskRunnable(0, () -> {
            try {
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }));
        executor.execute(new TaskRunnable(0, () -> events.add("low 1")));
        executor.execute(new TaskRunnable(5, () -> events.add("high")));
        executor.execute(new TaskRunnable(0, () -> events.add("low 2")));
        gate.countDown();
        // The blocking runnable records nothing, so three entries means that all the queued
        // runnables have run.
        idleUntil(() -> events.size() == 3);
        // Priority 5 beats the two priority-0 runnables; between those two, arrival order decides,
        // so "low 1" comes before "low 2".
        assertEquals(Arrays.asList("high", "low 1", "low 2"), events);
    }

    @Test
    public void aTaskCancelledBeforeItStartsPostsOneResultAndLogsButNeverRuns() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        new RecordingTask(gate).execute("a");
        RecordingTask waiting = new RecordingTask(null);
        waiting.execute("b");
        // Once "a" has published, it is running and held, so "b" is still waiting in the queue.
        idleUntil(() -> events.contains("progress 1 on main"));
        waiting.cancel();
        // The cancel has posted work to the main looper without running it there.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logs("PriorityAsyncTask").size());
        gate.countDown();
        idleUntil(() -> events.contains("end a"));
        // Time for the executor to reach "b" if the cancel had not removed it.
        Thread.sleep(200);
        assertFalse(events.contains("start b"));
        assertTrue(waiting.isCancelled());
    }

    @Test
    public void progressAfterCancelIsDropped() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        RecordingTask task = new RecordingTask(gate);
        task.execute("a");
        // Cancelling while the task is held at the gate.
        idleUntil(() -> events.contains("progress 1 on main"));
        task.cancel();
        idleUntil(() -> events.contains("end a"));
        shadowOf(Looper.getMainLooper()).idle();
        // Interrupting the gate's wait yields "interrupted a", and progress 2, published after the
        // cancel, never reaches onProgressUpdate.
        assertEquals(Arrays.asList("start a", "progress 1 on main", "interrupted a", "end a"), events);
    }
}
