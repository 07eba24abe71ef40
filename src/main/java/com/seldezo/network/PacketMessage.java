package com.seldezo.network;

import com.seldezo.core.Endpoint;

public class PacketMessage extends ByteSlice {

	public PacketMessage(byte[] arr, int offset, int length, Endpoint packet) {
		super(arr, offset, length);
		this.packet = packet;
	}
	
	private final Endpoint packet;
	
	public Endpoint getPacket() {
		return packet;
	}

}
