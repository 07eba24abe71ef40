package com.seldezo.client.core.events;

import com.seldezo.events.Event;

public class BaseEvent implements Event {
    /**
     * Starts false and is set by whoever processes the event, without any locking.
     */
    private boolean handled = false;
    private final int code;
    /**
     * Set once the event has been forwarded between the bus and the client, so it crosses only once.
     */
    private boolean relayed = false;

    /**
     * The code identifies the event kind; most subclasses pass a fixed number.
     */
    public BaseEvent(int code) {
        this.code = code;
    }
    
    @Override
    public boolean isHandled() {
        return handled;
    }
    
    @Override
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean getRelayed() {
        return relayed;
    }

    public void setRelayed(boolean relayed) {
        this.relayed = relayed;
    }
    
    /**
     * Does nothing by default.
     */
    @Override
    public void merge(Event lastEvent) {
        // Override this function.
    }

	@Override
	public int getType() {
		return code;
	}
}
