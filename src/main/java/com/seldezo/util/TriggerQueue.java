package com.seldezo.util;

import java.util.ArrayList;
import java.util.List;

public class TriggerQueue {
	private List<Runnable> pending;
	private boolean triggered;

	/** tells if this queue has been triggered */
	public synchronized boolean isTriggered() {
		return triggered;
	}

	/** Remove a scheduled task that you might no longer need */
	public synchronized void remove(Runnable task) {
		if(task == null || pending == null) return;
		pending.remove(task);
	}

	/** Trigger ALL tasks in this queue, and complete them */
	public void trigger() {
		// Tasks are swapped out under the lock and run outside it, on one background thread, in
		// the order they were added. Tasks added after a trigger wait for the next trigger.
		final List<Runnable> toRun;
		synchronized(this) {
			triggered = true;
			toRun = pending;
			pending = null;
		}
		if (toRun == null)
			return;

		new BackgroundTask("async trigger set") {
			@Override
			public void run() {
				for(Runnable task : toRun) {
					task.run();
				}
			}
		}.start();
	}

	/** Schedule a task to run when this queue is triggered */
	public synchronized void add(Runnable task) {
		if (task == null)
			return;

		if (pending == null)
			pending = new ArrayList<>();

		pending.add(task);
	}

	/** Reset the trigger to prepare for reuse */
	public void reset() {
		synchronized (this) {
			if (pending != null)
				pending.clear();

			pending = null;
			triggered = false;
		}
	}
}
