/*
 * Pairs a name with a mutable timestamp and supplies shared comparators that order entries by time
 * ascending, by time descending, or by name ignoring case. Each comparator is built on first
 * request and then reused. Each also accepts a bare LongHolder or String alongside entries, so a
 * list can be searched with a plain key.
 */
package com.seldezo.utils;

import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;

public class TimestampedName {
    public TimestampedName(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public void setTimestamp(long t) {
        timestamp = t;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    protected String name;
    private long timestamp;

    public static Compare byTime() {
        if (timeComparator == null) {
            timeComparator = new Compare() {
                @Override
                public int compare(Object a, Object b) {
                    return compareTimestamps(a, b);
                }
            };
        }
        return timeComparator;
    }

    public static Compare byTimeDesc() {
        if (timeDescComparator == null) {
            timeDescComparator = new Compare() {
                @Override
                public int compare(Object a, Object b) {
                    // Swapping the arguments reverses the order, so newer timestamps sort first.
                    return compareTimestamps(b, a);
                }
            };
        }
        return timeDescComparator;
    }

    /**
     * Reads a timestamp from a TimestampedName or a LongHolder; null and any other type count as
     * 0. Long.compare avoids the overflow a subtraction could hit, so an entry at 3 against
     * LongHolder(5) gives -1.
     */
    private static int compareTimestamps(Object a, Object b) {
        long x = 0;
        if (a != null) {
            if (a instanceof TimestampedName) {
                x = ((TimestampedName) a).timestamp;
            } else if (a instanceof LongHolder) {
                x = ((LongHolder)a).getValue();
            }
        }
        long y = 0;
        if (b != null) {
            if (b instanceof TimestampedName) {
                y = ((TimestampedName) b).timestamp;
            } else if (b instanceof LongHolder) {
                y = ((LongHolder)b).getValue();
            }
        }
        return Long.compare(x, y);
    }

    public static Compare byName() {
        if (nameComparator == null) {
            nameComparator = new Compare() {
                @Override
                public int compare(Object a, Object b) {
                    String x = null;
                    if (a != null) {
                        if (a instanceof TimestampedName)
                            x = ((TimestampedName)a).name;
                        else if (a instanceof String) {
                            x = (String)a;
                        }
                    }
                    String y = null;
                    if (b != null) {
                        if (b instanceof TimestampedName)
                            y = ((TimestampedName)b).name;
                        else if (b instanceof String) {
                            y = (String)b;
                        }
                    }
                    // Null and any type other than TimestampedName or String compare as an empty
                    // string.
                    return StringUtils.compareIgnoreCase(StringUtils.nullToEmpty(x), StringUtils.nullToEmpty(y)); // Ignore case
                }
            };
        }
        return nameComparator;
    }

    /**
     * Cached comparator instances, null until their factory method is first called.
     */
    private static Compare timeComparator;
    private static Compare timeDescComparator;
    private static Compare nameComparator;
}
