package com.seldezo.client.core;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEvent;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.client.core.messages.TextMessageHandler;
import com.seldezo.client.core.messages.TranslatedTextMessage;
import com.seldezo.client.history.AudioHistoryItem2;
import com.seldezo.client.history.ContactHistoryItem2;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.history.TextHistoryItem;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.history.History;
import com.seldezo.history.HistoryItem;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.ObjectList;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONObject;

@Singleton
public final class CoreClient
		implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {

	private SessionState sessionState;
	private History history;
	private final Config config;
	private final Lazy<ContactManager> contactManager2;
	private final OnlineStatusController connectionState;
	private final Lazy<NetworkCoreEnvironment> networkEnvironment;
	private final CommandRunner commandRunner;
	private final Lazy<MessageEnvironment> messageEnvironment;
	private final Logger logger;
	private final Lazy<AnalyticsController> analyticsController;
	private final PinMessageProcessor pinMessageProcessor;
	private final Lazy<Diagnostics> diagnostics;
	private final PictureCacheManager pictureCacheManager;
	private final ProfileManager profileManager;
	private final ConfigEntry<Boolean> channelsEnabled;
	private final ConfigEntry<Boolean> alertsEnabled;
	private boolean signedIn;
	private final ObjectList clock;
	private final Recents recents;
	private final PushNotifications pushNotifications;
	private final CallAlertFilter callAlertFilter;
	private final ServerEventListener serverEvents;

	/**
	 * Handles a delivery status update for a message sent earlier.
	 */
	private String processMessageStatus(
			final ProtocolParser parser,
			final JSONObject obj,
			BaseContact2 basic) {
		// Without a usable contact list the status cannot be matched to any contact, so the
		// request is refused before anything is recorded.
		if (!canUseContacts()) {
			return ProtocolMessages.errorResponse("unknown");
		}

		final String forType = obj.optString("for");
		final String id = obj.optString("id");
		final String status = obj.optString("status");
		// Both id and status must be non-empty, and the target type must be one of the six names
		// listed; anything else is refused and nothing is recorded for the request.
		if ((id.isEmpty()) || (status.isEmpty()) ||
		!((forType.equals("image") || forType.equals("alert") || forType.equals("audio") || forType.equals("location") || forType.equals("text_message") || forType.equals("channel_text_message")))) {
			return ProtocolMessages.errorResponse("invalid request");
		}

		// A repeated request gets the response recorded for the first one
		String requestId = parser.getRequestId();
		String response = callAlertFilter.getCommandResponse(basic.getId(), requestId);
		if (response != null) {
			return response;
		}

		// A missing "ts" reads as 0, which makes the local clock win in the max step below.
		final long timestamp = obj.optLong("ts");

		// The network id is captured now so that the background task drops the update if the
		// network changed in the meantime.
		final String networkId = getNetworkId();
		// The work runs in the background and its outcome never changes the reply: the success
		// response below is returned and recorded even when no item matches.
		runInBackground(() -> {
			if ((canUseContacts() || alwaysShowContacts()) && networkId.equals(getNetworkId())) {
				final Contact contact = getContactsProvider().resolveContact(basic, true);
				if (contact != null) {
					final History currentHistory = history;
					switch (forType) {
						case "text_message": {
							// Only contacts of type 0 are handled here; for other types, break
							// leaves the switch and the task ends without an update.
							if (contact.getType() != 0) break;
							HistoryItem item = null;
							TextHistoryItem historyTextItem = null;
							if (currentHistory != null) {
								final String md5 = contact.getName();
								item = historyTextItem = (TextHistoryItem)currentHistory.findRemoteItem(md5, id, false);
							}

							final Recent recent = recents.findRecentByHistoryId(contact, id);
							// The status can land in history, in recents, or in both; with neither
							// present there is nothing to update.
							if ((item == null) && (recent == null)) return;

							// The status time is the later of local time and the server's "ts", so
							// it never precedes the server's value; for example, local 1000 with
							// ts 1500 gives 1500.
							long ts = ServerClock.getLocalTime();
							if (ts <= timestamp) ts = timestamp;
							boolean res = false;
							boolean f1 = status.equalsIgnoreCase("received");
							if (f1 || status.equalsIgnoreCase("viewed")) {
								if (item != null) {
									// "received" is stored as status 3 and "viewed" as status 4.
									res = currentHistory.tryUpdateStatus(item, (f1) ? 3 : 4, ts);
								}
								if (recent != null) {
									// The |= means the follow-up call runs when either store
									// actually changed.
									res |= recents.updateStatus(contact, recent.getSummary(), (f1) ? 3 : 4, ts);
								}
								if (res) {
									// The history item's sid wins; when the item is null, the
									// earlier return guarantees that recent is not null.
									String currentSid = (item != null) ? historyTextItem.getSid() : recent.getSummary();
									relayMessage(currentSid, (f1) ? "delivered" : "viewed", false, false);
								}
							}
							return;
						}
						case "image": {
							// Images are looked up by sid alone, without the contact type check
							// the other cases use.
							HistoryItem item2 = (currentHistory != null) ? currentHistory.getItemBySid(id, false) : null;
							Recent recent2 = recents.getRecentByServerId(contact, id);
							if ((item2 == null) && (recent2 == null)) return;

							long ts2 = ServerClock.getLocalTime();
							if (ts2 <= timestamp) ts2 = timestamp;
							boolean res2 = false;
							if (status.equalsIgnoreCase("received")) {
								if (item2 != null) {
									res2 = currentHistory.tryUpdateStatus(item2, 3, ts2);
								}
								if (recent2 != null) {
									res2 |= recents.updateStatus(contact, recent2.getSummary(), 3, ts2);
								}
								if (res2) {
									// On delivery the image is removed from the server, using the
									// history item's addresses or, failing that, the recent's
									// tags; the result is reported from the command's completion
									// callback.
									sendContactMessage(id, "delivered, removing from server", false, false);
									RemoveImageRequest cmd = new RemoveImageRequest(
										networkEnvironment.get(), (item2 != null) ? item2.getServerAddresses() : recent2.getTags(), id);
									cmd.execute(commandRunner, () -> {
										if (cmd.isSucceeded()) {
											sendContactMessage(id, "removed from server", false, false);
										} else {
											sendContactMessage(id, "failed to remove from server", false, true);
										}
									});
								}
							} else if (status.equalsIgnoreCase("viewed")) {
								if (item2 != null) {
									res2 = currentHistory.tryUpdateStatus(item2, 4, ts2);
								}
								if (recent2 != null) {
									res2 |= recents.updateStatus(contact, recent2.getSummary(), 4, ts2);
								}
								if (res2) {
									sendContactMessage(id, "viewed", false, false);
								}
							} else if (status.equalsIgnoreCase("error_resend")) {
								if (item2 != null) {
									// With "error_resend", the item is marked for another upload
									// rather than given a new status.
									res2 = currentHistory.tryUpdateItemRetry(item2, false, 0, true);
								}

								if (recent2 != null) {
									res2 |= recents.retryTransfer(contact, recent2.getSummary(), false, 0);
								}
								if (res2) {
									sendContactMessage(id, "needs to be reuploaded", false, false);
								}
							} else if (status.equalsIgnoreCase("error_fatal")) {
								if (item2 != null) {
									// With "error_fatal", the status is set to 1. Any status other
									// than the four handled here changes nothing.
									res2 = currentHistory.tryUpdateStatus(item2, 1, ts2);
								}
								if (recent2 != null) {
									res2 |= recents.updateStatus(contact, recent2.getSummary(), 1, ts2);
								}
								if (res2) {
									sendContactMessage(id, "error on recipient side", false, false);
								}
							}
							return;
						}
						case "alert": {
							if (contact.getType() != 0) break;
							HistoryItem item3 = null;
							ContactHistoryItem2 item4 = null;
							if (currentHistory != null) {
								final String md2 = contact.getName();
								item3 = item4 = (ContactHistoryItem2)currentHistory.findContactItem(md2, id, false);
							}

							final Recent recent3 = recents.findRecentByHistoryId(contact, id);
							if ((item3 == null) && (recent3 == null)) return;

							long ts3 = ServerClock.getLocalTime();
							if (ts3 <= timestamp) ts3 = timestamp;
							boolean res3 = false;
							boolean f2 = status.equalsIgnoreCase("received");
							if (f2 || status.equalsIgnoreCase("viewed")) {
								if (item3 != null) {
									res3 = currentHistory.tryUpdateStatus(item3, (f2) ? 3 : 4, ts3);
								}
								if (recent3 != null) {
									res3 |= recents.updateStatus(contact, recent3.getSummary(), (f2) ? 3 : 4, ts3);
								}
								if (res3) {
									String currentSid2 = (item3 != null) ? item4.getSid() : recent3.getSummary();
									onMessageEvent(currentSid2, (f2) ? "delivered" : "viewed", false, false);
								}
							}
							return;
						}
						case "audio": {
							if (contact.getType() != 0) break;
							HistoryItem item5 = null;
							AudioHistoryItem2 item6 = null;
							if (currentHistory != null) {
								final String md3 = contact.getName();
								item5 = item6 = (AudioHistoryItem2)currentHistory.addUserItem(md3, id, false);
							}

							final Recent recent4 = recents.findRecentByHistoryId(contact, id);
							if ((item5 == null) && (recent4 == null)) return;

							long ts4 = ServerClock.getLocalTime();
							if (ts4 <= timestamp) ts4 = timestamp;
							boolean res4 = false;
							boolean f3 = status.equalsIgnoreCase("received");
							if (f3 || status.equalsIgnoreCase("viewed")) {
								if (item5 != null) {
									res4 = currentHistory.tryUpdateStatus(item5, (f3) ? 3 : 4, ts4);
								}
								if (recent4 != null) {
									res4 |= recents.updateStatus(contact, recent4.getSummary(), (f3) ? 3 : 4, ts4);
								}
								if (res4) {
									String currentSid3 = (item5 != null) ? item6.getSid() : recent4.getSummary();
									sendMessage(currentSid3, (f3) ? "delivered" : "viewed", false, false);
								}
							}
							return;
						}
						case "location": {
							if (contact.getType() != 0) break;
							HistoryItem item7 = null;
							LocationHistoryItem item8 = null;
							if (currentHistory != null) {
								final String md4 = contact.getName();
								item7 = item8 = (LocationHistoryItem)currentHistory.findUserItemBySid(md4, id, false);
							}

							final Recent recent5 = recents.findRecentByHistoryId(contact, id);
							if ((item7 == null) && (recent5 == null)) return;

							long ts5 = ServerClock.getLocalTime();
							if (ts5 <= timestamp) ts5 = timestamp;
							boolean res5 = false;
							boolean f4 = status.equalsIgnoreCase("received");
							if (f4 || status.equalsIgnoreCase("viewed")) {
								if (item7 != null) {
									res5 = currentHistory.tryUpdateStatus(item7, (f4) ? 3 : 4, ts5);
								}
								if (recent5 != null) {
									res5 |= recents.updateStatus(contact, recent5.getSummary(), (f4) ? 3 : 4, ts5);
								}
								if (res5) {
									String currentSid4 = (item7 != null) ? item8.getSid() : recent5.getSummary();
									updateMessage(currentSid4, (f4) ? "delivered" : "viewed", false, false);
								}
							}
							return;
						}
						default:
							break;
					}
				}
			}
		});

		// The response is recorded so that a repeated request with the same request id gets this
		// same reply.
		response = ProtocolMessages.successResponse();
		callAlertFilter.recordCommandResponse(basic.getId(), requestId, response);
		return response;
	}

	/**
	 * Handles an incoming text message.
	 */
	private String processTextMessage(JSONObject request, Contact contact, boolean inbound,
	ChannelUser channelUser) {
		if (!channelsEnabled.getValue()) {
			return ProtocolMessages.errorResponse("disabled");
		}

		// While signed out, a channel text message is taken only when offlineMessageCount() on
		// that channel returns true.
		if ((!isAccountSignedIn()) && (contact instanceof ChannelContact2) &&
		!((ChannelContact2)contact).offlineMessageCount()) {
			return ProtocolMessages.errorResponse("disabled");
		}

		// Creating object through parser
		final var textMessage = new TranslatedTextMessage.TranslatedTextMessageParser().parse(request,
			contact, channelUser, getAccount(), inbound);

		final var textMessageHandler = new TextMessageHandler(messageEnvironment.get(), contactManager2.get());
		textMessageHandler.matches(textMessage);

		return ProtocolMessages.successResponse();
	}

	/**
	 * Forwards the event to the PIN processor.
	 */
	private void forwardEvent(String cmd, JSONObject evt, Contact contact) {
		// The event is forwarded only when history is loaded and the setting is on.
		if ((history != null) && ((Boolean)config.getBooleanSetting56().getValue())) {
			pinMessageProcessor.sendCommand(networkEnvironment.get(), cmd, evt.toString(), contact);
		}
	}

	private void submitDiagnosticLog(JSONObject obj) {
		logger.i("SN asked to send diagnostic log");
		String payload = obj.optString("title");
		// "logonly" defaults to false and "since" defaults to 0.
		boolean isWebConsole = obj.optBoolean("logonly", false);
		long startTime = obj.optLong("since", 0L);
		String notes = "Submitted using web-console push.";
		// A title of "X" gives the notes "Submitted using web-console push.\nX.".
		if (!ImageUtils.isNullOrEmpty(payload)) {
			notes += "\n" + payload + ".";
		}

		diagnostics.get().submitReport(notes, null, null, isWebConsole, startTime);
	}

	private void handleContactListEdit(
		final boolean selfMessage,
		final ProtocolParser parser,
		final JSONObject obj,
		final String command) {
		// Ignore requests without a sender
		if (ImageUtils.isNullOrEmpty(parser.getFrom())) {
			return;
		}

		if (!selfMessage) {
			// We do not accept updates from any sources other than our own account
			return;
		}

		// Check recipient
		if (!messageEnvironment.get().shouldProcess(true, parser)) {
			return;
		}

		// Fields
		final long clts = obj.optInt("clts");

		if (clts <= 0) {
			return;
		}

		// The network id is captured so the task is skipped if the network changed before it runs.
		final String id = getNetworkId();
		runInBackground(() -> {
			if (!id.equals(getNetworkId())) {
				return;
			}

			// The task goes ahead when either profiles can be used or a session is active.
			if (!canUseProfiles() && !isSessionActive()) {
				return;
			}

			// Commands are matched without regard to case; unknown commands, and unknown
			// "edit_list" names, are ignored.
			if (command.equalsIgnoreCase("add_contact")) {
				applySmartContact(obj, clts);
			} else if (command.equalsIgnoreCase("remove_contact")) {
				handleRemovedContact(obj, clts);
			} else if (command.equalsIgnoreCase("block_contact") || command.equalsIgnoreCase("unblock_contact")) {
				applyContactBlock(obj, clts, command.equalsIgnoreCase("block_contact"));
			} else if (command.equalsIgnoreCase("edit_buddy_list")) {
				applyServerUpdates(obj, clts);
			} else if (command.equalsIgnoreCase("edit_muted_list")) {
				applyMuteUpdate(obj, clts);
			} else if (command.equalsIgnoreCase("edit_list")) {
				String name = obj.optString("name");
				if (name.equalsIgnoreCase("blocked_channels_list")) {
					applyChannelBlockList(obj, clts);
				} else if (name.equalsIgnoreCase("invite_list")) {
					handleInvitations(obj, clts);
				} else if (name.equalsIgnoreCase("outgoing_channel_invite_list")) {
					handleInvitationUpdate(obj, clts);
				} else if (name.equalsIgnoreCase("incoming_contact_invite_list")) {
					finishIncomingInvitations(clts);
				} else if (name.equalsIgnoreCase("outgoing_contact_invite_list")) {
					onInvitationsEdited(clts);
				}
			}
		});
	}

	private void reportDeliveryAnalytics(ProtocolParser parser, JSONObject obj) {
		JSONObject payload = obj.optJSONObject("delivery");
		// An empty "uumid" counts as missing.
		String uuid = (String)StringUtils.nullIfEmpty(obj.optString("uumid"));
		if ((payload == null) || StringUtils.isNullOrEmpty(uuid)) {
			return;
		}

		// The channel is taken from the sender of the message; events are tracked only for a known
		// channel.
		ChannelContact2 channel = getContactsProvider().findChannelContact(parser.getFrom());
		if (channel == null) {
			return;
		}

		for (AnalyticsEvent event : com.seldezo.client.core.analytics.MessageAnalyticsEvent.messageDelivered(channel, 1,
			uuid, payload.optInt("time_to_redeliver_sec"), payload.optInt("recipients"),
			payload.optInt("finished"), payload.optInt("accepted"), -1)) {
			analyticsController.get().trackEvent(event);
		}
	}

	/**
	 * Applies block and unblock commands received from the server.
	 */
	private void applyContactBlock(
		final JSONObject obj,
		final long clts,
		final boolean blockCommand) {
		// "name" may be one string or an array of strings; any other type is ignored.
		Object nameObj = obj.opt("name");
		if (nameObj == null) {
			// Invalid request
			return;
		}

		// pending stays null unless at least one non-empty name is found, and a null list ends the
		// call.
		List<String> pending = null;
		if (nameObj instanceof String) {
			String name = (String)nameObj;
			if (!ImageUtils.isNullOrEmpty(name)) {
				pending = new ArrayList<>();
				pending.add(name);
			}
		} else if (nameObj instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray)nameObj).length(); i++) {
				String name = ((JSONArray)nameObj).optString(i, null);
				if (!ImageUtils.isNullOrEmpty(name)) {
					if (pending == null) {
						pending = new ArrayList<>();
					}

					pending.add(name);
				}
			}
		}

		if (pending == null) {
			return;
		}

		List<String> finished = new ArrayList<>();
		ContactListImpl contacts = getContactsProvider();
		// The second argument is true here, while the rollback path passes false; names whose
		// pending change completed are collected in finished.
		List<String> changed = blockCommand ? contacts.removeUnmutedNames(pending, true, finished) :
				contacts.removeMutedNames(pending, true, finished);

		if (!finished.isEmpty()) {
			logger.i("(SMART) Finished " + (blockCommand ? "blocking " : "unblocking ") + finished + " (" + clts + ")");
		}

		if (changed != null) {
			logger.i("(SMART) Server " + (blockCommand ? "blocked " : "unblocked ") + changed + " (" + clts + ")");
		}

		// The contact list timestamp advances and the event is posted only when something changed;
		// the event is 75 for block and 96 for unblock.
		if (changed != null) {
			contacts.setContactListTimestamp(clts);
			checkLoginServer();
			post(new BaseEvent(blockCommand ? 75 : 96));
		}
	}

	/**
	 * Applies an update to the channel block list received from the server.
	 */
	private void applyChannelBlockList(
		final JSONObject obj,
		final long clts) {
		final List<String> add = ChannelContact.parseNames(obj.optJSONArray("add"));
		final List<String> rem = ChannelContact.parseNames(obj.optJSONArray("rem"));

		ContactListImpl contacts = getContactsProvider();

		if (add != null) {
			BooleanHolder finished = new BooleanHolder();
			for (int i = 0; i < add.size(); i++) {
				// The holder is shared across iterations, so it is reset for each channel to keep
				// one result from carrying into the next.
				finished.setValue(false);
				String md5 = add.get(i);
				if (contacts.setChannelBlocked(md5, true, finished, null)) {
					if (finished.getValue()) {
						logger.i("(SMART) Finished blocking channel " + md5);
					} else {
						logger.i("(SMART) Server blocked channel " + md5);
					}
				}
			}
		}

		if (rem != null) {
			BooleanHolder finished = new BooleanHolder();
			for (int i = 0; i < rem.size(); i++) {
				finished.setValue(false);
				String md5 = rem.get(i);
				if (contacts.setChannelUnblocked(md5, true, finished)) {
					if (finished.getValue()) {
						logger.i("(SMART) Finished unblocking channel " + md5);
					} else {
						logger.i("(SMART) Server unblocked channel " + md5);
					}
				}
			}
		}

		// The timestamp is set whenever either list is present, even if no channel actually
		// changed; the login server is checked only when the network is enabled.
		if ((add != null) || (rem != null)) {
			contacts.setContactListTimestamp(clts);
			if (contacts.isNetworkEnabled()) {
				checkLoginServer();
			}
		}
	}

	/**
	 * Rolls back a block or unblock command that was applied optimistically.
	 */
	private void rollbackContactBlock(final JSONObject obj, final String diag, final boolean blockCommand) {
		Object nameObj = obj.opt("name");
		if (nameObj == null) {
			return;
		}

		List<String> pending = null;
		if (nameObj instanceof String) {
			String name = (String)nameObj;
			if (!ImageUtils.isNullOrEmpty(name)) {
				pending = new ArrayList<>();
				pending.add(name);
			}
		} else if (nameObj instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray)nameObj).length(); i++) {
				String name = ((JSONArray)nameObj).optString(i, null);
				if (!ImageUtils.isNullOrEmpty(name)) {
					if (pending == null) {
						pending = new ArrayList<>();
					}

					pending.add(name);
				}
			}
		}

		if (pending == null) {
			return;
		}

		List<String> finished = new ArrayList<>();
		ContactListImpl contacts = getContactsProvider();
		// This path passes false where the apply path passes true, and the contact list timestamp
		// is left untouched.
		if (blockCommand) {
			contacts.removeUnmutedNames(pending, false, finished);
		} else {
			contacts.removeMutedNames(pending, false, finished);
		}

		// The event is posted only when at least one name was rolled back, and it is 75 for both
		// block and unblock.
		if (!finished.isEmpty()) {
			logger.i("(SMART) Rollback " + (blockCommand ? "block " : "unblock ") + finished + " (" + diag + ")");
			post(new BaseEvent(75));
		}
	}

	/**
	 * Rolls back an optimistic update of the channel block list.
	 */
	private void rollbackChannelBlockList(final JSONObject obj, final String diag) {
		final List<String> add = ChannelContact.parseNames(obj.optJSONArray("add"));
		final List<String> rem = ChannelContact.parseNames(obj.optJSONArray("rem"));

		ContactListImpl contacts = getContactsProvider();

		// Channel rollbacks only log; they update no timestamp and post no event.
		if (add != null) {
			for (int i = 0; i < add.size(); i++) {
				String md5 = add.get(i);
				if (contacts.setChannelBlocked(md5, false, null, null)) {
					logger.i("(SMART) Rollback block channel " + md5 + " (" + diag + ")");
				}
			}
		}

		if (rem != null) {
			for (int i = 0; i < rem.size(); i++) {
				String md5 = rem.get(i);
				if (contacts.setChannelUnblocked(md5, false, null)) {
					logger.i("(SMART) Rollback unblock channel " + md5 + " (" + diag + ")");
				}
			}
		}
	}
}
