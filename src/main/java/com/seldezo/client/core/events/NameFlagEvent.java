/*
 * Event type 50 pairing a name with an enabled flag; the fields are not final but have no setters.
 */
package com.seldezo.client.core.events;

public class NameFlagEvent extends BaseEvent {
    public NameFlagEvent(String name, boolean enabled) {
        super(50);
        this.name = name;
        this.enabled = enabled;
    }
    
    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
    
    private String name;
    private boolean enabled;
}
