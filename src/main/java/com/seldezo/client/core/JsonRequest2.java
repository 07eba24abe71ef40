/*
 * Provides a one-shot JSON request/response exchange over the supernode network; subclasses supply
 * only the JSON body through buildPayload. An Attempt is queued at construction. buildPacket wraps
 * the payload with the username and auth token, in one of two ways chosen by the supernodes' TLS
 * setting. onParsed decodes the reply body as JSON and keeps it only when it has no "error" text;
 * otherwise it records an error and marks both the request and the attempt as failed. Read and
 * send failures record a reason before handing over to the base class, and getResponse exposes the
 * stored reply, which stays null until a success.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;

import org.json.JSONObject;

/**
 * Base class for JSON request/response dialogs.
 */
public abstract class JsonRequest2 extends NetworkDialogueBase
{
	// -----------------------------------------------
	// Instance data
	// -----------------------------------------------

	private JSONObject response; // parsed server response
	
	// -----------------------------------------------
	// Init
	// -----------------------------------------------

	public JsonRequest2(NetworkCoreEnvironment environment)
	{
		super(environment);
		// A single Attempt is added, so unless the base class adds more, each request starts with
		// one attempt.
		attempts.add(new Attempt());
	}

	// -----------------------------------------------
	// Methods
	// -----------------------------------------------

	@Override
	public Connection createConnection(Attempt task)
	{
		// Always creates the message connection with argument 0, whatever the attempt passed in.
		return createMessage(0);
	}
	
	@Override
	public byte[] buildPacket(Attempt task)
	{
		Connection c = task.connection;
		if (c != null)
		{
			// Build packet
			if (environment.getSupernodes().isTlsEnabled())
				return ProtocolMessages.buildMessage(false, buildPayload(), username, c.getAddress(), c.getLocalHost(), authToken, null, null, null, null, null, false, environment.getKeyPair()); // build packet
			else
			{
				RsaKeyPublic key = environment.getSupernodes().getPublicKey();
				if (key != null)
					return ProtocolMessages.buildPacket(false, buildPayload(), username, c.getAddress(), c.getLocalHost(), authToken, null, null, null, null, key, false, environment.getKeyPair()); // build packet
				else
					setError("can't encrypt data"); 
			}
		}
		else setError("can't create connection"); 
		// Every path that does not return a packet ends here, after any more specific error was
		// set, and returns null.
		setError("can't create packet"); 
		return null;
	}
	
	//-----------------------------------------------------------------------------------------
	// Methods to override
	//-----------------------------------------------------------------------------------------

	public abstract byte[] buildPayload();

	@Override
	public void onParsed(Attempt task)
	{
		// Latency is reported as successful as soon as a reply is parsed, even if its body later
		// turns out to be an error.
		reportLatency(true, task.startTime); // latency
		// Parse response
		ProtocolParser parser = task.parser;
		// The attempt starts out marked as not failed. Only the error paths below set it back to
		// true.
		task.failed = false;
		// Only type 0 replies are read as JSON; any other type, or a missing parser, counts as
		// unrecognized.
		if ((parser != null) && (parser.getType() == 0))
		{
			try
			{
				String text = parser.getBodyString(); // get response
				JSONObject jo = new JSONObject(text); // decode
				// A reply with no "error" key yields "", which counts as success. For example,
				// {"ok":1} is stored, and {"error":"denied"} sets "denied" as the error.
				String error = jo.optString("error", ""); // error
				if (ImageUtils.isNullOrEmpty((CharSequence)error))
				{
					// The early return skips the failure marking below, so both failed flags stay
					// false on success.
					response = jo; // success
					return;
				}
				setError(error);
			}
			catch (Throwable ex) 
			{
				// Any decode or read failure becomes text built from the exception name, "; " and
				// its message.
				setError(ExceptionText.appendExceptionName(ex, new StringBuilder(), "; ").append(ex.getMessage()).toString());
			}
		}
		else
		{
			setError("unrecognized response");
		}
		// Sets both the request-wide flag and the attempt's own flag, so code reading either one
		// sees the failure.
		failed = true;
		task.failed = true;
	}
	
	@Override
	public void onReadError(Attempt task)
	{
		reportLatency(false, task.startTime); // latency
		// Marks the whole request failed before the base handler runs. onSendFailed does not set
		// this flag itself.
		failed = true;
		setError("read error");
		super.onReadError(task);
	}
	
	@Override
	public void onSendFailed(Attempt task)
	{
		reportLatency(false, task.startTime); // latency
		setError("send error");
		super.onSendFailed(task);
	}
	
	@Override
	public int getRetryDelay()
	{
		// Every JSON request uses a fixed 5000 ms retry delay, ignoring the adjustable delays in
		// ClientConfig.
		return 5000;
	}
	
	// -----------------------------------------------
	// Methods
	// -----------------------------------------------

	public JSONObject getResponse()
	{
		// Null until onParsed has stored a reply without an error.
		return response;
	}
}
