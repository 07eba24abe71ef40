/*
 * Event type 28 for a contact request from a named sender, with a fixed priority of 1 and a silent
 * flag that receivers can set.
 */
package com.seldezo.client.core.events;

import com.seldezo.events.ContactRequestEvent;
import com.seldezo.platform.ImageUtils;

public class IncomingContactRequestEvent extends BaseEvent implements ContactRequestEvent {
    public IncomingContactRequestEvent(String from, long time) {
        super(28);
        this.type = 1;
        this.time = time;
        this.name = from;
    }
    
    @Override
    public long getTimestamp() {
		return time;
	}

	@Override
	public String getText() {
        // Builds two lines: "user", then the sender name passed through nullToEmpty.
        return "user\n" + ImageUtils.nullToEmpty(name);
    }

    @Override
    public boolean isSilent() {
        return acknowledged;
    }

    @Override
    public String getContactName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof IncomingContactRequestEvent) {
            // Equality depends only on the sender name, not the time; a null name throws a
            // NullPointerException here.
            return name.equals(((IncomingContactRequestEvent)o).getContactName());
        }
        return false;
    }

    @Override
    public String toString() {
        return "Contact request from " + name;
    }

    @Override
    public int getPriority() {
        return type;
    }
    
    @Override
    public void setSilent(boolean value) {
        acknowledged = value;
    }

    private boolean acknowledged;
    private final int type;
    private final String name;
    private final long time;
}
