package com.seldezo.utils;

/**
 * An object that accepts and executes tasks.
 */
public interface Dispatcher {

    /**
     * This interface does not fix the unit of delay.
     */
    void postDelayed(Runnable task, long delay);

    Thread getThread();
}
