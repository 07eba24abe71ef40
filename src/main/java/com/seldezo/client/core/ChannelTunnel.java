package com.seldezo.client.core;

/**
 * A tunnel whose pause request carries a tag next to its stream id.
 */
public interface ChannelTunnel {
    void setTag(String tag);
}
