/*
 * Asks whether a channel path is available, using one TCP attempt to the login server's supernode
 * label on the TLS host. buildPacket sends a JSON channel_check_path command. onParsed keeps
 * either the reply's available flag or its error text. Callers read that result through
 * isAvailable and isInvalidPath once the dialogue has run.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class ChannelCheckRequest extends NetworkDialogueBase
{
	/**
	 * Stays false unless an error-free reply sets it; optBoolean also gives false when the key is
	 * absent.
	 */
	private volatile boolean available;
	private final String path;

	public ChannelCheckRequest(NetworkCoreEnvironment environment, String path)
	{
		super(environment);
		this.path = path;
		Endpoint endpoint = environment.getLoginServerConnector().getSupernode();

		// With no supernode known, no attempt is added, so the dialogue has nothing to try.
		if ( null != endpoint )
		{
			// Keeps the supernode's temporary flag and label but replaces its host with the
			// customization's TLS host.
			endpoint = new Endpoint(com.seldezo.platform.DefaultCustomization.getTlsHost(), endpoint.isTemporary(), endpoint.getLabel());
			Attempt task = new Attempt(endpoint);
			attempts.add(task);
		}
	}

	@Override
	public Connection createConnection(Attempt task)
	{
		return new TcpConnection();
	}

	@Override
	public byte[] buildPacket(Attempt task)
	{
		byte[] payload = this.buildCheckPathRequest();
		Connection connection = task.connection;
		byte[] res = null;
		// The payload is null when building the JSON threw; either way res stays null and nothing
		// is sent.
		if ( null == payload || null == connection )
		{
			LogHelper.logError("Can't set profile data (can't create connection)");
		}
		else if ( environment.getSupernodes().isTlsEnabled() )
		{
			// encrypt with our key, no server public key
			res = ProtocolMessages.buildPacket(true, payload, this.username, connection.getAddress(),
					connection.getLocalHost(), this.authToken, null, "channel_check_path",
					0, null, null, null, this.environment.getKeyPair());
		}
		else
		{
			// get and embed server's public key
			RsaKeyPublic lsKey = this.environment.getLoginServerConnector().getPublicKey();
			// Without TLS the login server's public key is required; if it is unknown, res stays
			// null.
			if ( null != lsKey )
			{
				res = ProtocolMessages.buildPacket(true, payload, this.username, connection.getAddress(),
						connection.getLocalHost(), this.authToken, null, "channel_check_path",
						0, null, null, lsKey, this.environment.getKeyPair());
			}
		}
		return res;
	}

	@Override
	public void onParsed(Attempt task)
	{
		ProtocolParser parser = task.parser;
		// Only a type-0 parse counts as a usable reply.
		if ((parser == null) || (parser.getType() != 0))
		{
			// A bad or missing reply marks the request as failed.
			this.failed = true;
			return;
		}
		try
		{
			// A null body becomes an empty string, which JSONObject rejects, so it ends in the
			// catch below.
			JSONObject msg = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
			String err = msg.optString("error", "");
			// A non-empty error wins over any available flag, and its text is kept for
			// isInvalidPath.
			if (err.length() != 0)
			{
				this.fail(err);
				return;
			}
			this.available = msg.optBoolean("available");
		}
		catch (Throwable e)
		{
			// Parse failures mark the request failed without touching errorMessage.
			this.failed = true;
		}
	}

	public boolean isAvailable()
	{
		return available;
	}

	public boolean isInvalidPath()
	{
		// Exact, case-sensitive match on the server's error text; a null errorMessage gives false.
		return "invalid path".equals(this.errorMessage);
	}

	private byte[] buildCheckPathRequest()
	{
		JSONObject req = new JSONObject();
		try
		{
			req.put("command", "channel_check_path");
			// org.json drops a key put with a null value, so a null path sends only the command.
			req.put("path", this.path);
			return StringHelper.getBytes(req.toString());
		}
		catch (Throwable e)
		{
			LogHelper.logException("Failed generating profile path check json", e);
			// A null result makes buildPacket log and return no packet.
			return null;
		}
	}

	private void fail(String err)
	{
		this.failed = true;
		this.errorMessage = err;
	}

	@Override
	public int getRetryDelay()
	{
		return 10000;
	}

	@Override
	public boolean isEncrypted()
	{
		return false;
	}
}
