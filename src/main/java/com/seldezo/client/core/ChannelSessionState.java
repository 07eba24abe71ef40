package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.contacts.Contact;
import com.seldezo.core.ServiceLocator;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Sends the "subscribe" command for channels, users, users awaiting authorization
 * and the ignore list, split into parts that fit into a packet.
 */
public class ChannelSessionState extends SubscribeTask {

	/**
	 * Computed once per instance and returned as the retry delay for every part of this subscribe.
	 */
	private final int timeout = computeTimeout(5000);
	
	/**
	 * Set only when at least one channel goes into the payload, so close() clears the connecting
	 * channel only for subscribes that actually included a channel.
	 */
	private boolean channelSubscribed;

	private static final int MAX_PACKET_SIZE = 2048;
	
	public ChannelSessionState(NetworkCoreEnvironment environment) {
		super(environment);
	}

	/**
	 * Optionally subscribes to the contacts of the account's contact list and sends its ignore list.
	 */
	public ChannelSessionState(NetworkCoreEnvironment environment, boolean subscribePinned) {
		// With subscribePinned false no contacts are passed, so only the ignore list is sent.
		// Users awaiting authorization are never included on this path.
		this(environment, 
				subscribePinned ? environment.getAccount().getContactList().getContacts() : null, 
				environment.getAccount().getContactList().getIgnoreList(), false);
	}

	/**
	 * Subscribes to exactly the specified contacts, including users awaiting authorization.
	 */
	public ChannelSessionState(NetworkCoreEnvironment environment, List<? extends Contact> contacts) {
		// No ignore list is sent on this path.
		this(environment, contacts, null, true);
	}

	/**
	 * Private implementation delegated to from the two public constructors.
	 */
	private ChannelSessionState(NetworkCoreEnvironment environment, List<? extends Contact> contacts, List<String> ignoreList, boolean includeAwaiting) {
		super(environment);
		
		ServiceLocator.getAppLogger().info(subscribeTag + " Adjusted timeout is " + timeout + " ms");

		// Create data
		List<String> users = null;
		List<String> awaiting = null;
		List<String> channels = null;
		// With null contacts the three lists stay null and appendJsonArray skips them, so no
		// channels, users or awaiting_auth arrays are written.
		if (contacts != null) {
			users = new ArrayList<String>();
			awaiting = new ArrayList<String>();
			channels = new ArrayList<String>();
			for (Contact contact : contacts) {
				if (contact == null) {
					continue;
				}

				int type = contact.getType();
				// Type 0 is cast to UserContact, and types 1 and 3 to ChannelContact2. Any other
				// type is ignored.
				if (type == 0) {
					if (((UserContact)contact).isApproved()) {
						users.add(contact.getName());
					} else if (includeAwaiting) {
						awaiting.add(contact.getName());
					}
				} else if (type == 1 || type == 3) {
					ChannelContact2 channel = (ChannelContact2)contact;
					if (channel.isSubscribable()) {
						// Channels with a password are sent as a [name, password] pair
						String password = channel.getChallengeHash(username);
						if (!ImageUtils.isNullOrEmpty(password)) {
							// Channel entries are quoted here, which is why the channels array is
							// appended with quote set to false.
							channels.add("[" + JSONObject.quote(contact.getName()) + "," + JSONObject.quote(password) + "]");
						} else {
							channels.add(JSONObject.quote(contact.getName()));
						}
						if (channel.getStatus() != 2) {
							channel.setStatus(6);
						}
						channelSubscribed = true;
					}
				}
			}
		}

		// Build payloads
		List<StringBuilder> builders = new ArrayList<StringBuilder>();
		// One flag shared by all four arrays, so a second array in the same builder is preceded by
		// a comma. appendJsonArray resets it whenever it starts a new builder.
		BooleanHolder firstRef = new BooleanHolder(true);
		appendJsonArray(channels, "channels", firstRef, builders, false);
		appendJsonArray(users, "users", firstRef, builders, true);
		appendJsonArray(awaiting, "awaiting_auth", firstRef, builders, true);
		appendJsonArray(ignoreList, "ignore_list", firstRef, builders, true);
		// Only the last message carries final_part.
		pendingPayloads = buildMessages("subscribe", builders, true);
		enqueueNext();
	}

	/**
	 * Takes a list of StringBuilders filled with JSON like "channels":["channel1","channel2",...]
	 * and combines them into a list of JSON messages.
	 */
	public static List<byte[]> buildMessages(String command, List<StringBuilder> items, boolean support_final_part) {
		// Only a trailing null or empty builder is dropped, and only when there is more than one.
		// A single empty builder still yields a message with just the command and final_part.
		if ((items != null) && (items.size() > 1)) {
			// Remove a builder that doesn't exist or is empty at the end
			StringBuilder sb = items.get(items.size() - 1);
			if ((sb == null) || (sb.length() == 0)) {
				items.remove(items.size() - 1);
			}
		}
		if ((items == null) || (items.size() == 0)) {
			return null;
		}
		
		List<byte[]> list = new ArrayList<byte[]>();
		for (int i = 0; i < items.size(); i++) {
			StringBuilder json = new StringBuilder();
			json.append("{\"command\":\"").append(command).append("\"");
			// final_part marks the last message only, e.g. with 3 builders only the third has it.
			if (support_final_part && (i == (items.size() - 1))) {
				json.append(",\"final_part\":true");
			}
			StringBuilder sb = items.get(i);
			if (sb != null && sb.length() > 0) {
				json.append(",").append(sb);	
			}			
			json.append("}");
			list.add(StringHelper.getBytes(json.toString()));
		}

		return list;
	}

	/**
	 * Takes a list of subscribe names (contacts) and parts them into a list of JSON arrays, e.g. "channels":["channel1","channel2"]
	 * Dynamically splits names into multiple arrays if they would take more than MAX_PACKET_SIZE.
	 */
	public static void appendJsonArray(List<String> items, String array_name, BooleanHolder first, List<StringBuilder> bytesList, boolean quote) {
		// Leaves bytesList untouched on null or empty input.
		if (items == null || items.size() <= 0 || array_name == null || array_name.length() <= 0 || first == null || bytesList == null) {
			return;
		}

		StringBuilder sb = null;
		boolean first_in_section = true;
		// Continues in the last existing builder so several arrays can share one packet.
		if (bytesList.size() > 0) {
			sb = bytesList.get(bytesList.size() - 1);
		}
		for (int i = 0; i < items.size(); i++) {
			String item = items.get(i);
			// The size check counts only the raw item length, not quotes, commas or the closing
			// bracket. For example, length 2040 plus a 10-character item gives 2050 > 2048 and
			// starts a new builder. An empty builder always takes the next item, however long.
			if (sb == null || (sb.length() > 0 && sb.length() + item.length() > MAX_PACKET_SIZE)) {
				// At i == 0 the last builder holds an earlier array that its own call already
				// closed, so it must not get a second bracket.
				if (sb != null && sb.length() > 0 && i > 0) {
					// Close the section
					sb.append("]");
					bytesList.set(bytesList.size() - 1, sb);
				}
				
				// Create new section
				first_in_section = true;
				// A fresh builder starts a new JSON body, so its first array needs no leading
				// comma.
				first.setValue(true);
				sb = new StringBuilder();
				bytesList.add(sb);
			}
			if (first_in_section) {
				if (!first.getValue()) {
					sb.append(",");
				} else {
					first.setValue(false);
				}
				first_in_section = false;
				sb.append("\"").append(array_name).append("\":[");
			} else {
				sb.append(",");
			}
			
			if (quote) {
				item = JSONObject.quote(item);
			}
			sb.append(item);
		}
		
		// Close last section
		sb.append("]");
		bytesList.set(bytesList.size() - 1, sb);
	}

	@Override
	public int getRetryDelay() {
		return timeout;
	}

	@Override
	public void onSuccess(Attempt task) {
		ServiceLocator.getAppLogger().info(subscribeTag + " Subcommand succeeded in " + ((ServerClock.elapsedRealtime() - task.startTime)) + " ms");
	}

	@Override
	public void logFailure(Attempt task, String reason) {
		ServiceLocator.getAppLogger().warn(subscribeTag + " Subcommand failed in " + ((ServerClock.elapsedRealtime() - task.startTime)) + " ms (" + reason + ")");
	}

	@Override
	public void onSendFailed(Attempt task) {
		// The part is recorded as finished rather than failed, and the next pending part is
		// queued, so one send error does not stop the remaining parts.
		task.failed = false;
		task.finished = true;
		logFailure(task, "send error");
		enqueueNext();
	}

	@Override
	public void onReadError(Attempt task) {
		// Same handling as a send error: log it and move on to the next part.
		task.failed = false;
		task.finished = true;
		logFailure(task, "read error");
		enqueueNext();
	}

	@Override
	public void close() {
		if (channelSubscribed) {
			environment.onChannelSubscribeStarted(null);
			channelSubscribed = false;
		}
		super.close();
	}
	
}
