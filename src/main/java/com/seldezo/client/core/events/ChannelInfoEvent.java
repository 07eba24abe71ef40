/*
 * Event type 74 with a channel, a label and a position, all kept in public mutable fields.
 */
package com.seldezo.client.core.events;

import com.seldezo.contacts.Channel;

public class ChannelInfoEvent extends BaseEvent {
    public Channel channel;
    public String label;
    public int position;

    public ChannelInfoEvent(Channel channel, String label, int position) {
        super(74);
        this.channel = channel;
        this.label = label;
        this.position = position;
    }
}
