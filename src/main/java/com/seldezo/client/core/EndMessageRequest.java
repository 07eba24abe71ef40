/*
 * Sends an end_message command to a contact, logged as a disconnect, through attempts run by
 * NetworkDialogueBase. One constructor spreads attempts over a list of endpoints; the other
 * targets a single endpoint as a tunnel and carries a size. The payload is built once in the
 * constructor and buildPacket wraps it for each attempt with the contact's public key and the AES
 * key. Success is set when a reply has no error, or for an offline contact as soon as a packet is
 * sent.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.AesKey;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.List;

import org.json.JSONObject;

public class EndMessageRequest extends NetworkDialogueBase
{
	/**
	 * If contact or endpoints is null, no payload or attempts are created.
	 */
	public EndMessageRequest(NetworkCoreEnvironment environment, Contact contact, int requestId, List<Endpoint> endpoints, AesKey key)
	{
		super(environment);

		this.requestId = requestId;
		this.contact = contact;
		this.key = key;

		if ((contact != null) && (endpoints != null))
		{
			payload = buildPayload();

			offline = !contact.isOnline();

			for (Endpoint endpoint : endpoints)
			{
				// Per endpoint, a non-TCP-only server adds an attempt with flag false, and weight
				// above 10 adds one with flag true: weight 15 on such a server gives two attempts,
				// weight 5 on a TCP-only server gives none.
				if (!environment.getServer().isTcpOnly())
				{
					attempts.add(new TcpOrUdpTask(endpoint, false));
				}

				if (endpoint.getWeight() > 10)
				{
					attempts.add(new TcpOrUdpTask(endpoint, true));
				}
			}

			LogHelper.logInfo("Sending disconnect [" + this.requestId + "] to " + contact + " at " + attempts);
		}
	}

	public EndMessageRequest(NetworkCoreEnvironment environment, Contact contact, int requestId, Endpoint endpoint, boolean endpointIsDirect, int size, AesKey key)
	{
		super(environment);

		this.requestId = requestId;
		this.size = size;
		this.contact = contact;
		this.key = key;

		if (contact != null)
		{
			// Built after size is assigned so the payload carries it; the list constructor leaves
			// size at 0.
			payload = buildPayload();

			offline = !contact.isOnline();

			this.attempts.add(new TcpOrUdpTask(endpoint, endpointIsDirect));
			// Makes createConnection choose message type 3 or 2 from the attempt's tcp flag
			// instead of 1.
			this.useTunnel = true;

			LogHelper.logInfo("Sending disconnect [" + this.requestId + "] to " + contact + " directly at " + attempts);
		}
	}

	private final Contact contact;
	private final int requestId;
	private final AesKey key;

	private byte[] payload;

	private boolean offline;
	private boolean succeeded;
	private boolean lostPackets;
	private boolean useTunnel;
	private int size;

	private byte[] buildPayload()
	{
		// Hand-built JSON: message_id is written as a quoted string and the name goes through
		// JSONObject.quote for escaping, e.g.
		// {"command":"end_message","message_id":"7","to":"x","size":0}.
		StringBuffer m = new StringBuffer("{\"command\":\"end_message\",");
		m.append("\"message_id\":\"").append(requestId).append("\",");
		m.append("\"to\":").append(JSONObject.quote(contact.getName()));
		m.append(",\"size\":").append(size);
		m.append("}");

		return StringHelper.getBytes(m.toString());
	}

	@Override
	public Connection createConnection(Attempt t)
	{
		int messageType = 1;
		if (this.useTunnel)
		{
			messageType = ((TcpOrUdpTask)t).tcp ? 3 : 2;
		}
		return createMessage(messageType);
	}

	@Override
	public byte[] buildPacket(Attempt t)
	{
		// Without a connection no packet is produced.
		Connection c = t.connection;
		if (c == null)
		{
			return null;
		}

		// The contact's public key is left out when the contact has it disabled.
		byte[] data = ProtocolMessages.buildPacket(
				false,
				payload,
				username,
				c.getAddress(),
				c.getLocalHost(),
				true,
				authToken,
				environment.getCurrentSupernode(),
				null, null, null, contact.isPublicKeyDisabled() ? null : contact.getPublicKey(),
				key,
				false,
				environment.getKeyPair());

		return data;
	}

	@Override
	public boolean isSuccessful()
	{
		return succeeded;
	}

	@Override
	public int getRetryDelay()
	{
		return 5000;
	}

	@Override
	public void onParsed(Attempt t)
	{
		String error = "";
		ProtocolParser p = t.parser;
		// A missing parser or a non-zero type counts as "unknown error"; otherwise the body's
		// "error" field decides, and unparsable bodies give "invalid json".
		if ((p == null) || (p.getType() != 0))
		{
			error = "unknown error";
		}
		else
		{
			String text = "";
			try
			{
				text = StringUtils.nullToEmpty(p.getBodyString());
				JSONObject reply = new JSONObject(text);
				error = reply.optString("error", "");
			}
			catch (Throwable ex)
			{
				error = "invalid json";
			}
		}

		if (ImageUtils.isNullOrEmpty(error))
		{
			// Online contacts log only the first success; offline ones are already logged in
			// onSent.
			if (!offline && !succeeded)
			{
				LogHelper.logInfo("Sent disconnect [" + this.requestId + "] to " + contact + " at " + t.getLabel());
			}

			succeeded = true;
		}
		else
		{
			// lostPackets stays set once any attempt reports "lost packets", compared ignoring
			// case.
			lostPackets |= "lost packets".equalsIgnoreCase(error);

			if (!succeeded)
			{
				LogHelper.logError("Failed to send disconnect [" + requestId + "] to " + contact + " at " + t.getLabel() + " (" + error + ")");
			}
		}
	}

	@Override
	public void onSendFailed(Attempt t)
	{
		LogHelper.logError("Failed to send disconnect [" + this.requestId + "] to " + contact + " at " + t.getLabel() + " (send error)");
		super.onSendFailed(t);
	}

	@Override
	public void onReadError(Attempt t)
	{
		if (!succeeded)
		{
			LogHelper.logError("Failed to send disconnect [" + this.requestId + "] to " + contact + " at " + t.getLabel() + " (read error)");
		}

		super.onReadError(t);
	}

	public boolean hasLostPackets()
	{
		return lostPackets;
	}

	@Override
	public void onSent(Attempt t)
	{
		// For an offline contact a sent packet counts as success without waiting for a reply.
		if (offline && !succeeded)
		{
			LogHelper.logInfo("Sent disconnect [" + this.requestId + "] to " + contact + " at " + t.getLabel());
			this.succeeded = true;
		}
	}
}
