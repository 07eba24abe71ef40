/*
 * Looks up where a channel or a user node can be reached by sending a find_channel or find_node
 * command through the given endpoint. One attempt is queued. createConnection keeps the TCP
 * connection so that cancel can close it, and buildPacket sends the query body. onParsed collects
 * the valid endpoints from the reply's "location" array for getLocations. Errors go through
 * setError3, which keeps only the first message, and done is set after any parsed reply.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.core.Endpoint;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindChannelRequest extends NetworkDialogueBase {
	
	public FindChannelRequest(NetworkCoreEnvironment environment, String query, boolean findChannel, Endpoint rateLink)
	{
		super(environment);
		this.query = query;
		this.findChannel = findChannel;
		// The endpoint supplied by the caller is the only one this request tries.
		this.attempts.add(new Attempt(rateLink));
	}

	private final String query;
	private List<Endpoint> locations;
	private final boolean findChannel;
	private TcpConnection connection;

	@Override
	public Connection createConnection(Attempt task) {
		TcpConnection connection = new TcpConnection();
		// The socket timeout comes from computeTimeout applied to the 20 second retry delay.
		connection.setTimeout(computeTimeout(getRetryDelay()));
		// Kept so that cancel can close the most recently created connection.
		this.connection = connection;
		return connection;
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		// buildBody returns null for a null or empty query, and that null is passed into the
		// packet builder unchanged.
		return connection != null
				? ProtocolMessages.buildPacket(false, buildBody(query, findChannel), username, connection.getAddress(), connection.getLocalHost(), true, authToken, null, null, null, null, null, null, false, environment.getKeyPair())
				: null;
	}
	
	@Override
	public void cancel() {
		// The base cancel runs first, then the kept connection, if any, is closed as well.
		super.cancel();
		TcpConnection connection = this.connection;
		if (connection != null) {
			connection.closeConnection();
		}
	}
	
	@Override
	public void onConnectError(Attempt task) {
		String errorReason = task.errorReason;
		// The attempt's own reason is preferred, and a generic one is used only when it is null.
		if (errorReason == null) {
			errorReason = "failed to connect";
		}
		setError3(errorReason);
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject json = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				String error = json.optString("error", "");
				if (error.length() == 0) {
					// getJSONArray throws when "location" is missing, which the catch below
					// records as an exception.
					JSONArray locations = json.getJSONArray("location");
					for (int i = 0; i < locations.length(); i++) {
						Endpoint location = new Endpoint(locations.optString(i, ""));
						// Entries that do not form a valid Endpoint are skipped. If none are
						// valid, locations stays null and an error is recorded.
						if (location.isValid()) {
							if (this.locations == null) {
								this.locations = new ArrayList<Endpoint>();
							}
							this.locations.add(location);
						}
					}
					if (this.locations == null) {
						setError3("empty locations list");
					}
				}
				else {
					// A server error is ignored when the query already names a contact in the
					// account's contact list. Otherwise a plain "error" is recorded.
					if (environment.getAccount().getContactList().findContact(query) == null) {
						setError3("error");
					}
				}
			}
			catch (Throwable t) {
				String errorMessage = "exception " + t.getClass().getName();
				setError3(errorMessage);
			}
		}
		// Also reached with a null parser or a non-zero type, which record no error at all.
		done = true;
	}
	
	@Override
	public void onReadError(Attempt task) {
		failed = true;
		setError3("failed to read");
		super.onReadError(task);
	}
	
	@Override
	public void onSendFailed(Attempt task) {
		failed = true;
		setError3("failed to send");
		super.onSendFailed(task);
	}
	
	public List<Endpoint> getLocations() {
		return locations;
	}
	
	private void setError3(String errorMessage) {
		// Only the first error is kept
		if (this.errorMessage == null) {
			this.errorMessage = errorMessage;
		}
	}

	/**
	 * Example: query "news" with findChannel true gives {"command":"find_channel","name":"news"}.
	 * With findChannel false it gives
	 * {"command":"find_node","username":"news","find_channel":false}.
	 */
	private static byte[] buildBody(String query, boolean findChannel) {
		if ((query == null) || (query.length() <= 0) ) {
			return null;
		}
		if (findChannel) {
			return StringHelper.getBytes("{" +
					"\"command\":\"find_channel\"," +
					"\"name\":" + JSONObject.quote(query) +
					"}");
		}
		return StringHelper.getBytes("{" +
				"\"command\":\"find_node\"," +
				"\"username\":" + JSONObject.quote(query) + "," +
				"\"find_channel\":false" + "}");
	}
	
	@Override
	public int getRetryDelay() {
		return 20000;
	}
}
