/*
 * Declares scheduling of named Runnable tasks, plus queries for running state, stopping and the
 * current time.
 */
package com.seldezo.utils;

public interface Scheduler {
	void schedule( long msMs, Runnable r, String Name );
	boolean isRunning();
	void stop();
	long getCurrentTime();
}
