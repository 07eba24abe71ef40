package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;

/**
 * UDP enable/disable request.
 */
class EnableUdpSetting extends CommandRequest
{
	// -----------------------------------------------
	// Init
	// -----------------------------------------------

	/**
	 * Creates UDP enable/disable command instance.
	 * @param environment
	 * Network environment.
	 */
	public EnableUdpSetting(NetworkCoreEnvironment environment)
	{
		// "enable_udp" is the command name this request carries. It takes no other arguments.
		super(environment, "enable_udp");
	}
}
