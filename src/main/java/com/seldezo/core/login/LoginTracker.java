package com.seldezo.core.login;

/**
 * The servers one sign-in attempt reached: the login server's host and the supernode host. Both
 * are cleared by reset when a new attempt starts.
 */
public class LoginTracker {

	private String serverName;
	private String supernodeHost;

	public synchronized void reset() {
		serverName = null;
		supernodeHost = null;
	}

	public synchronized String getServerName() {
		return serverName;
	}

	public synchronized void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public synchronized String getSupernodeHost() {
		return supernodeHost;
	}

	public synchronized void setSupernodeHost(String supernodeHost) {
		this.supernodeHost = supernodeHost;
	}
}
