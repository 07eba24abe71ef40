/*
 * Reuses the channel connect request but replaces its payload with a channel_disconnect command
 * for the given channel.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;

class ChannelDisconnectRequest extends ChannelConnectRequest
{

	public ChannelDisconnectRequest(NetworkCoreEnvironment environment, String channel)
	{
		super(environment);
		payload = buildCommand("channel_disconnect", channel, null, false);
	}

}
