/*
 * A mutable holder for a long that starts at 0; TimestampedName's time comparators read it, so a
 * bare number can be compared with named entries.
 */
package com.seldezo.utils;

public class LongHolder {
    public LongHolder() {
        value = 0;
    }
    public long getValue() {
        return value;
    }
    @Override
    public String toString() {
        return Long.toString(value);
    }
    public void setValue(long value) {
        this.value = value;
    }

    public LongHolder(long value) {
        this.value = value;
    }

    private long value;
}
