/*
 * Immutable event type 134 pairing a text value with an enabled flag, both read through getters.
 */
package com.seldezo.client.core.events;

public class TextEnabledEvent extends BaseEvent {
    public TextEnabledEvent(String text, boolean enabled) {
        super(134);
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
