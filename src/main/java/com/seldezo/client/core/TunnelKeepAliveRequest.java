/*
 * Sends a message_ka keep-alive carrying a request id to a contact over one endpoint, using
 * message type 3 for TCP or 2 for UDP. A reply counts only when its JSON status is "success" in
 * any case; every failure path logs the transport and the attempt's contact.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.Endpoint;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class TunnelKeepAliveRequest extends NetworkDialogueBase
{
	public TunnelKeepAliveRequest(NetworkCoreEnvironment environment, Contact contact, Endpoint endpoint, boolean viaTcp, int requestId)
	{
		super(environment);

		this.contact = contact;
		this.requestId = requestId;
		this.useTcp = viaTcp;

		// A null endpoint leaves no attempts.
		if (endpoint != null)
		{
			Attempt task = BuilderFactory.create(endpoint);
			attempts.add(task);
		}
	}

	private final Contact contact;
	private final int requestId;
	private final boolean useTcp;

	private boolean succeeded;

	private byte[] buildPayload()
	{
		// message_id is numeric here, e.g. id 12 gives {"command":"message_ka","message_id":12}.
		String text = "{\"command\":\"message_ka\",\"message_id\":" + requestId + "}";
		return StringHelper.getBytes(text);
	}

	@Override
	public Connection createConnection(Attempt task)
	{
		return createMessage(this.useTcp ? 3 : 2);
	}

	@Override
	public byte[] buildPacket(Attempt t)
	{
		Connection c = t.connection;
		if (c == null)
		{
			return null;
		}

		// No public or AES key is passed, unlike end_message.
		byte[] data = ProtocolMessages.buildPacket(
				false,
				buildPayload(),
				username,
				c.getAddress(),
				c.getLocalHost(),
				true,
				authToken,
				environment.getCurrentSupernode(),
				null, null, null, null, null,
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
		if ((p == null) || (p.getType() != 0))
		{
			error = "invalid response";
		}
		else
		{
			// Preset so the text stays "invalid json" when parsing throws, since the catch is
			// empty.
			error = "invalid json";
			try
			{
				String text = StringUtils.nullToEmpty(p.getBodyString());
				JSONObject reply = new JSONObject(text);
				String status = reply.optString("status");
				if (status.equalsIgnoreCase("success"))
				{
					succeeded = true;
					error = "unknown";
				}
				else
				{
					// Any other status takes the reply's "error" field, empty if absent.
					error = reply.optString("error", "");
				}
			}
			catch (Throwable ex)
			{
			}
		}

		// succeeded never resets, so once one reply succeeds later parsed replies are not logged
		// as failures.
		if (!succeeded)
		{
			LogHelper.logError("Failed to send tunnel ka [" + requestId + "] to " + contact + " (" + (this.useTcp ? "TCP " : "UDP ") + t.getContact() + "; " + error + ")");
		}
	}

	@Override
	public void onSendFailed(Attempt t)
	{
		LogHelper.logError("Failed to send tunnel ka [" + requestId + "] to " + contact + " (" + (this.useTcp ? "TCP " : "UDP ") + t.getContact() + ", send error)");
		super.onSendFailed(t);
	}

	@Override
	public void onReadError(Attempt t)
	{
		LogHelper.logError("Failed to send tunnel ka [" + requestId + "] to " + contact + " (" + (this.useTcp ? "TCP " : "UDP ") + t.getContact() + ", read error)");
		super.onReadError(t);
	}
}
