/*
 * Base for requests that send a subclass-built JSON payload in one attempt and succeed when the
 * reply has no "error" field. buildPacket sends a plain message when the supernodes have TLS
 * enabled and otherwise encrypts with their public key. Every outcome reports latency and records
 * error text through setError.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;

import org.json.JSONObject;

public abstract class JsonRequest extends NetworkDialogueBase
{
	public JsonRequest(NetworkCoreEnvironment environment)
	{
		super(environment);
		// A single attempt is added, so only one route is tried.
		attempts.add(new Attempt());
	}

	private boolean succeeded;

	@Override
	public Connection createConnection(Attempt t)
	{
		return createMessage(0);
	}

	@Override
	public byte[] buildPacket(Attempt t)
	{
		Connection c = t.connection;
		if (c != null)
		{
			// With TLS the message is built without a key; otherwise the supernodes' public key is
			// required.
			if (environment.getSupernodes().isTlsEnabled())
			{
				return ProtocolMessages.buildMessage(
				false,
				buildPayload(),
				username,
				c.getAddress(),
				c.getLocalHost(),
				authToken,
				null, null, null, null, null,
				false,
				environment.getKeyPair());
			}

			RsaKeyPublic key = environment.getSupernodes().getPublicKey();
			if (key != null)
			{
				return ProtocolMessages.buildPacket(
					false,
					buildPayload(),
					username,
					c.getAddress(),
					c.getLocalHost(),
					authToken,
					null, null, null, null, key,
					false,
					environment.getKeyPair());
			}

			setError("can't encrypt data");
		}
		else
		{
			setError("can't create connection");
		}

		setError("can't create packet");
		return null;
	}

	@Override
	public boolean isSuccessful()
	{
		return succeeded;
	}

	/**
	 * Called each time a packet is built, so subclasses produce the payload per attempt.
	 */
	public abstract byte[] buildPayload();
	
	@Override
	public int getRetryDelay()
	{
		return 5000;
	}

	@Override
	public void onParsed(Attempt t)
	{
		reportLatency(true, t.startTime);

		ProtocolParser p = t.parser;
		// Cleared first so an attempt is marked failed only by this response.
		t.failed = false;
		if ((p == null) || (p.getType() != 0))
		{
			// A missing parser or a non-zero type fails both the request and this attempt.
			setError("unrecognized response");
			failed = true;
			t.failed = true;
		}
		else
		{
			String text = "";
			try
			{
				text = StringUtils.nullToEmpty(p.getBodyString());
				JSONObject reply = new JSONObject(text);
				String error = reply.optString("error", "");
				if (ImageUtils.isNullOrEmpty(error))
				{
					succeeded = true;
					return;
				}

				setError(error);

			}
			catch (Throwable ex)
			{
				// The error text is built from the exception via ExceptionText, with its message
				// appended after "; ".
				setError(ExceptionText.appendExceptionName(ex, new StringBuilder(), "; ").append(ex.getMessage()).toString());
			}

			failed = true;
			t.failed = true;
		}
	}

	@Override
	public void onReadError(Attempt t)
	{
		// Read and send failures report latency as unsuccessful and mark request and attempt
		// failed before the base handling runs.
		reportLatency(false, t.startTime);
		failed = true;
		t.failed = true;
		setError("read error");
		super.onReadError(t);
	}

	@Override
	public void onSendFailed(Attempt t)
	{
		reportLatency(false, t.startTime);
		failed = true;
		t.failed = true;
		setError("send error");
		super.onSendFailed(t);
	}
}
