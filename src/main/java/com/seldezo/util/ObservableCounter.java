package com.seldezo.util;

import com.seldezo.util.coroutines.FlowHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holder class for an observable int counter value
 */
public class ObservableCounter {
	/**
	 * Integer value to hold in...
	 */
	protected int count;
	/**
	 * A flag indicating that listener should refresh the data observed...
	 */
	private boolean changed;

	/**
	 * Default constructor
	 */
	public ObservableCounter() {
		// Field initializers run before this body, so countFlow already exists here.
		countFlow.setValue(0);
	}

	/**
	 * Reduces 1 count
	 */
	public void decrement() {
		boolean needPublish = false;
		synchronized (this) {
			// The count never goes below zero. Decrementing at zero neither marks changed nor
			// publishes.
			if (count > 0) {
				--count;
				changed = true;
				needPublish = true;
			}
		}
		if (needPublish) publish();
	}

	/**
	 * Sets counter to specified value
	 */
	public boolean setCount(int value) {
		boolean needPublish = false;
		synchronized (this) {
			// The changed flag is cleared even when the value is the same. The method returns true
			// only when the count actually differed.
			this.changed = false;
			changedFlow.setValue(false);
			if (this.count != value) {
				this.count = value;
				needPublish = true;
			}
		}
		if (needPublish) publish();
		return needPublish;
	}

	private final MutableStateFlow<Integer> countFlow = FlowHelper.createStateFlow(0);
	public Flow<Integer> getCountFlow() { return countFlow; }

	private final MutableStateFlow<Boolean> changedFlow = FlowHelper.createStateFlow(false);
	public Flow<Boolean> getChangedFlow() { return changedFlow; }

	/**
	 * Increments 1 count
	 */
	public void increment() {
		synchronized (this) {
			++count;
			changed = true;
		}
		publish();
	}

	/**
	 * Marks the counter as changed and publishes the change flag to observers.
	 */
	public synchronized void markChanged() {
		changed = true;
		changedFlow.setValue(true);
	}

	/**
	 * @return {@code true} if current state changed, {@code false} otherwise
	 */
	public synchronized boolean isChanged() {
		return changed;
	}

	public synchronized void publish() {
		countFlow.setValue(count);
		changedFlow.setValue(changed);
	}

	/**
	 * Converts object to string value
	 * @return string value of current count
	 */
	@Override public String toString() {
		return Integer.toString(count);
	}

	/**
	 * Subtracts the specified amount from the count.
	 * @param amount the value you wish to subtract
	 */
	public void subtract(int amount) {
		boolean needPublish = false;
		synchronized (this) {
			if (count > 0) {
				// Clamps at zero: a count of 5 minus 8 gives 0. A count already at 0 stays
				// untouched and is not published.
				count = count >= amount ? (count - amount) : 0;
				changed = true;
				needPublish = true;
			}
		}
		if (needPublish) publish();
	}

	/**
	 * Returns current counted value
	 * @return counter value
	 */
	public synchronized int getCount() {
		return count;
	}
}
