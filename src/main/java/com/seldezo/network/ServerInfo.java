package com.seldezo.network;

import com.seldezo.core.Endpoint;

/**
 * What a supernode's reply tells about the supernode itself: its name, the address it answered
 * from and the protocol version it speaks.
 */
public class ServerInfo {

	private final String name;
	private final Endpoint endpoint;
	private final int version;

	public ServerInfo(String name, Endpoint endpoint, int version) {
		this.name = name;
		this.endpoint = endpoint;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public Endpoint getEndpoint() {
		return endpoint;
	}

	public int getVersion() {
		return version;
	}
}
