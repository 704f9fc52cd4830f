/*
 * Runs CallbackTasks one at a time in the order they were enqueued. enqueue makes the queue each
 * task's listener, and each completion clears running and starts the next pending task. The
 * executor has a single thread, and a new task only starts when running is null.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements CallbackTask.TaskListener
{
    private final ArrayDeque pending = new ArrayDeque();
    private CallbackTask running = null;
    private final ThreadPoolExecutor executor;
    private final BlockingQueue workQueue;

    public TaskQueue()
    {
        workQueue = new LinkedBlockingQueue();
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
    }

    private void runNext()
    {
        // poll returns null when nothing is pending; running then stays null, so the next enqueue
        // starts its task at once.
        running = (CallbackTask)(pending.poll());
        if(running != null)
            running.execute(executor);
    }

    @Override
    public void onTaskFinished(CallbackTask task)
    {
        // Cleared before runNext so that an empty pending queue leaves the queue idle.
        running = null;
        runNext();
    }

    public void enqueue(CallbackTask task)
    {
        task.setListener(this);
        pending.add(task);
        if(running == null)
            runNext();
    }
}
