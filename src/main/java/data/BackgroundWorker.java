package data;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BackgroundWorker {
    public final ExecutorService executor; // the executor service to use
    public final ArrayList<Future<?>> tasks = new ArrayList<>(); // the tasks to await
    public volatile boolean running = true; // the running flag, volatile because it will be accessed by multiple threads

    /**
     * Constructor
     * @param threads the number of threads to use
     */
    public BackgroundWorker(int threads)
    {
        executor = Executors.newFixedThreadPool(threads);
    }

    /**
     * Shuts down the executor service
     */
    public void shutdown()
    {
        // Set before shutdownNow so later submit and awaitTasks calls throw; nothing sets it back.
        running = false;
        executor.shutdownNow();
    }

    /**
     * Awaits all tasks to finish
     */
    public void awaitTasks()
    {
        ensureReady();
        // Clearing the flag makes submit and nested awaitTasks calls throw while waiting, so the
        // list isn't changed during iteration.
        running = false;
        try {
            for (Future<?> task : tasks) {
                try {
                    task.get();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                } catch (ExecutionException e) {
                    throw new RuntimeException(e);
                }
            }
        } finally {
            tasks.clear();
            running = true;
        }
    }

    /**
     * Throws if the worker is not ready to accept or await tasks
     */
    public final void ensureReady()
    {
        if (!running) throw new IllegalStateException("BackgroundWorker is not ready");
    }

    /**
     * Adds a task to the queue
     */
    public void submit(Runnable task)
    {
        ensureReady();
        tasks.add(executor.submit(task));
    }
}
