package com.seldezo.util;

/**
 * Semaphore-like wrapper around {@link Object#wait(long)} and {@link Object#notifyAll()}.
 *
 * A thread can wait with {@link #awaitTimeout(long)} and be woken up early with
 * {@link #signalAndNotify()}.
 */
@SuppressWarnings("WeakerAccess")
public class WaitSignal {

	private boolean signaled;

	public synchronized void awaitTimeout(long millis) {
		waitTimeout(millis);
	}

	/**
	 * The caller must already hold this object's monitor. Values below 1 return at once, because
	 * wait(0) would block until notified with no timeout.
	 */
	public void waitTimeout(long millis) {
		if (millis < 1L) {
			return;
		}
		try { wait(millis); } catch (Throwable ignored) {}
	}

	public boolean isSignaled() {
		return signaled;
	}

	public synchronized boolean isSignaledSync() {
		return signaled;
	}

	public void reset() {
		signaled = false;
	}

	public synchronized void resetSync() {
		signaled = false;
	}

	public void signal() {
		signaled = true;
	}

	public synchronized void signalAndNotify() {
		signaled = true;
		notifyWaiters();
	}

	/**
	 * The caller must hold the monitor. Otherwise notifyAll throws, the exception is swallowed,
	 * and no waiter wakes.
	 */
	public void notifyWaiters() {
		try { notifyAll(); } catch (Throwable ignored) { }
	}
	
	public synchronized void notifyWaitersSync() {
		notifyWaiters();
	}
}
