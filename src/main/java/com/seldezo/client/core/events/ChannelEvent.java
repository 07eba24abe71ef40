/*
 * Event type 123 naming a single channel, held by reference and readable through getChannel.
 */
package com.seldezo.client.core.events;

import com.seldezo.contacts.Channel;

public class ChannelEvent extends BaseEvent {
    public ChannelEvent(Channel channel) {
        super(123);
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }
    
    private final Channel channel;
}
