/*
 * Event type 133 carrying a name, an integer priority and an urgent flag.
 */
package com.seldezo.client.core.events;

public class PriorityEvent extends BaseEvent {
    /**
     * Named priority levels from 0 to 3; the constructor does not check that its priority is one
     * of them.
     */
    public static class Option {
        public static final int NONE = 0;
        public static final int LOW = 1;
        public static final int NORMAL = 2;
        public static final int HIGH = 3;
    }

    public PriorityEvent(String name, int priority, boolean urgent) {
        super(133);
        this.name = name;
        this.priority = priority;
        this.urgent = urgent;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isUrgent() {
        return urgent;
    }

    private final String name;
    private final int priority;
    private final boolean urgent;
}
