/*
 * Builds and sends delivery receipts, such as received, viewed or an error, for messages of a few
 * content kinds. Each receipt becomes a ReceiptItem that holds the JSON body and its endpoints.
 * openConnection connects those endpoints, buildPacket encrypts the body, and the reply or failure
 * callbacks report the outcome to the listener. Until close clears it, the listener is shared by
 * every item.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.history.HistoryItem;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.UdpConnection;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReceiptRequest extends NetworkDialogueBase {
	/**
	 * Unknown status values are written as "received" by the default branch of buildReceiptBody.
	 */
	public static class ReceiptStatus {
		public static final int RECEIVED = 1;
		public static final int VIEWED = 2;
		public static final int ERROR_FATAL = 3;
		public static final int ERROR_RESEND = 4;
	}
	
	public interface ReceiptListener {
		void onReceipt(boolean success, Contact contact, HistoryItem item, String error);
	}
	
	public static class ReceiptItem extends Attempt {
		public List<Endpoint> recipients;
		public Contact contact2;
		public HistoryItem item;
		/**
		 * The unencrypted JSON receipt body; buildPacket encrypts it per attempt.
		 */
		public byte[] packet;
		public int kind;
		/**
		 * True when only the contact's effective primary endpoint is the target; buildPacket then
		 * encrypts with the supernode key instead of the contact's key.
		 */
		public boolean directed;

		public ReceiptItem(HistoryItem item, Contact contact, int kind, byte[] packet, boolean directed) {
			this.item = item;
			this.contact2 = contact;
			this.kind = kind;
			this.packet = packet;
			this.directed = directed;
		}
		
		/**
		 * One endpoint is kept as the attempt's contact; a second moves both into a list and
		 * clears the contact. For example, adding A, B, C gives contact A, then list [A, B], then
		 * [A, B, C].
		 */
		public void addRecipient(Endpoint endpoint) {
			if (recipients != null)
				recipients.add(endpoint);
			else if (getContact() == null)
				setContact(endpoint);
			else {
				recipients = new ArrayList<Endpoint>();
				recipients.add(getContact());
				recipients.add(endpoint);
				setContact((Endpoint)null);
			}
		}
		
		@Override
		public String toString() {
			if (getContact() != null)
				return getContact().toString();
			else if (recipients != null)
				return recipients.toString();
			else
				return "null";
		}
	}
	
	private ReceiptListener listener;
	
	public ReceiptRequest(NetworkCoreEnvironment env, ReceiptListener listener) {
		super(env);
		this.listener = listener;
	}

	public ReceiptRequest(NetworkCoreEnvironment env, Contact contact, int kind, int status, String id, long timestamp,
			boolean directed, ReceiptListener listener) {
		super(env);
		this.listener = listener;
		enqueueReceipt(null, contact, kind, status, id, timestamp, directed);
	}
	
	public boolean enqueueReceipt(HistoryItem item, Contact contact, int kind, int status, String id, long timestamp,
			boolean directed) {
		// Returns false, and queues nothing, when attempts is null, the contact is null, the kind
		// has no receipt type, or the contact has no endpoints.
		if ((attempts != null) && (contact != null)) {
			byte[] body = buildReceiptBody(contact, kind, status, id, timestamp);
			if (body != null) {
				// A directed receipt whose contact has no effective primary falls through and goes
				// to every endpoint, marked as not directed.
				if (directed) {
					Endpoint endpoint = contact.getEffectivePrimary();
					if (endpoint != null) {
						ReceiptItem task = new ReceiptItem(item, contact, kind, body, true);
						task.addRecipient(endpoint);
						attempts.add(task);
						return true;
					}
				}

				List<Endpoint> endpoints = contact.getEndpoints();
				if (!endpoints.isEmpty()) {
					ReceiptItem task = new ReceiptItem(item, contact, kind, body, false);
					for (Endpoint endpoint : endpoints)
						task.addRecipient(endpoint);
					attempts.add(task);
					return true;
				}
			}
		}
		return false;
	}
	
	public int getCount() {
		List<Attempt> list = attempts;
		return list == null ? 0 : list.size();
	}

	/**
	 * Maps content kinds 1, 2, 8, 512 and 4096 to receipt names; any other kind gives null, so no
	 * receipt body is built.
	 */
	private static String getReceiptType(int kind) {
		String result = null;
		switch (kind) {
			case 1:
				result = "audio";
				break;
			
			case 512:
				result = "location";
				break;
			
			case 2:
				result = "alert";
				break;
			
			case 4096:
				result = "text_message";
				break;
			
			case 8:
				result = "image";
				break;
		}
		
		return result;
	}
	
	private static byte[] buildReceiptBody(Contact contact, int kind, int status, String id, long timestamp) {
		String forValue = getReceiptType(kind);
		if (forValue != null) {
			StringBuilder w = new StringBuilder("{\"command\":\"receipt\"");
			w.append(",\"for\":\"").append(forValue).append('\"');
			w.append(",\"to\":").append(JSONObject.quote(contact != null ? contact.getName() : null));
			w.append(",\"id\":").append(JSONObject.quote(id));
			// Milliseconds are turned into whole seconds, so 12345 gives 12.
			w.append(",\"ts\":").append(timestamp / 1000);
			w.append(",\"status\":\"");
			switch (status) {
				default:
				case ReceiptStatus.RECEIVED:
					w.append("received");
					break;
				
				case ReceiptStatus.VIEWED:
					w.append("viewed");
					break;
				
				case ReceiptStatus.ERROR_FATAL:
					w.append("error_fatal");
					break;
				
				case ReceiptStatus.ERROR_RESEND:
					w.append("error_resend");
					break;
			}
			w.append("\"}");
			return StringHelper.getBytes(w.toString());
		}
		return null;
	}
	
	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public Connection openConnection(Attempt task) {
		UdpConnection connection = createMessage(1);
		List<Endpoint> recipients = ((ReceiptItem)task).recipients;
		// The list and single connect paths return 0 on success; any other code gives no
		// connection for this attempt.
		int error = recipients != null ? connection.connectList(recipients, task.group)
				: connection.connectSingle(task.getContact());
		return error == 0 ? connection : null;
	}

	@Override
	public Connection createConnection(Attempt task) {
		// Returns no connection here; openConnection is the place where the recipient endpoints
		// get connected.
		return null;
	}

	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		ReceiptItem receipt = (ReceiptItem)task;
		Contact contact = receipt.contact2;
		if (connection == null)
			return null;

		RsaKeyPublic publicKey;
		if (receipt.directed)
			publicKey = environment.getSupernodes().getPublicKey();
		else {
			publicKey = contact.getPublicKey();
			// fall back to the key provider and remember the key on the contact
			if (publicKey == null && contact.getType() == 0) {
				publicKey = environment.getLoginServerConnector().fetchPublicKey(contact);
				contact.setPublicKey(publicKey);
			}
		}

		// The packet also carries the current supernode, which the invite packets leave out.
		if (publicKey != null) {
			return ProtocolMessages.buildPacket(false, receipt.packet, username, connection.getAddress(),
					connection.getLocalHost(), authToken, environment.getCurrentSupernode(), null, null, null, publicKey,
					false, environment.getKeyPair());
		}

		LogHelper.logError("Failed to send " + getReceiptType(receipt.kind) + " status to " + contact + " (" + task + ", no public key)");
		
		return null;
	}

	@Override
	public void onParsed(Attempt task) {
		boolean success = false;
		String error = null;

		ProtocolParser parser = task.parser;
		// If there is no type-0 reply, or its JSON fails to parse, the listener gets success false
		// with a null error.
		if (parser != null && parser.getType() == 0) {
			try {
				JSONObject obj = new JSONObject(StringUtils.nullToEmpty(StringUtils.decodeUtf8(parser.getBodyBytes())));
				error = obj.optString("error", "");

				success = error.isEmpty();
			} catch (Throwable ignored) {

			}
		}

		if (listener != null) {
			ReceiptItem receipt = (ReceiptItem)task;
			// The error text is passed only on failure, and a successful receipt reports null.
			listener.onReceipt(success, receipt.contact2, receipt.item, success ? null : error);
		}
	}
	
	@Override
	public void onReadError(Attempt task) {
		if (listener != null) {
			ReceiptItem receipt = (ReceiptItem)task;
			listener.onReceipt(false, receipt.contact2, receipt.item, "read error");
		}
		super.onReadError(task);
	}

	@Override
	public void onSendFailed(Attempt task) {
		if (listener != null) {
			ReceiptItem receipt = (ReceiptItem)task;
			listener.onReceipt(false, receipt.contact2, receipt.item, "send error");
		}
		super.onSendFailed(task);
	}

	@Override
	public void close() {
		super.close();
		// Clearing the listener after the base close means any callback that comes later notifies
		// no one.
		listener = null;
	}
	
	public int getPendingCount() {
		return attempts != null ? attempts.size() : 0;
	}
}
