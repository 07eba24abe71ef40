package com.seldezo.network;

import com.seldezo.util.Runner;

/**
 * One network exchange, stepped by a NetworkDialogueCore (or run blocking). The state queries
 * (finished, successful, failed, cancelled) define no ordering between them.
 */
public interface NetworkDialogue {
    void step();

    void run();

    boolean isFinished();

    boolean isSuccessful();

    boolean isFailed();

    boolean isCancelled();

    String getError();

    int getNetworkType();

    void close();

    /**
     * Queues the dialogue on its core; the callback (which may be null) runs once it is closed.
     */
    void start(Runnable callback);

    /**
     * As start(Runnable), with the callback posted on the given runner.
     */
    void start(Runner runner, Runnable callback);

    void cancel();
}
