/*
 * Immutable event type 132 pairing a text value with an enabled flag, both exposed through
 * getters.
 */
package com.seldezo.client.core.events;

public class MessageFlagEvent extends BaseEvent {
    public MessageFlagEvent(String text, boolean enabled) {
        super(132);
        this.text = text;
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private final String text;
    private final boolean enabled;
}
