/*
 * Keeps one value whose reads and writes all lock on the holder. getAndSet swaps in a new value
 * and returns the old one, and setIfEmpty stores only while the value is null, returning whether
 * it did.
 */
package com.seldezo.utils;

/**
 * Helper for synchronizing access to non-thread-safe data.
 */
public class SyncHolder<T> {

    private T value;

    public SyncHolder(T value) {
        this.value = value;
    }

    public SyncHolder() {
    }

    public synchronized T get() {
        return value;
    }

    public synchronized T getAndSet(T newValue) {
        T oldValue = value;
        value = newValue;
        return oldValue;
    }

    public synchronized boolean setIfEmpty(T value) {
        if (this.value == null) {
            this.value = value;
            return true;
        } else {
            return false;
        }
    }
}
