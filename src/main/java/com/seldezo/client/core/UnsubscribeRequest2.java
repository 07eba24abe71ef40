/*
 * Sends one {"command":"unsubscribe"} message to the supernodes and treats sending as completion.
 * onSent marks the attempt finished and sets done without waiting for a reply, while a parsed
 * reply also sets done. With TLS the packet is built without a key; otherwise it is encrypted with
 * the supernodes' public key. Every error passes through the overridden setError, which logs it.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.Supernodes;
import com.seldezo.utils.StringHelper;

public class UnsubscribeRequest2 extends NetworkDialogueBase
{
	public UnsubscribeRequest2(NetworkCoreEnvironment environment, String username, String authToken)
	{
		super(environment);
		this.username = username;
		this.authToken = authToken;
		Attempt task = BuilderFactory.create(null);
		attempts.add(task);
	}

	@Override
	public Connection createConnection(Attempt task)
	{
		return this.createMessage(0);
	}

	@Override
	public byte[] buildPacket(Attempt task)
	{
		byte[] packet = null;
		Connection connection = task.connection;
		if (connection == null)
		{
			// The packet stays null, and the error is logged through the override below.
			this.setError("can't create connection");
		}
		else
		{
			Supernodes supernodes = this.environment.getSupernodes();
			if (supernodes.isTlsEnabled())
			{
				packet = ProtocolMessages.buildMessage(false, buildUnsubscribeRequest(), this.username, connection.getAddress(), connection.getLocalHost(), this.authToken, null, null, null, null, null, false, environment.getKeyPair());
			}
			else
			{
				RsaKeyPublic key = supernodes.getPublicKey();
				if (key != null)
				{
					packet = ProtocolMessages.buildPacket(false, buildUnsubscribeRequest(), this.username, connection.getAddress(), connection.getLocalHost(), this.authToken, null, null, null, null, key, false, environment.getKeyPair());
				}
				else
				{
					// Without TLS and without the supernodes' key, nothing is sent.
					this.setError("can't encrypt data");
				}
			}
		}
		return packet;
	}

	@Override
	public void onParsed(Attempt task)
	{
		this.done = true;
	}

	@Override
	public void onReadError(Attempt task)
	{
		// Failure is marked and logged before the base class handles the read error.
		this.failed = true;
		this.setError("read error");
		super.onReadError(task);
	}

	@Override
	public void onSent(Attempt task)
	{
		// The attempt ends as soon as the message is sent, so no reply is needed for success.
		task.finished = true;
		this.done = true;
	}

	@Override
	public void onSendFailed(Attempt task)
	{
		this.failed = true;
		this.setError("send error");
		super.onSendFailed(task);
	}

	@Override
	public void setError(String s)
	{
		super.setError(s);
		// Adds a log line after the base records the error, so each failure path is logged once
		// here.
		LogHelper.logError("Failed to unsubscribe from statuses (" + s + ")");
	}

	@Override
	public int getRetryDelay()
	{
		// A fixed retry delay of 5000.
		return 5000;
	}

	private static byte[] buildUnsubscribeRequest()
	{
		return StringHelper.getBytes("{\"command\":\"unsubscribe\"}");
	}
}
