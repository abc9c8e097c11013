/*
 * A single daemon thread that runs posted handlers one after another, in posting order. An atomic
 * counter tracks handlers that have been posted but have not finished onStart; isBusy reads that
 * counter. ActorManager relies on isBusy to find an idle actor in a pool. stop shuts the thread
 * down.
 */
package com.solrenia.seach.actor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A worker thread that runs what is posted to it one at a time, in order.
 */
public class AppActor {

    private final long id;
    private final ExecutorService executor;
    /** Handlers posted and not yet run. */
    private final AtomicInteger queued = new AtomicInteger();

    public AppActor(long id, String name) {
        this.id = id;
        // The thread is a daemon, so it does not keep the process alive. It is named name-id, for
        // example "scan-3".
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name + "-" + id);
            thread.setDaemon(true);
            return thread;
        });
    }

    public long getId() {
        return id;
    }

    public void post(ActorHandler handler) {
        // The counter rises before the task is queued, so isBusy is true as soon as post returns.
        queued.incrementAndGet();
        executor.execute(() -> {
            try {
                handler.onStart(id);
            } finally {
                // The decrement sits in finally so an exception in onStart still frees the count.
                // The exception then propagates, so onFinish is skipped.
                queued.decrementAndGet();
            }
            // onFinish runs after the decrement, so a handler that checks for idle from here sees
            // this actor as not busy when nothing else is queued.
            handler.onFinish();
        });
    }

    /** Whether something posted to it is still queued or running. */
    public boolean isBusy() {
        return queued.get() > 0;
    }

    /** Ends the thread; what is still queued never runs. */
    public void stop() {
        // shutdownNow interrupts the running handler and drops the queued ones; their increments
        // are never undone.
        executor.shutdownNow();
    }
}
