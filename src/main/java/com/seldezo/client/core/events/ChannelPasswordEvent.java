/*
 * Event type 47 implementing InvalidChannelPasswordEvent for one channel, stamped at creation and
 * able to expire.
 */
package com.seldezo.client.core.events;

import com.seldezo.contacts.Channel;
import com.seldezo.events.InvalidChannelPasswordEvent;
import com.seldezo.util.ServerClock;

public class ChannelPasswordEvent extends BaseEvent implements InvalidChannelPasswordEvent {
    public ChannelPasswordEvent(Channel contact) {
        super(47);
        this.channel = contact;
    }

    @Override
    public void dismiss() {
        dismissed = true;
    }

    @Override
    public boolean isExpired() {
    	// Expires after dismiss(), or once the clock has moved more than 2000 past the creation
    	// stamp; e.g. stamped at 10000, still live at 12000, expired at 12001.
    	return dismissed || ServerClock.elapsedRealtime() > timestamp + 2000L;
    }

	@Override
	public Channel getChannel() {
		return channel;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

    private boolean dismissed;
	private final long timestamp = ServerClock.elapsedRealtime();
	private final Channel channel;
}
