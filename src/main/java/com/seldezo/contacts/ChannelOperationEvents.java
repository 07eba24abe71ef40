/*
 * Listener interface called when a channel's status changes or the channel is updated.
 */
package com.seldezo.contacts;

/**
 * Callbacks for channel operations.
 */
public interface ChannelOperationEvents {

    void onChannelStatusChanged(Channel sender, int errorCode);

    void onChannelUpdated(Channel sender);
}
