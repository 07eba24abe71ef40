/*
 * Subscribes the client to a user or channel contact through a supernode. The contact constructor
 * builds one JSON payload into pendingPayloads, and for a channel sets status 6 and notifies the
 * environment. enqueueNext turns pending payloads into SubscribeRequest attempts one at a time,
 * and each error-free JSON reply calls onSuccess before queuing the next payload. Packets use
 * message framing when TLS is enabled, and otherwise are encrypted with the supernode public key.
 * Every failure is logged with the attempt's elapsed time and marks both the attempt and the task
 * failed.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubscribeTask extends NetworkDialogueBase {

	public static class SubscribeRequest extends Attempt {
		public byte[] payload;
	}

	/**
	 * Stays null for the environment-only constructor, which makes enqueueNext a no-op.
	 */
	protected List<byte[]> pendingPayloads = null;
	
	/**
	 * Prefix that marks this task's lines in the app log.
	 */
	protected static String subscribeTag = "(SUBSCRIBE)";

	public SubscribeTask(NetworkCoreEnvironment environment) {
		super(environment);
	}

	@Override
	public boolean isSuccessful() {
		return !failed;
	}

	@Override
	public void onSendFailed(Attempt task) {
		failed = true;
		task.failed = true;
		logFailure(task, "send error");
		super.onSendFailed(task);
	}

	@Override
	public void onReadError(Attempt task) {
		failed = true;
		task.failed = true;
		logFailure(task, "read error");
		super.onReadError(task);
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser p = task.parser;
		task.failed = false;
		boolean success = true;
		// Only a JSON reply (type 0) is accepted; one without an "error" value counts as success.
		if (p != null && p.getType() == 0) {
			try {
				byte[] data = p.getBodyBytes();
				JSONObject o = new JSONObject(StringUtils.decodeUtf8(data));
				String error = o.optString("error", "");
				if (!ImageUtils.isNullOrEmpty(error)) {
					success = false;
					logFailure(task, error);
				} else {
					onSuccess(task);					
					enqueueNext();
				}
			} catch (Throwable e) {
				success = false;
				// Logs the exception's name, then "; ", then its message.
				logFailure(task, ExceptionText.appendExceptionName(e, new StringBuilder(), "; ").append(e.getMessage()).toString());
			}
		} else {
			success = false;
			logFailure(task, "unrecognized response");
		}
		if (!success) {
			failed = true;
			task.failed = true;
		}
	}

	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(0);
	}

	@Override
	public int getRetryDelay() {
		// Fixed 5000 ms retry delay, regardless of how many attempts have been made.
		return 5000;
	}
	
	public void onSuccess(Attempt task) {}

    public SubscribeTask(NetworkCoreEnvironment environment, Contact contact) {
    	// Roles 0 requests neither read-only nor status-only access.
    	this(environment, contact, 0);
    }
    
    public SubscribeTask(NetworkCoreEnvironment environment, Contact contact, int roles) {
    	super(environment);
    	pendingPayloads = new ArrayList<byte[]>();
    	if (contact != null) {
    		// A null payload, meaning an unsupported contact type, leaves the queue empty, so no
    		// attempt is ever added.
    		byte[] payload = buildSubscribeRequest(contact, roles);
    		if (payload != null)
    		{
    			pendingPayloads.add(payload);
    			if (contact.isChannel()) {
    				contact.setStatus(6);
    				environment.onChannelSubscribeStarted(contact);
    			}
    		}
    	}
    	enqueueNext();
    }
    
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		if (connection != null) {
			// The cast holds because every attempt added by enqueueNext is a SubscribeRequest.
			if (environment.getSupernodes().isTlsEnabled())
				return ProtocolMessages.buildMessage(false, ((SubscribeRequest) task).payload, username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, null, false, environment.getKeyPair());
			RsaKeyPublic publicKey = environment.getSupernodes().getPublicKey();
			if (publicKey != null)
				return ProtocolMessages.buildPacket(false, ((SubscribeRequest) task).payload, username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, publicKey, false, environment.getKeyPair());
			// With neither TLS nor a supernode public key, no packet is built and null is
			// returned.
			logFailure(task, "can't encrypt data");
		} else {
			logFailure(task, "can't create connection");
		}
		return null;
	}
	
	public void logFailure(Attempt task, String details) {
    	ServiceLocator.getAppLogger().logError(subscribeTag + " Failed in " + (ServerClock.elapsedRealtime() - task.startTime) + " ms" + " (" + details + ")");
    }
	
	public void enqueueNext() {
		if (attempts == null || pendingPayloads == null || pendingPayloads.size() <= 0)
			return;
		SubscribeRequest next = new SubscribeRequest();
		next.payload = pendingPayloads.get(0);
		pendingPayloads.remove(0);
		attempts.add(next);
		// Resetting failed and done lets the dialogue continue with the newly added attempt.
		failed = false;
		done = false;
	}
	
	public byte[] buildSubscribeRequest(Contact contact, int roles) {
		if (contact == null)
			return null;
		int ct = contact.getType();
		// Only contact types 0, 1 and 3 are subscribable.
		if (ct != 0 && ct != 1 && ct != 3)
			return null;

		// Build request
    	StringBuilder sb = new StringBuilder();
    	// For a channel with the read-only role this builds
    	// {"command":"subscribe","final_part":true,"read_only":true,"channels":["news"]}. An
    	// approved user gives "users":["bob"] instead.
    	sb.append("{\"command\":\"subscribe\",\"final_part\":true,\"");
    	if (contact.isChannel()) {
    		if ((ContactRole.ROLE_RONLY.getFlag() & roles) != 0)
    			sb.append("read_only\":true,\"");
    		if ((roles & ContactRole.ROLE_SONLY.getFlag()) != 0)
    			sb.append("status_only\":true,\"");
    		sb.append("channels");
    	} else {
    		sb.append(contact.isApproved() ? "users" : "awaiting_auth");
    	}
    	sb.append("\":");
    	boolean password = contact instanceof ChannelContact2;
    	String passwordHash = password ? ((ChannelContact2) contact).getChallengeHash(username) : null;
    	// A non-empty challenge hash turns the list into a name/hash pair, as in [["news",hash]].
    	if (!ImageUtils.isNullOrEmpty(passwordHash))
    		sb.append("[[").append(JSONObject.quote(contact.getName())).append(",").append(JSONObject.quote(passwordHash)).append("]]");
    	else
    		sb.append("[").append(JSONObject.quote(contact.getName())).append("]");
    	sb.append("}");
    	return StringHelper.getBytes(sb.toString());
	}

}
