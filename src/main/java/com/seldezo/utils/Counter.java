/*
 * Wraps a mutable int that can be set and stepped up or down. equals matches another Counter or an
 * Integer holding the same value, and hashCode is that value. getComparator lazily builds one
 * shared comparator that orders counters by value.
 */
package com.seldezo.utils;

import com.seldezo.util.Compare;

public class Counter {

    private static Compare comparator;
    protected int value;

    public Counter() {
        this.value = 0;
    }

    public Counter(int value) {
        this.value = value;
    }

    public static Compare getComparator() {
        Compare result = comparator;
        if (result == null) {
            result = new Compare() {

                @Override
                public int compare(Object o1, Object o2) {
                    // Null or non-Counter arguments count as 0, so comparing null with a counter
                    // holding -2 gives a positive result.
                    int i1 = ((o1 != null) && (o1 instanceof Counter)) ? ((Counter)o1).getValue() : 0;  
                    int i2 = ((o2 != null) && (o2 instanceof Counter)) ? ((Counter)o2).getValue() : 0;
                    // Integer.compare avoids the overflow that subtracting the two values could
                    // cause.
                    return Integer.compare(i1, i2);
                }
                
            };
            comparator = result;
        }
        return result;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void increment() {
        ++value;
    }

    public void decrement() {
        --value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Counter) {
            return value == ((Counter)that).value;
        } else if (that instanceof Integer) {
            return value == ((Integer)that).intValue();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
