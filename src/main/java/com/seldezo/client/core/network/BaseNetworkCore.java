/*
 * Runs queued network dialogues on one background loop posted through the power manager.
 * addDialogue queues a task and starts the loop if none is running. The loop steps each unfinished
 * task in turn and closes and removes finished ones. The task list and running flag are shared
 * with callers and guarded by the WaitSignal monitor, which also wakes the loop when work arrives.
 * Once both holds are released, queued tasks are cancelled and closed.
 */
package com.seldezo.client.core.network;

import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.network.NetworkDialogue;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.util.WaitSignal;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNetworkCore implements NetworkDialogueCore {
	/**
	 * Wait in milliseconds between passes in which no task finished; returned by getTaskCount.
	 */
	private static final int IDLE_DELAY_MS = 100;

	public BaseNetworkCore(Logger logger, Lazy<PowerManager> powerManager) {
		this.logger = logger;
		this.powerManager = powerManager;
	}

	@Override
	public WaitSignal getLogger() {
		return thread;
	}

	@Override
	public void acquireHold(boolean foreground) {
		if (foreground) {
			foregroundHold = true;
		} else {
			backgroundHold = true;
		}
	}

	@Override
	public void releaseHold(boolean foreground) {
		if (foreground) {
			foregroundHold = false;
		} else {
			backgroundHold = false;
		}
		// Releasing one kind of hold while the other is still held keeps the queued tasks.
		if (!foregroundHold && !backgroundHold) {
			shutdown();
		}
	}

	@Override
	public void addDialogue(NetworkDialogue task) {
		synchronized (thread) {
			// Only an add made while no loop is running starts a loop. The loop exits under this
			// same lock when it empties the list, so every task has a runner.
			boolean start = !running;
			dialogues.add(task);
			if (start) {
				running = true;
				getPowerManager().setWakeReason("network core " + getCoreName());
				startThread();
			} else {
				thread.notifyWaiters();
			}
		}
	}

	@Override
	public void cancelAll() {
		NetworkDialogue[] tasks = null;
		// Tasks are copied and cleared under the lock but cancelled and closed outside it, so a
		// slow cancel does not block addDialogue or the loop; an empty list is left untouched.
		synchronized (thread) {
			if (!dialogues.isEmpty()) {
				tasks = dialogues.toArray(new NetworkDialogue[dialogues.size()]);
				dialogues.clear();
				getPowerManager().acquireNamedWakeLock("network core " + getCoreName());
			}
		}
		if (tasks != null) {
			for (int i = 0; i < tasks.length; i++) {
				tasks[i].cancel();
				tasks[i].close();
			}
		}
	}

	@Override
	public int getTaskCount() {
		return IDLE_DELAY_MS;
	}

	public abstract String getCoreName();

	private void startThread() {
		getPowerManager().postNamed(this::runTasks, "run network tasks");
	}

	private void runTasks() {
		while (true) {
			int i = 0;
			// Set when a task finished during this pass, so the next pass starts without waiting
			boolean sleep = false;
			while (true) {
				NetworkDialogue dlg = null;
				boolean remove = false;
				boolean exit = false;
				synchronized (thread) {
					if (i >= dialogues.size()) {
						// An index past the end at slot 0 means the list is empty; otherwise this
						// pass is over.
						if (i == 0) {
							running = false;
							logger.warn("Networking thread was started with no work available");
							return;
						}
						break;
					}
					dlg = dialogues.get(i);
					if (dlg.isFinished()) {
						// Removing at i shifts the next task into slot i, so i is not advanced.
						dialogues.remove(i);
						exit = dialogues.isEmpty();
						if (exit) {
							// Clearing running under the lock before returning means a later
							// addDialogue starts a new loop.
							running = false;
							getPowerManager().acquireNamedWakeLock("network core " + getCoreName());
						}
						remove = true;
					} else {
						++i;
						exit = false;
					}
				}
				// close() and step() run outside the lock, so addDialogue is not blocked while a task
				// runs.
				if (remove) {
					dlg.close();
				} else {
					try {
						dlg.step();
					} catch (Throwable e) {
						logger.logError("Failed to iterate a network task [" + dlg.getClass().getName() + "]" + "\n", e);
						dlg.close();
					}
					if (dlg.isFinished()) {
						sleep = true;
					}
				}
				if (exit) {
					return;
				}
			}
			if (!sleep) {
				// With no task finished this pass, the loop waits up to 100 ms or until
				// addDialogue notifies.
				thread.awaitTimeout(getTaskCount());
			}
		}
	}

	private void shutdown() {
		cancelAll();
		thread.notifyWaitersSync();
	}

	private PowerManager getPowerManager() {
		return powerManager.get();
	}

	private boolean foregroundHold;
	private boolean backgroundHold;
	private boolean running;
	private final List<NetworkDialogue> dialogues = new ArrayList<NetworkDialogue>();
	private final Logger logger;
	private final Lazy<PowerManager> powerManager;
	private final WaitSignal thread = new WaitSignal();
}
