/*
 * Uploads image bytes over TCP without encryption in one of two modes, chosen by the constructor.
 * The thumbnail mode makes one attempt at the active supernode address, and its reply must carry
 * an id and a server. Those values, plus an optional alternate server, are stored for getUploadUrl
 * and getServerAddresses. The forward mode receives the server list and id, builds an endpoint per
 * server and tries them one at a time: each connect, send or read error queues the next server. In
 * forward mode any error-free reply counts as uploaded, and only the first error message is ever
 * kept.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkPictureUpload;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implementation of the upload_image_thumb and upload_image commands.
 */
public class ImageUploadCommand extends NetworkDialogueBase implements NetworkPictureUpload {

	/**
	 * Uploads an image thumbnail.
	 * @param content - Content.
	 */
	public ImageUploadCommand(NetworkCoreEnvironment environment, byte[] content, String to) {
		super(environment);
		forward = false;
		imageData = content;
		imageTag = to;
		command = "upload_image_thumb";
		// pendingRecipients stays null here, so a transport error in this mode queues no further
		// attempt.
		attempts.add(new Attempt(environment.getSupernodes().getActiveAddress()));
	}

	private final String imageTag;
	private final byte[] imageData;
	private final String command;
	/**
	 * True only for the constructor that takes a server list; it decides how onParsed judges a
	 * reply.
	 */
	private final boolean forward;
	/**
	 * In thumbnail mode this is null in every packet and is filled from the reply; in forward mode
	 * the given id is sent with each packet.
	 */
	private String uploadId;
	private String[] servers;
	private ArrayList<Endpoint> pendingRecipients;
	private boolean uploaded;

	@Override
	public boolean isEncrypted() {
		return false;
	}

	@Override
	public Connection createConnection(Attempt task) {
		return new TcpConnection();
	}

	/**
	 * Envelopes the payload.
	 */
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		if ((connection == null) || (imageData == null)) {
			return null;
		}
		// A temporary endpoint gets a packet built without a key. Any other endpoint needs the
		// supernodes' public key, and without it no packet is built.
		if (task.getContact().isTemporary()) {
			return ProtocolMessages.buildPacket(false, imageData, username, connection.getAddress(), connection.getLocalHost(),
					authToken, null, command, 0, imageTag, uploadId, null, environment.getKeyPair());
		}
		RsaKeyPublic key = environment.getSupernodes().getPublicKey();
		return (key != null)
				? ProtocolMessages.buildPacket(false, imageData, username, connection.getAddress(), connection.getLocalHost(),
						authToken, null, command, 0, imageTag, uploadId, key, environment.getKeyPair())
				: null;
	}
	
	@Override
	public int getRetryDelay() {
		// A fixed 60 second delay, longer than the 5 second delay of the other commands here.
		return 60000;
	}
	
	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject object = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				String errorMessage = object.optString("error", "");
				if (errorMessage.length() == 0) {
					if (forward) {
						uploaded = true;
					} else {
						uploadId = object.optString("id");
						String server = object.optString("server", "");
						// Both id and server must be non-empty for the thumbnail upload to
						// succeed. Example: {"id":"a","server":"s1"} gives servers {"s1"}, and
						// adding "alt_server":"s2" gives {"s1","s2"}.
						if (ImageUtils.isNullOrEmpty(uploadId) || ImageUtils.isNullOrEmpty(server)) {
							failed = true;
							setErrorIfEmpty("invalid response");
						} else {
							this.uploaded = true;
							String alt_server = object.optString("alt_server", "");
							if (!ImageUtils.isNullOrEmpty(alt_server)) {
								servers = new String[] { server, alt_server };
							} else {
								servers = new String[] { server };
							}
						}
					}
				} else {
					setErrorIfEmpty(errorMessage);
					failed = true;
				}
			} catch (Throwable ex) {
				this.failed = true;
				setErrorIfEmpty("invalid json");
			}
		} else {
			// A reply of an unexpected type records an error but, unlike the JSON cases above,
			// does not set failed.
			setErrorIfEmpty("invalid response");
		}
	}

	/**
	 * Keeps the first error only. Example: a connect error followed by a read error leaves
	 * "connect error".
	 */
	public void setErrorIfEmpty(String errorMessage) {
		if (ImageUtils.isNullOrEmpty(this.errorMessage)) {
			this.errorMessage = errorMessage;
		}
	}

	@Override
	public boolean isSuccessful() {
		return uploaded;
	}

	@Override
	public void onConnectError(Attempt task) {
		setErrorIfEmpty("connect error");
		// Each transport error moves on to the next untried server; once the list is used up, or
		// if it was never set, nothing more is queued.
		queueNextRecipient();
	}

	@Override
	public void onSendFailed(Attempt task) {
		setErrorIfEmpty("send error");
		queueNextRecipient();
	}

	@Override
	public void onReadError(Attempt task) {
		setErrorIfEmpty("read error");
		queueNextRecipient();
	}

	@Override
	public String getUploadUrl() {
		return uploadId;
	}
	
	@Override
	public String[] getServerAddresses() {
		return servers;
	}
	
	/**
	 * Uploads an image to the given servers.
	 * @param content - Content.
	 * @param to      - Tag sent with the content.
	 * @param list    - Servers.
	 * @param id      - ID.
	 */
	public ImageUploadCommand(NetworkCoreEnvironment environment, byte[] content, String to, String[] list, String id) {
		super(environment);
		forward = true;
		imageData = content;
		imageTag = to;
		command = "upload_image";
		servers = list;
		uploadId = id;
		// With a null or empty list, pendingRecipients stays null and no attempt is ever added.
		if ((servers != null) && (servers.length > 0)) {
			pendingRecipients = new ArrayList<Endpoint>();			
			// The active address is read once, and each server endpoint copies its temporary flag
			// and label, which buildPacket later checks.
			Endpoint e = environment.getSupernodes().getActiveAddress();
			pendingRecipients.ensureCapacity(servers.length);
			for (String s : servers) {
				pendingRecipients.add(new Endpoint(s, e.isTemporary(), e.getLabel()));
			}
		}
		// Only the first server is queued here; the others are queued one per failure.
		queueNextRecipient();
	}

	private void queueNextRecipient() {
		if ((attempts != null) && (pendingRecipients != null) &&
				!pendingRecipients.isEmpty()) {
			// Taking from the front means servers are tried in the order given.
			attempts.add(new Attempt(pendingRecipients.get(0)));
			pendingRecipients.remove(0);
		}
	}

}
