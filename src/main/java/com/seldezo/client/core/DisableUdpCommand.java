/*
 * Defines a command request that sends only the "disable_udp" command name, which it passes to its
 * superclass.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;

/**
 * Sends the "disable_udp" command.
 */
class DisableUdpCommand extends CommandRequest {

	public DisableUdpCommand(NetworkCoreEnvironment environment) {
		super(environment, "disable_udp");
	}

}
