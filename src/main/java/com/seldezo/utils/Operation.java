/*
 * Declares a cancellable, stoppable operation that reports success and changes in its active
 * status to a Listener, together with an argument.
 */
package com.seldezo.utils;

public interface Operation {

    public interface Listener {
    	void onSuccess(Operation operation, Object arg);
    	void onStatus(Operation operation, boolean active, Object arg);
    }

    void start(Listener listener, Object arg);
    boolean cancel(String reason);
    void stop();
}
