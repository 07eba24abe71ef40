/*
 * Growable circular queue of Runnables guarded by the object's monitor. add stores at tail and
 * wakes waiters, take blocks until an item exists and removes it from head, and peek looks without
 * removing. head equals tail only when the queue is empty. The subclass hooks run once per add
 * (beforeAdd) and once per cleared item (releaseItem).
 */
package com.seldezo.core;

public abstract class RunnableQueue {
    private volatile int head = 0;
    private volatile int tail = 0;
    private Runnable[] buffer;

	public RunnableQueue() {
        this(GROW_STEP);
    }

	private RunnableQueue(int initialCapacity) {
		buffer = new Runnable[initialCapacity];
	}

	public abstract void beforeAdd();

	public abstract void releaseItem();

	public void add(Runnable r) {
		synchronized (this) {
			beforeAdd();
			buffer[tail] = r;
			tail++;
			if (tail >= buffer.length) {
				tail = 0;
			}
			// A full ring is grown at once so that head==tail keeps meaning empty. For example,
			// with 64 slots and head 10, slots 0-9 stay, slots 10-63 move to 74-127, and head
			// becomes 74.
			if (tail == head) {
				Runnable[] b = new Runnable[buffer.length + GROW_STEP];
				for (int n = 0; n < tail; n++) {
					b[n] = buffer[n];
				}
				for (int n = head; n < buffer.length; n++) {
					b[n + GROW_STEP] = buffer[n];
				}
				head += GROW_STEP;
				buffer = b;
			}
			notifyAll();
		}
	}

	public void clear() {
		synchronized (this) {
			if (head < tail) {
				for (int i = head; i < tail; i++) {
					releaseItem();
					buffer[i] = null;
				}
			} else if (head > tail) {
				for (int i = head; i < buffer.length; i++) {
					releaseItem();
					buffer[i] = null;
				}
				for (int i = 0; i < tail; i++) {
					releaseItem();
					buffer[i] = null;
				}
			}
			head = 0;
			tail = 0;
		}
	}

	public Runnable take() {
		synchronized (this) {
			while (head == tail) {
				try {
					wait();
				} catch (InterruptedException ignored) {
				}
			}
			Runnable r = buffer[head];
			buffer[head] = null;
			head++;
			if (head >= buffer.length) {
				head = 0;
			}
			return r;
		}
	}

	public Runnable peek() {
		synchronized (this) {
			if (head == tail) {
				return null;
			} else {
				return buffer[head];
			}
		}
	}

	private static final int GROW_STEP = 64;
}
