/*
 * Generic event whose type code is chosen by the caller, carrying one mutable public flag.
 */
package com.seldezo.client.core.events;

public class BooleanFlagEvent extends BaseEvent {
	public BooleanFlagEvent(int code, boolean enabled) {
        super(code);
        this.enabled = enabled;
    }
    
    public boolean enabled;
}
