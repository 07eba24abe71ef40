/*
 * Tracks the parsing state of one connection. It either wraps a ready ProtocolParser, or keeps
 * initial packet data from which the first getParser call builds a parser, gives it the key pair
 * and feeds it that data. The listener starts as the initial packet's endpoint and may be
 * replaced, while the default listener keeps that first value.
 */
package com.seldezo.network;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPair;

import javax.inject.Provider;

class ConnectionState {
	private ProtocolParser parser;
	/**
	 * True only for the ready-parser constructor; then getParser never builds a parser or sets
	 * done.
	 */
	private final boolean parsed;
	private boolean done;
	private Endpoint listener, defaultListener;
	private final Provider<ProtocolParser> parserFactory;
	private PacketMessage initialData = null;
	private final RsaKeyPair keyPair;

    // Uses an existing parser.
    public ConnectionState(Provider<ProtocolParser> parserFactory, RsaKeyPair keyPair, ProtocolParser parser) {
        this.parserFactory = parserFactory;
        this.keyPair = keyPair;
        this.parser = parser;
        parsed = true;
    }

    // Creates the parser lazily and feeds it the initial data.
    public ConnectionState(Provider<ProtocolParser> parserFactory, RsaKeyPair keyPair, PacketMessage initialData) {
        this.parserFactory = parserFactory;
        this.keyPair = keyPair;
        this.initialData = initialData;
        listener = initialData.getPacket();
        defaultListener = listener;
        parsed = false;
    }

	public void setListener(Endpoint value) {
		listener = value;
	}

	public Endpoint getListener() {
		return listener;
	}

	/**
	 * Returns the parser's header if it has one, else the payload from index 0 to offset plus
	 * content length; offset 6 and length 20 give a 26-byte slice.
	 */
	public ByteSlice toPacket() {
		if (parser == null)
			return null;
		byte[] header = parser.getHeader();
		if (header != null)
			return new ByteSlice(header, 0, header.length);
		byte[] payload = parser.getPayload();
		int start = parser.getOffset();
		int len = parser.getContentLength();
		return new ByteSlice(payload, 0, start + len);
	}
	
	public ProtocolParser getParser() {
		if (!parsed) {
			if (parser == null) {
                // Built once; later calls reuse it but still re-check whether it has completed or
                // failed.
                parser = parserFactory.get();
				parser.setKeyPair(keyPair);
				if (initialData != null)
					parser.write(initialData.getData(), initialData.getOffset(), initialData.getLength());
			}
			if (parser.isComplete() || parser.isFailed())
				done = true;
		}
		return parser;
	}

	public Endpoint getDefaultListener() {
		return defaultListener;
	}

	public boolean isDone() {
		return done;
	}

	public boolean isParsed() {
		return parsed;
	}

	public byte[] getBytes() {
		return parser == null ? null : parser.getPayload();
	}

}
