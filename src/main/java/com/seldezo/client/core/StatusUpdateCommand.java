/*
 * Sends the account's status as a "status_update" JSON command. The profile's created and
 * last-updated times are captured at construction. The JSON is built in buildPacket for each
 * attempt and carries the status name, status message, own public key, restriction flags, device
 * id, platform strings, feature flags and decodable codec names. When the supernodes have TLS
 * enabled, the JSON is wrapped with buildMessage; otherwise it is enveloped with the supernodes'
 * public key. onParsed and the failure handlers report latency, then either set done or record an
 * error and mark the command failed.
 */
package com.seldezo.client.core;

import com.seldezo.audio.CodecFactory;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.restrictions.RestrictionStatus;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.Supernodes;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class StatusUpdateCommand extends NetworkDialogueBase {

	/**
	 * Sends the account's status update.
	 * @param status        the account status.
	 * @param statusMessage null or the account status message.
	 * @param language      null or the current language code.
	 * @param environment   Access to the required services.
	 */
	public StatusUpdateCommand(NetworkCoreEnvironment environment, int status, String statusMessage, String language,
							   MessageEnvironment messageEnvironment, CodecFactory codecFactory) {
		super(environment);
		this.status = status;
		this.statusMessage = statusMessage;
		this.language = language;
		this.messageEnvironment = messageEnvironment;
		this.codecFactory = codecFactory;

		Profile s = environment.getAccount().getProfile();
		profileTimestamp = s.getCreatedTime();
		// Both times are read once, here, so later profile changes do not reach this command's
		// JSON.
		timeIndex = s.getLastUpdated();

		Endpoint endpoint = null;
		Attempt task = BuilderFactory.create(endpoint);
		// Exactly one attempt is created for this command.
		attempts.add(task);
	}

	private final long timeIndex;

	private final long profileTimestamp;
	private final int status;
	private final String statusMessage;
	private final String language;
	private final MessageEnvironment messageEnvironment;
	private final CodecFactory codecFactory;

	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(0);
	}

	/**
	 * Builds the JSON for the request in UTF-8 encoding.
	 * @return - UTF-8 encoded JSON object.
	 */
	private byte[] buildStatusJson(int status, String text, String key) {
		StringBuilder json = new StringBuilder();

		// Command
		json.append("{\"command\":\"status_update\"");

		// Status message
		json.append(",\"status_message\":").append(JSONObject.quote(ContactStatus.normalize(text)));

		// Public key
		if (key != null && key.length() > 0)
			json.append(",\"public_key\":\"").append(key).append("\"");

		// Status
		json.append(",\"status\":\"").append(ProtocolMessages.getStatusName(status)).append("\"");

		// Restrictions
		for (RestrictionStatus s : messageEnvironment.getOutgoingRestrictionStatuses()) {
			// Each outgoing restriction status adds its own key, with the value of getActive
			// written inside quotes.
			json.append(",\"").append(s.getServerKey()).append("\":\"").append(s.getActive()).append("\"");
		}

		json.append(",\"cr\":").append(environment.getMaxRetries());

		// Language
		if (!ImageUtils.isNullOrEmpty(language)) {
			json.append(",\"language\":\"").append(language).append("\"");
		}

		// Device ID
		json.append(",\"did\":\"").append(environment.getDeviceId()).append("\"");

		// Profile timestamp
		if (profileTimestamp > 1) {
			// Values of 0 and 1 are both left out; timeIndex below is sent only when positive.
			json.append(",\"profile_ts\":").append(profileTimestamp);
		}

		if (timeIndex > 0) {
			json.append(",\"ti\":").append(timeIndex);
		}

		// Client platform
		json.append(",\"platform\":[");
		// Version and platform are each added only when non-empty, with a comma only when both are
		// present. If both are empty the result is "platform":[].
		if ((ProtocolMessages.CLIENT_VERSION != null) && (ProtocolMessages.CLIENT_VERSION.length() > 0)) {
			json.append("\"").append(ProtocolMessages.CLIENT_VERSION).append("\"");
		}
		if ((ProtocolMessages.CLIENT_PLATFORM != null) && (ProtocolMessages.CLIENT_PLATFORM.length() > 0)) {
			if ((ProtocolMessages.CLIENT_VERSION != null) && (ProtocolMessages.CLIENT_VERSION.length() > 0)) {
				json.append(",");
			}
			json.append("\"").append(ProtocolMessages.CLIENT_PLATFORM).append("\"");
		}
		json.append("]");

		// Features
		json.append(",\"v\":");
		json.append(environment.getLoginServerConnector().getProtocolVersion());
		json.append(",\"f\":").append(getServerClock());
		long dataFlags = 0;
		// Bit 512 of the data flags is set only when this setting is false; otherwise "df" is sent
		// as 0.
		if (!ServiceLocator.getConfig().getBooleanSetting72().getValue()) {
			dataFlags |= 512L;
		}
		json.append(",\"df\":").append(dataFlags); // DATA FLAGS
		json.append(",\"images\":").append(ServiceLocator.getConfig().getBooleanSetting84().getValue()); // IMAGES FLAGS

		// Supported codecs
		json.append(",\"codec\":[");

		// The count is read as a bit mask, and each set bit's value is looked up as a codec.
		// Example: 5 sets bits 1 and 4, giving the names for 1 and 4 joined by a comma, with empty
		// names skipped.
		int decoderCount = codecFactory.getDecoderCount();
		int value = 1;
		int n = 0;
		for (int i = 0; i < 32; i++) {
			if ((decoderCount & value) != 0) {
				String name = codecFactory.getCodecName(value);
				if ((name != null) && (name.length() > 0)) {
					if (n > 0) {
						json.append(",");
					}
					json.append("\"").append(name).append("\"");
					n++;
				}
			}
			// 0x80000000 is the last of the 32 single-bit masks, reached when i is 31.
			if (value == 0x80000000) {
				break;
			}
			value <<= 1;
		}
		json.append("]");
		
		json.append("}");
		return StringHelper.getBytes(json.toString());
	}

	/**
	 * Envelopes the payload.
	 */
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		if (connection == null) {
			return null;
		}
		RsaKeyPair keys = environment.getKeyPair();
		if (keys == null) {
			// A missing key pair fails the command with a message instead of sending.
			setErrorState("null rsa key pair");
			return null;
		}
		Supernodes sn = environment.getSupernodes();
		// With TLS enabled, no supernode key is needed. Otherwise a missing supernode key returns
		// null without setting an error state.
		if (sn.isTlsEnabled()) {
			String key = keys.getPublicKey().getKeyString();
			byte[] message = buildStatusJson(status, statusMessage, key);
			return ProtocolMessages.buildMessage(false, message, username, connection.getAddress(),
					connection.getLocalHost(), authToken, null, null,
					null, null, null, false, environment.getKeyPair());
		}
		RsaKeyPublic rk = sn.getPublicKey();
		if (rk == null) {
			return null;
		}
		String key = keys.getPublicKey().getKeyString();
		byte[] message = buildStatusJson(status, statusMessage, key);
		return ProtocolMessages.buildPacket(false, message, username, connection.getAddress(), connection.getLocalHost(), authToken,
				null, null, null, null, rk, false, environment.getKeyPair());
	}
	
	private void setErrorState(String errorMessage) {
		this.errorMessage = errorMessage;
		failed = true;
	}

	@Override
	public void onParsed(Attempt task) {
		// Latency is reported as a success for any parsed reply, even one whose body carries an
		// error.
		reportLatency(true, task.startTime);
		ProtocolParser parser = task.parser;
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject object = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				String errorMessage = object.optString("error", "");
				if (errorMessage.length() == 0) {
					done = true;
				} else {
					setErrorState(errorMessage);
				}
			} catch (Throwable ex) {
				// The message starts with the exception's class name and "; ", and the rest is
				// added by ErrorMessages.appendMessage.
				setErrorState(ErrorMessages.appendMessage(ex, ExceptionText.appendExceptionName(ex, new StringBuilder(), "; ")));
			}
		} else {
			setErrorState("unknown response");
		}
	}

	@Override
	public void onReadError(Attempt task) {
		// The error is recorded and latency is reported as a failure before the base class runs.
		setErrorState("read error, " + task.errorReason);
		reportLatency(false, task.startTime);
		super.onReadError(task);
	}

	@Override
	public void onSendFailed(Attempt task) {
		setErrorState("send error, " + task.errorReason);
		reportLatency(false, task.startTime);
		super.onSendFailed(task);
	}

	@Override
	public int getRetryDelay() {
		if (environment.getNetworkSettings().isTimeoutScalingEnabled()) {
			// At least 5 seconds, or 50 milliseconds per contact if that is more.
			int timeout = Math.max(5000, environment.getAccount().getContactList().size() * 50);
			if (timeout > 5000) {
				LogHelper.logInfo("Extending status update timeout to " + timeout + " ms");
			}
			return timeout;
		} else {
			return 5000;
		}
	}

	/**
	 * Returns the created time captured at construction, the same value sent as "profile_ts".
	 */
	public long getProfileTimestamp() {
		return profileTimestamp;
	}

}
