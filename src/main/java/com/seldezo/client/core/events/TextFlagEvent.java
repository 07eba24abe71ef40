/*
 * Event type 86 pairing a text value with an enabled flag, kept in non-final fields that have no
 * setters.
 */
package com.seldezo.client.core.events;

public class TextFlagEvent extends BaseEvent {
    public TextFlagEvent(String text, boolean enabled) {
        super(86);
        this.text = text;
        this.enabled = enabled;
    }
    
    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    private boolean enabled;
    private String text;
}
