package com.seldezo.network;

import com.seldezo.util.Runner;

/**
 * The interface exposes four separate state queries (running, done, closed, cancelled) and defines
 * no ordering between them.
 */
public interface NetworkDialogue {
    void reset();

    int getId();

    String getName();

    void run();

    boolean isCancelled();

    void close();

    boolean isDone();

    boolean isSuccessful();

    boolean isClosed();

    void runOn(Runner runner, Runnable runnable);

    void post(Runnable runnable);

    void cancel();

    boolean isRunning();
}
