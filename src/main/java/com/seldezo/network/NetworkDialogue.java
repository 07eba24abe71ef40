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

    boolean isClosed();

    void runOn(Runner runner, Runnable runnable);

    void post(Runnable runnable);

    void cancel();

    boolean isRunning();

    boolean isFinished();

    boolean isSuccessful();

    boolean isFailed();

    String getError();

    void step();

    int getNetworkType();

    // Stores the callback (run on the runner when one is given) and enqueues the dialogue.
    void setCallback(Runnable callback);

    void setCallback(Runner runner, Runnable callback);
}
