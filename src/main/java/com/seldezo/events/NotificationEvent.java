/*
 * Notification event contract with a timestamp, text, priority and a writable silent flag.
 */
package com.seldezo.events;

public interface NotificationEvent extends Event {
    /**
     * Values 1, 4 and 16 each use a separate bit, so they can be combined with |.
     */
    public static class NotificationFlags {
        public static final int FLAG_1 = 1;

        public static final int FLAG_4 = 1 << 2;

        public static final int FLAG_16 = 1 << 4;
    }

    long getTimestamp();

    String getText();

    void setSilent(boolean value);

    boolean isSilent();

    int getPriority();
}
