package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.ai.AiManager;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.ContactAnalytics;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactEntry;
import com.seldezo.client.contacts.ContactList;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.AlertEvent;
import com.seldezo.client.core.events.ContactAddedEvent;
import com.seldezo.client.core.events.ContactsAddedEvent;
import com.seldezo.client.core.events.ContactsChangedEvent;
import com.seldezo.client.core.notifications.ContactNotifications;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Invitation;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.User;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.AccountWorkflow;
import com.seldezo.core.Alerter;
import com.seldezo.core.ClientOperation;
import com.seldezo.core.ClientStatus;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.CoreProvider;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SelectionSource;
import com.seldezo.core.UiManager;
import com.seldezo.core.WorkflowContext;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.Connection;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TunnelResponses;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.platform.StringTools;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.utils.AppUtilities;
import com.seldezo.utils.SortedListSearch;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {

	private static final int DEFAULT_VALUE = 3;
	private SubscribeCommand subscribeCommand;
	private final List<ContactRequestEntry> listeners = new ArrayList<>();
	private final Alerter alerter;
	private final Accounts accounts;
	private final ContactNotifications notifications;
	private final UiManager uiManager;
	private final ClientStatus connectionState;
	private final Lazy<NetworkCoreEnvironment> networkEnvironment;
	private final Lazy<UpsellTagManager> upsellTagManager;
	private final CommandRunner commandRunner;
	private final Lazy<MessageEnvironment> messageEnvironment;
	private final Logger logger;
	private final Lazy<AnalyticsController> analyticsController;
	private final Lazy<PowerManager> powerManager;
	private final Lazy<Shifts> shifts;
	private final AiManager aiManager;
	private final ProfileManager profileManager;
	private final PersistingProfileCache profileCache;
	private final ConfigEntry<Boolean> addressBookEnabled;
	private final ConfigEntry<Boolean> featureFlag;
	private final AppUtilities appUtilities;
	private final Recents recents;
	private final PushNotifications pushNotifications;
	private final MessageManager messageManager;
	private final ClientModule clientModule;

	private void removeAccount(Account oldAccount, Function0<kotlin.Unit> removed, Function0<kotlin.Unit> exists) {
		// Captured before the disconnect and session stop, and passed to signOut as the account
		// being signed out.
		final Account old = accounts.getCurrent();
		boolean removingCurrent = oldAccount.isSame(getAccount());

		// Check if we're removing the current account
		boolean status = removingCurrent;
		if (removingCurrent) {
			// Every path that starts this operation ends it, either right away below or in the
			// deferred callback.
			connectionState.beginOperation(ClientOperation.RemovingAccount);

			// Disconnect from the current network.
			disconnect("delete account");

			stopSession(false);

			// Prepare a pending workflow for this.
			AccountWorkflow workflow = new AccountWorkflow(accounts.getCurrent(), CoreProvider.instance(),
					shifts.get(), new WorkflowContext.AccountSession(getAccount()));

			// Check if we did not finish right away.
			if (!workflow.isFinished()) {
				// No. Schedule removing the account as soon
				// as we can.
				runAfterWorkflow(() -> {
					clearErrorCode();
					setActiveAccount((Account) null);
					connectionState.endOperation(ClientOperation.RemovingAccount);
					deleteAccount(oldAccount);
					if (removed != null) {
						removed.invoke();
					}
				}, workflow.getContext());
				// The deferred branch returns here, so deleteAccount and the "removed" callback
				// run inside the workflow callback instead of below, and "exists" is never called
				// on this path.
				return;
			}

			// Yes. Do this now.
			signOut(false, old, false, null,
					new AccountWorkflow(accounts.getCurrent(), CoreProvider.instance(),
							shifts.get(), workflow.getContext()));
			clearErrorCode();
			setActiveAccount((Account) null);
			connectionState.endOperation(ClientOperation.RemovingAccount);
		}

		// If an account was removed, invoke the callback here.
		if (deleteAccount(oldAccount) | status /* don't flatten */) {
			// Callback.
			if (removed != null) {
				removed.invoke();
			}
		} else {
			// No removal at all, send a 'not found' callback.
			if (exists != null) {
				exists.invoke();
			}
		}
	}

	private void addUserIfAllowed(User user, ResultCallback callback) {
		// Error code 1 covers a missing user or name, a disabled address book and users that skip
		// authorization; code 3 below means no active session.
		if ((user == null) || StringTools.isEmpty(user.getName()) || !addressBookEnabled.getValue() || user.skipsAuthorization()) {
			if (callback != null) {
				callback.onError(1);
			}
			return;
		}

		if (isSessionActive()) {
			NetworkCoreEnvironment env = networkEnvironment.get();

			// Check server capabilities.
			if (env.getLoginServerConnector().getServerVersion() > 1) {
				AddContactRequest.forUser(env, user.getName(), getContactsProvider()
						.getInvitationText(user.getName()))
						.start((Runnable)null);
				return;
			} else {
				SubscribeTask command = new SubscribeTask(env, user);
				command.start(callback == null ? null
						: () -> {
							if (command.isSuccessful()) {
								callback.onSuccess();
								return;
							}
							callback.onError(1);
						});
				return;
			}
		}

		if (callback != null) {
			callback.onError(3);
		}
	}

	private UserContact addContact(String username, boolean force,
								   String message, boolean chatMode, boolean isTrustedConnection, ContactAnalytics.Source pageSource) {
		// Returns null without sending anything when neither connected nor connecting, while
		// signing out, or when the address book is disabled.
		if (!connectionState.isConnected() && !connectionState.isConnecting()) {
			return null;
		}
		if (connectionState.isSigningOut()) {
			return null;
		}

		if (!addressBookEnabled.getValue()) {
			return null;
		}

		UserContact contact = new UserContact(username);
		if (!contact.skipsAuthorization()) {
			contact.setAuthorized(force);
		}

		NetworkCoreEnvironment env = networkEnvironment.get();
		LoginServerConnector c = env.getLoginServerConnector();
		if (c.getServerVersion() > 1) {
			// On servers above version 1 the contact stays add-pending, and startAddingContact
			// uses that flag to remove it on timeout or failure.
			contact.markAddPending();
		}

		// Notify notification manager about new outgoing contact request.
		notifications.onContactRequested(username);

		ContactList contacts = getContactsProvider();
		boolean added = contacts.add(contact);
		// A duplicate returns null; the alert is suppressed in chat mode.
		if (!added) {
			if (!chatMode) {
				post(new AlertEvent(4, null, "Contact is already in the list"));
			}
			return null;
		}

		// Set the profile.
		contact.setProfile(profileManager.getProfile(username, getAccount().getId(), 0));

		// Analytics count only non-forced adds that name a source.
		if (!force && pageSource != null) {
			// Set/update user 'add source' stats.
			analyticsController.get().track(ContactAnalytics.contactAdded(pageSource));
		}

		onContactAdded((Contact) contact, (Runnable) null);

		if (c.getServerVersion() > 1) {
			startAddingContact(contact, message);
		} else {
			SubscribeTask newCommand = new SubscribeTask(env, contact);
			newCommand.start((Runnable)null);
		}

		// Notify listeners.
		if (!chatMode) {
			post(new ContactAddedEvent(contact));
			recents.refreshContacts();
		}

		setLocale(contact.getName());

		// Add invitations.
		if (!StringTools.isEmpty(message)) {
			UserContact contactEntry = contacts.findUser(username);
			// Invitations go only to a contact still unauthorized after the add, which excludes
			// forced adds of contacts that use authorization.
			if ((contactEntry != null) && !contactEntry.isAuthorized()) {
				// On newer servers the outgoing list collects what addInvitation produces and is
				// sent as one batch; older servers pass null and send nothing here.
				ArrayList<Invitation> outgoing = null;
				if (c.getServerVersion() > 1) {
					outgoing = new ArrayList<>();
				}
				Invitation invitation = contacts.addInvitation(message, username, outgoing);
				if ((invitation != null) && (c.getServerVersion() > 1)) {
					InvitationBatch.create(env, Collections.singletonList(invitation), outgoing)
							.start((Runnable)null);
				}
			}
		}

		if (!chatMode) {
			if (!isTrustedConnection) {
				showContact(contact);
			}

			// Notify listeners.
			post(new ContactsChangedEvent(true, contact, true, connectionState.getSnapshot()));

			// Only older servers get the explicit list-changed notification here.
			if (c.getServerVersion() < 2) {
				notifyContactListChanged();
			}
		}
		return contact;
	}

	public void addContactAsync(Contact contact, Runnable callback) {
		// onContactAdded runs on the worker, and the callback is passed along to it.
		runOnWorker(() -> {
			this.onContactAdded(contact, callback);
		});
	}

	private void startAddingContact(ContactEntry contact, String message) {
		logger.info("(SMART) Starting to add " + contact);
		NetworkCoreEnvironment env = networkEnvironment.get();
		AddContactRequest newCommand;
		if (contact instanceof UserContact) {
			newCommand = AddContactRequest.forUser(env, contact.getName(), message);
		} else {
			newCommand = AddContactRequest.forChannel(env, contact.getName(),
					((ChannelContact)contact).getPasswordHash());
		}
		// The network id is captured so the timer and the completion callback ignore results that
		// arrive after a reconnect, when the id has changed.
		String connectionId = getNetworkId();

		// Check after 30 seconds whether we're still waiting on the user add.
		ContactList contacts = getContactsProvider();
		// 30000 ms is the 30 second limit. The timer and the command callback both roll back a
		// contact that is still add-pending; whichever runs second finds it gone or no longer
		// pending and does nothing.
		powerManager.get().startTimer(30000L, lastTime ->
				runOnWorker(() -> {
					if (!isSessionActive() || !connectionId.equals(getNetworkId())) {
						return;
					}
					Contact c = contacts.find(contact);
					if ((c != null) && c.isAddPending()) {
						// If we're still waiting after the
						// detection interval, log error and
						// remove from the list.
						contacts.remove(c);
						c.setAddConfirmed(false);

						// Notify listeners.
						post(new ContactsChangedEvent(true, c, true, connectionState.getSnapshot()));

						logger.warn("(SMART) Failed to add " + c + " (timeout)");
						upsellTagManager.get().update(c);
					}
				}
		), "check async user add");

		// Add command callback to handle completion.
		newCommand.start(commandRunner, () -> {
			// A successful command needs no action here; only a failed add that is still pending
			// is rolled back.
			if (!isSessionActive() || newCommand.isSuccessful() || !connectionId.equals(getNetworkId())) {
				return;
			}

			// If still in progress when callback is running
			// log error and remove from the list.
			Contact c = contacts.find(contact);
			if ((c != null) && c.isAddPending()) {
				contacts.remove(c);
				c.setAddConfirmed(false);

				// Notify listeners.
				post(new ContactsChangedEvent(true, c, true, connectionState.getSnapshot()));

				logger.warn("(SMART) Failed to add " + c + " (" + newCommand.getError() + ")");
				upsellTagManager.get().update(c);
			}
		});
	}

	private void addContacts(List<String> usernames, ContactAnalytics.Source pageSource) {
		if (!isSessionActive() || !addressBookEnabled.getValue() || (usernames == null))
			return;

		// Update notifications.
		notifications.update(null, usernames);
		List<Contact> added = new ArrayList<>();
		ContactList contacts = getContactsProvider();
		NetworkCoreEnvironment env = networkEnvironment.get();
		for (int i = 0; i < usernames.size(); i++) {
			String username = usernames.get(i);
			if (StringTools.isEmpty(username)) {
				continue;
			}

			// Newer servers add each name through addSingleContact; older ones add locally and
			// send one SubscribeCommand for the whole batch below.
			if (env.getLoginServerConnector().getServerVersion() > 1) {
				UserContact contact = addSingleContact(username,
						false, null, false, false);
				if (contact != null) {
					added.add(contact);
				}
				continue;
			}

			UserContact contact = new UserContact(username);
			if (!contact.skipsAuthorization()) {
				contact.setAuthorized(false);
			}
			if (contacts.add(contact)) {
				// Immediately set the profile.
				contact.setProfile(profileManager.getProfile(username, getAccount().getId(), 0));

				onContactAdded((Contact) contact, (Runnable) null);
				added.add(contact);
				setLocale(contact.getName());
			}
		}

		if (!added.isEmpty()) {
			post(new ContactsAddedEvent(added));
			// Analytics is tracked once per batch, not per contact.
			analyticsController.get().track(ContactAnalytics.contactAdded(pageSource));
			recents.refreshContacts();
			if (env.getLoginServerConnector().getServerVersion() < 2) {
				post(new ContactsChangedEvent(true, added, true, connectionState.getSnapshot()));

				notifyContactListChanged();

				SubscribeCommand command = new SubscribeCommand(env, added);
				command.start((Runnable) null);
			}
		}
	}

	public void sendMessage(String binaryData, String text, boolean start, boolean end) {
		messageEnvironment.get().sendMessage(binaryData, text, start, end);
	}

	/**
	 * Returns Unit so it can serve as a Kotlin callback; the changes are applied later on the
	 * worker.
	 */
	private Unit addProfiles(List<? extends Profile> added, List<? extends Profile> removed,
							 boolean needsSorting, String accountUsername) {
		runOnWorker(() ->
				applyProfileChanges(added, removed, needsSorting, accountUsername)
		);
		return Unit.INSTANCE;
	}

	private void handleMessageEvent(boolean commandOrCallId, ProtocolParser parser,
									JSONObject jsonRequest, String key) {
		messageEnvironment.get().handleMessage(commandOrCallId, parser, jsonRequest, key);
	}

	private void updateMessage(String id, String text, boolean fire, boolean last) {
		messageEnvironment.get().updateMessage(id, text, fire, last);
	}

	private void handleTunnelCancelAll(Connection connection, ProtocolParser parser) {
		String fromUser = parser.getSender();
		String signature = parser.getSignature();
		boolean ok = !StringTools.isEmpty(fromUser);
		Contact contact = null;
		String result = null;
		if (!ok) {
			logger.warn("Skipping tunnel cancel all (missing username)");
		} else {
			contact = getContactsProvider()
					.findContact(fromUser, 0);
			ok = (contact != null);
			if (!ok) {
				logger.warn("Skipping tunnel cancel all from " + fromUser + " (authorize)");
			} else {
				// Checks run in order: sender present, sender is a known contact, signature
				// present and valid for that contact's public key. Any failure is only logged and
				// no tunnel response is sent.
				if (StringTools.isEmpty(signature)) {
					ok = false;
					logger.warn("Skipping tunnel cancel all from " + contact + " (missing signature)");
				} else if (!parser.verifySignature(contact.getPublicKey())) {
					ok = false;
					logger.warn("Skipping tunnel cancel all from " + contact + " (invalid signature)");
				}
				if (ok) {
					messageManager.cancelAll(contact);
					result = TunnelResponses.success();
				}
			}
		}
		if (ok) {
			sendTunnelResponse(contact, connection, parser.getRequestId(), result);
		}
	}

	private void handleTunnelKeepAlive(Connection connection, ProtocolParser parser,
									   JSONObject jsonRequest) {
		String fromUser = parser.getSender();
		String signature = parser.getSignature();
		boolean ok = !StringTools.isEmpty(fromUser);
		Contact contact = null;
		String result = null;
		if (!ok) {
			logger.warn("Skipping tunnel ka (missing username)");
		} else {
			contact = getContactsProvider()
					.findContact(fromUser, 0);
			ok = (contact != null);
			if (!ok) {
				logger.warn("Skipping tunnel ka from " + fromUser + " (authorize)");
			} else {
				if (StringTools.isEmpty(signature)) {
					ok = false;
					logger.warn("Skipping tunnel ka from " + contact + " (missing signature)");
				} else if (!parser.verifySignature(contact.getPublicKey())) {
					ok = false;
					logger.warn("Skipping tunnel ka from " + contact + " (invalid signature)");
				}
				if (ok) {
					// optInt gives 0 when "message_id" is missing or not a number.
					int callId = jsonRequest.optInt("message_id");
					if (messageManager.keepAlive(contact, callId)) {
						result = TunnelResponses.success();
					} else {
						// An unmatched keep-alive still gets a response, an error instead of
						// success.
						result = TunnelResponses.error("unknown");
					}
				}
			}
		}
		if (ok) {
			sendTunnelResponse(contact, connection, parser.getRequestId(), result);
		}
	}

	private void handleActionCommand(boolean commandOrCallId, ProtocolParser parser,
									 JSONObject jsonRequest) {
		String id = parser.getSender();
		if (StringTools.isEmpty(id)) {
			return;
		}
		// Actions run only for a command whose sender verifies. A missing "action" gives an empty
		// string, which matches no case and is ignored like any unknown action.
		if (commandOrCallId && messageEnvironment.get()
				.verifySender(true, parser)) {
			String action = jsonRequest.optString("action");
            switch (action) {
                case "open": // OPEN COMMAND.
                    selectContact(jsonRequest);
                    break;
                case "reconnect": // RECONNECT COMMAND.
                    handleReconnectRequest(jsonRequest);
                    break;
                case "update_push_token": // NOTIFICATION TOKEN UPDATE COMMAND.
                    refreshPushRegistration();
                    break;
                case "update_auth_token": // AUTH TOKEN UPDATE COMMAND.
                    handleTokenUpdate(jsonRequest);
                    break;
                case "update_profile": // PROFILE UPDATE COMMAND.
                    applyProfile(jsonRequest);
                    break;
                case "update_feature_flags": // FEATURE FLAGS UPDATE COMMAND.
                    onFeaturesUpdated(jsonRequest);
                    break;
				case "get_log": // Log upload command.
					submitDiagnosticLog(jsonRequest);
					break;
            }
		}
	}

	private void selectContact(JSONObject jsonRequest) {
		String target = jsonRequest.optString("target");
		// Only "talk" is handled; other targets are logged and ignored, and a name that finds no
		// contact does nothing.
		if ("talk".equals(target)) {
			String name = jsonRequest.optString("contact");
			boolean isChannel = jsonRequest.optBoolean("is_channel", false);
			ContactList contacts = getContactsProvider();
			ContactEntry contact = isChannel ? contacts.lookupChannel(name) : contacts.findUser(name);
			logger.info("SN asked to select " + (isChannel ? "channel " : "user ") + name);
			if (contact != null) {
				startTalkingAs(contact, null, null, SelectionSource.PushNotification);
				uiManager.bringToFront(true, false);
				alerter.onContactSelected();
			}
		} else {
			logger.warn("SN asked to select a contact using an unsupported method (" + target + ")");
		}
	}

	private void applySmartContact(JSONObject jsonContact, long updated) {
		String name = jsonContact.optString("name");
		if (StringTools.isEmpty(name)) {
			return;
		}

		boolean isChannel = jsonContact.optBoolean("channel");
		ContactList contacts = getContactsProvider();

		Contact contact =
				isChannel ?
						contacts.findChannel(name) :
						contacts.findUser(name);
		if (contact != null) {
			// Make sure this is in sync. with the server.
			List<String> names = new ArrayList<>(1);
			names.add(name);
			contacts.markSynced(names);

			// Update contact.
			if (contact.setAddConfirmed(true)) {
				// Flush contacts to disk.
				contacts.save();
				this.logger.info("(SMART) Finished adding " + contact + " (" + updated + ")");
			} else {
				this.logger.info("(SMART) Server changed " + contact + " (" + updated + ")");
			}

			// Special properties.
			if (isChannel) {
				if (jsonContact.has("connected")) {
					// A present but null "connected" counts as connected, and a value that is not
					// a boolean falls back to true as well.
					boolean isConnected = true;
					if (!jsonContact.isNull("connected")) {
						isConnected = jsonContact.optBoolean("connected", true);
					}
					if (((ChannelContact) contact).isEnabled() != isConnected) {
						((ChannelContact) contact).setEnabled(isConnected);
						contacts.save();
					}
				}
				if (jsonContact.has("passwordonlyhash")) {
					String h = null;
					if (!jsonContact.isNull("passwordonlyhash")) {
						h = jsonContact.optString("passwordonlyhash", "");
					}
					// nonNull on both sides makes a null and an empty hash compare equal, so
					// switching between them does not trigger a save.
					if (!StringTools.nonNull(h).equals(StringTools.nonNull(((ChannelContact) contact).getPasswordHash()))) {
						((ChannelContact) contact).setPasswordHash(h);
						contacts.save();
					}
				}
			} else if (!contact.skipsAuthorization()) {
				if (jsonContact.has("awaiting_auth")) {
					// A null "awaiting_auth" means authorized, while a present value that is not a
					// boolean counts as awaiting.
					boolean isAwaitingAuth = false;
					if (!jsonContact.isNull("awaiting_auth")) {
						isAwaitingAuth = jsonContact.optBoolean("awaiting_auth", true);
					}
					// The stored flag is "authorized" and the server sends its inverse; the
					// contact is saved only when the two disagree.
					if (contact.isAuthorized() != !isAwaitingAuth) {
						contact.setAuthorized(!isAwaitingAuth);
						contacts.save();
					}
				}
			}
		} else {
			Contact c = null;
			if (isChannel) {
				ChannelContact channel = new ChannelContact(name);
				if (jsonContact.has("connected")) {
					boolean state = true;
					if (!jsonContact.isNull("connected")) {
						state = jsonContact.optBoolean("connected", true);
					}
					channel.setEnabled(state);
				}
				if (jsonContact.has("passwordonlyhash")) {
					String hash = null;
					if (!jsonContact.isNull("passwordonlyhash")) {
						hash = jsonContact.optString("passwordonlyhash", "");
					}
					channel.setPasswordHash(hash);
				}
				if (contacts.add(channel)) {
					c = channel;
				}
			} else {
				UserContact user = new UserContact(name);
				if (!user.skipsAuthorization()) {
					boolean pending = false;
					if (jsonContact.has("awaiting_auth")) {
						if (!jsonContact.isNull("awaiting_auth")) {
							pending = jsonContact
									.optBoolean("awaiting_auth", true);
						}
					}
					user.setAuthorized(!pending);
				}
				if (contacts.add(user)) {
					c = user;
				}
			}
			if (c != null) {
				this.logger.info("(SMART) Server added " + c + " (" + updated + ")");
				List<String> names = new ArrayList<>(1);
				names.add(name);
				contacts.markSynced(names);
				c.setProfile(profileManager.getProfile(name, getAccount().getId(), isChannel ? 1 : 0));
				onContactAdded(c, (Runnable) null);
				recents.refreshContacts();
				if (isChannel) {
					onChannelAdded(name);
				} else {
					setLocale(name);
				}

				post(new ContactsChangedEvent(true, c, true, connectionState.getSnapshot()));
			}
		}

		// The update time is recorded whether the contact was found, newly added or rejected by
		// contacts.add; only an empty name skips it.
		contacts.setLastUpdate(updated);
		if (contacts.hasChanges()) {
			notifyContactListChanged();
		}
	}

	private void rollbackContactUpdate(JSONObject jsonRequest, String requestId) {
		String name = jsonRequest.optString("name");
		JSONObject changes = jsonRequest.optJSONObject("value");
		// Nothing is rolled back without a name and at least one changed property.
		if ((changes == null) || (changes.length() < 1) || name.isEmpty()) {
			return;
		}

		Iterator<String> names = changes.keys();
		String itemKind = jsonRequest.optString("item");
		ContactEntry contact = null;
		ContactList contactsProvider = getContactsProvider();
		// Only "full_name" is rolled back for users, and only images, ignore_untrusted and
		// allow_text_messages for channels; other keys and item kinds are skipped.
		if (itemKind.equals("user")) {
			ContactEntry user = contactsProvider.findUser(name);
			if (user != null) {
				while (names.hasNext()) {
					String prop = names.next();
					if ((prop != null)
							&& prop.equalsIgnoreCase("full_name")
							&& user.setFullNameChanged(false)) {
						contact = user;
						logger.info("(SMART) Rollback renaming " + user + " (" + requestId + ")");
					}
				}
			}
		} else if (itemKind.equals("channel")) {
			ContactEntry channel = contactsProvider.findChannel(name);
			if (channel != null) {
				while (names.hasNext()) {
					String prop = names.next();
					if (prop != null) {
						if (prop.equalsIgnoreCase("images")) {
							if (channel
									.setImagesEnabled(false)) {
								contact = channel;
								logger.info("(SMART) Rollback image flag for " + channel + " (" + requestId + ")");
							}
						} else if (prop.equalsIgnoreCase("ignore_untrusted")) {
							// Unlike the other rollbacks, ignore_untrusted is restored to true and
							// saved at once.
							if (channel.setIgnoreUntrusted(true)) {
								contact = channel;
								contactsProvider.save();
								logger.info("(SMART) Rollback ignore untrusted for " + channel + " (" + requestId + ")");
							}
						} else if (prop.equalsIgnoreCase("allow_text_messages")) {
							if (channel
									.setTextMessagesEnabled(false)) {
								contact = channel;
								logger.info("(SMART) Rollback texts flag for " + channel + " (" + requestId + ")");
							}
						}
					}
				}
			}
		}

		if (contact != null) {
			post(new ContactsChangedEvent(true, contact, false, connectionState.getSnapshot()));
		}

		if (contactsProvider.hasChanges()) {
			notifyContactListChanged();
		}
	}

	private void logRollbackInvitations(JSONObject jsonRequest, String requestId) {
		List added = ChannelInvitation.parseNames(jsonRequest.optJSONArray("add"));
		List removed = ChannelInvitation.parseNames(jsonRequest.optJSONArray("rem"));
		if (added != null) {
			// A one-element list logs the bare channel name; any other size, including zero, logs
			// the whole list.
			if (added.size() == 1) {
				logger.info("(SMART) Rollback adding an incoming invitation to channel "
									+ (String) added.get(0) + " (" + requestId + ")");
			} else {
				logger.info("(SMART) Rollback adding incoming invitations to channels "
									+ added + " (" + requestId + ")");
			}
		}
		if (removed != null) {
			if (removed.size() == 1) {
				logger.info("(SMART) Rollback removing an incoming invitation to channel "
									+ (String) removed.get(0) + " (" + requestId + ")");
			} else {
				logger.info("(SMART) Rollback removing incoming invitations to channels "
									+ removed + " (" + requestId + ")");
			}
		}
	}

	@Override
	public void onRecentsChanged() {
		runOnWorker(() -> {
			recents.refresh();
		});
	}

	private Unit resolvePendingCommands(Contact contact, boolean mayDecline) {
		if (contact == null) {
			return kotlin.Unit.INSTANCE;
		}
		List<ContactRequestEntry> subscribers = null;
		// Find pending commands for this contact.
		synchronized (listeners) {
			// The list is kept in comparator order, so all entries for one contact sit together
			// from the first match. Removing at i shifts the next entry into place, which is why i
			// is never incremented, and the loop stops at the first entry for another name.
			int i = SortedListSearch.findFirst(listeners, ContactRequestEntry.comparator(), contact);
			if (i >= 0) {
				while (i < listeners.size()) {
					ContactRequestEntry entry = listeners.get(i);
					if (contact.matchesName(entry.getContactName())) {
						listeners.remove(i);
						// Each entry's timer is stopped as it is taken out, so it cannot fire for
						// a command that is being resolved here.
						powerManager.get().stopTimer(entry.getTimerId());
						if (subscribers == null) {
							subscribers = new ArrayList<>();
						}
						subscribers.add(entry);
					} else {
						break;
					}
				}
			}
		}

		// Process them outside of the lock.
		if (subscribers != null) {
			for (ContactRequestEntry entry : subscribers) {
				JSONObject json = entry.getJson();
				Connection connection = entry.getConnection();
				String command = json.optString("command");
				if (mayDecline) {
					logger.info("Resurrecting " + command + " from " + contact);
					processCommand(entry.getKind(),
							connection, entry.getParser(), json, true);
				} else {
					logger.info("Cremating " + command + " from " + contact);
					if (connection != null) {
						connection.close();
					}
				}
			}
		}

		// Only for channels, when the commands were dropped.
		if (!mayDecline && (contact instanceof Channel)) {
			Channel channel = (Channel)contact;
			if (getAccount().isChannelSyncEnabled() &&
					(channel.isEnabled() || channel.isPendingConnect())
					&& (networkEnvironment.get()
					.getLoginServerConnector().getServerVersion() < 2)) {
				connectChannel(channel);
			}
		}
		return kotlin.Unit.INSTANCE;
	}
}
