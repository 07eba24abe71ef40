package com.seldezo.client.core;

/**
 * Whether the supernode kicks other sessions of the account itself. The supernode's sign-in reply
 * tells it; until then the client kicks through on its own.
 */
public class ServerKick {

	private volatile boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}

	/** Takes the value of the last supernode sign-in reply. */
	public void update(boolean enabled) {
		this.enabled = enabled;
	}
}
