package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.ChannelHistoryRequest;
import com.seldezo.audio.CodecFactory;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.User;
import com.seldezo.core.AccountOperation;
import com.seldezo.core.AppSection;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.ConnectMode;
import com.seldezo.core.Customization;
import com.seldezo.core.CustomizationCallback;
import com.seldezo.core.CustomizationCallback.CustomizationError;
import com.seldezo.core.CustomizationFetchCallback;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ScreenType;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignOutReason;
import com.seldezo.core.SignOutRequest;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageTunnel;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.Supernodes;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.OemConfig;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.util.StringUtils;
import com.seldezo.util.TriggerQueue;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.ObjectList;
import com.seldezo.client.accounts.ClientAccount;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.client.core.events.ChannelSwitchEvent;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.client.core.events.ContactSelectionEvent;
import com.seldezo.client.core.events.EmptyEvent;
import com.seldezo.client.core.events.SelectionBlockedEvent;
import com.seldezo.client.core.events.SignInEvent;
import com.seldezo.client.core.events.StartTextingEvent;

import dagger.Lazy;
import java.util.Collections;
import java.util.List;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

@Singleton
public final class CoreClient implements ForegroundBackgroundHandler, RecentsEvents, PhoneCallStateMonitorEvents, EventBus
{
	private static final int MAX_RETRIES = 3;

	private final Config config;
	private final Lazy<Diagnostics> diagnostics;
	private final ObjectList clock;
	private final Logger logger;
	private final Accounts accounts;
	private final Recents recents;
	private final Emergency emergency;
	private final PushNotifications pushNotifications;
	private final MessageManager messageManager;
	private final Lazy<NetworkCoreEnvironment> networkEnvironment;
	private final Lazy<MessageEnvironment> messageEnvironment;
	private final Lazy<UpsellTagManager> upsellTagManager;
	private final Lazy<CodecFactory> codecFactory;
	private final CrosslinkPictureCacheManager crosslinkPictureCache;
	private final Lazy<ContactManager> contactManager2;
	private final HistoryRetentionController historyStore;
    private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload;
	private final Lazy<Shifts> shifts;
	private final OnlineStatusController connectionState;
	private final ConfigEntry<Boolean> alertsEnabled;
	private boolean busy;
	private boolean sessionActive;
	private ChannelSessionState sessionState;
	private ConfigEntry<Integer> accountSettingsEntry;
	private final SelectedContactState channelPermissions = new SelectedContactState();
	private final LongHolder defaultContactTimerId = new LongHolder(0L);
	private final CommandRunner commandRunner;
	private long lastEventTime;
	private PowerManager.PowerManagerTimerCallback contactReselectionTimer;
	private String connectionId;
	private TriggerQueue cancelToken;
	private int reconnectAttempts;
	private final ServerEventListener serverEvents;

    private final OnlineStatusUseCase onlineStatusUseCase;

	/**
	 * Handles a status message: a signed one naming this account is checked as a kick, one naming
	 * the server user is applied only after its signature verifies, and anything else is logged
	 * and dropped.
	 */
	private void handleStatus(boolean isFromServer, ProtocolParser parser, JSONObject message)
	{
		// The field is read once so the null check and the cancellation check see the same token
		// even if the field is replaced meanwhile.
		TriggerQueue cancelToken = this.cancelToken;
		if ((cancelToken == null) || (!cancelToken.isCancelled()))
		{
			String targetUsername = parser.getUsername();
			if (targetUsername == null)
			{
				logger.logError("(STATUS) Skipping (no username)");
				return;
			}
			// The presence id is what decides the kick path; a status that maps to 0 never reaches
			// the payload check.
			int targetP = ProtocolMessages.getPresenceId(message.optString("status"));
			String signature = parser.getSignature();
			NetworkCoreEnvironment env = networkEnvironment.get();
			Supernodes sn = env.getSupernodes();
			final com.seldezo.accounts.Account account = accounts.getCurrent();
			if ((BaseContact2.namesEqual(targetUsername, account.getUsername())) && (!ImageUtils.isNullOrEmpty((CharSequence)signature)))
			{
				// A signed status addressed to this account is treated as a kick once its signature checks out.
				if (targetP != 0)
				{
					final byte[] encryptedPassword = parser.getBinaryPayload();
					if ((encryptedPassword != null) && (encryptedPassword.length >= 1))
					{
						// The network id is captured here so that results arriving after a network
						// switch are dropped instead of acting on the new session.
						final String currentNetworkId = getNetworkId();
						runInBackground(() -> {
							if (currentNetworkId.equals(getNetworkId()))
							{
								RsaKeyPair pair = account.getRsaKeyPair();
								RsaKeyPublic key = (pair != null) ? pair.getPublicKey() : null;
								if (key == null)
								{
									logger.logError("Unexpected null rsa key pair");
									return;
								}
								// A payload that verifies against this account's own public key
								// ends processing here, before any key request.
								if (key.verify(encryptedPassword, 0, encryptedPassword.length, signature))
									return;
								reconnectAttempts = 1;
								final PublicKeyRequest request = new PublicKeyRequest(env, targetUsername, false, true);
								// This runs after the sender's key is fetched; it checks the
								// network id again because the request may finish after a switch.
								request.start(() -> {
									if (!currentNetworkId.equals(getNetworkId()))
										return;
									RsaKeyPublic targetKey = request.getPublicKey();
									if (targetKey != null)
									{
										if (targetKey.verify(encryptedPassword, 0, encryptedPassword.length, signature))
										{
											logger.logInfo("Kicked by " + targetUsername);
											reconnectAttempts = 0;
											checkOfflineImageSupport();
											return;
										}
										logger.logError("Skipping kick (invalid signature) from user " + targetUsername);
									}
									else
										logger.logError("Skipping kick (can't get contact key) from user " + targetUsername);
									// Reconnection is tried only while still signed in, and the
									// counter is reset on every path that gets this far.
									if (connectionState.isSignedIn())
									{
										if ((reconnectAttempts & 2) != 0)
											reconnect();
										else
											if ((reconnectAttempts & 4) != 0)
												restoreConnection();
									}
									reconnectAttempts = 0;
								});
							}
						});
					}
				}
			}
			else if ((isFromServer) && (BaseContact2.namesEqual(targetUsername, sn.getServerUsername())))
			{
				if (messageEnvironment.get().verifyServerSignature(true, parser))
				{
					runInBackground(StatusUpdateTask.obtain(env, message));
					// connectionId is updated only after the server signature verifies, so an
					// unsigned status cannot change it.
					connectionId = parser.getRequestId();
				}
				else
					logger.logError("(STATUS) Skipping (invalid sn signature)");
			}
			else
				logger.logError("(STATUS) Skipping (not from sn)");
		}
	}

	/**
	 * Incoming tunnel setup: the sender must be a known contact, the message must carry a
	 * signature that verifies with that contact's key, and this account needs an RSA pair. Failing
	 * any of these returns without sending a response.
	 */
	private void handleTunnelSetup(final Connection connection, final ProtocolParser parser, JSONObject message)
	{
		final String username = parser.getUsername();
		if (ImageUtils.isNullOrEmpty((CharSequence)username))
		{
			logger.logError("Skipping tunnel setup (missing username)");
			return;
		}
		Contact contact = getContactsProvider().findContact(username, 0);
		if (contact == null)
		{
			logger.logError("Skipping tunnel setup from " + username + " (authorize)");
			return;
		}
		String signature = parser.getSignature();
		if (ImageUtils.isNullOrEmpty((CharSequence)signature))
		{
			logger.logError("Skipping tunnel setup from " + contact + " (missing signature)");
			return;
		}
		if (!parser.verifySignature(contact.getPublicKey()))
		{
			logger.logError("Skipping tunnel setup from " + contact + " (invalid signature)");
			return;
		}
		RsaKeyPair rsaPair = getAccount().getRsaKeyPair();
		if (rsaPair == null)
		{
			logger.logError("Skipping tunnel setup from " + contact + " (null rsa key pair)");
			return;
		}
		String codecName = !message.isNull("codec") ? message.optString("codec") : "";
		String additionalInfo;
		byte[] b64_b = ServiceLocator.getCrypto().decodeBase64(message.optString("codec_header"));
		int duration = message.optInt("duration");
		int codec = ProtocolMessages.getCodecId(codecName);
		// The codec id is tested as a bit mask against the supported set, so a name that maps to 0
		// is always reported as unsupported.
		if ((codec & codecFactory.get().getSupportedCodecs()) != 0)
		{
			String password = message.optString("key");
			AesKey key = null;
			// An empty key means an unencrypted tunnel: key stays null and passes the validity
			// check below.
			if (!password.isEmpty())
			{
				byte[] encryptedKey = ServiceLocator.getCrypto().decodeBase64(password);
				key = ServiceLocator.getCrypto().createAesKey(rsaPair.getPrivateKey().decrypt(encryptedKey));
			}

			if ((key != null) && (!key.isValid()))
			{
				logger.logError("Skipping tunnel setup from " + contact + " (invalid key)");
				additionalInfo = ProtocolMessages.errorResponse("invalid key");
			}
			else
			{
				MessageTunnel tunnel = messageManager.createIncomingTunnel(contact, codec, b64_b, duration, key, message.optString("uid"), message.optString("uumid"), message.optBoolean("agc"));
				if (tunnel != null)
					additionalInfo = "{\"status\":\"success\",\"message_id\":" + tunnel.getMessageId() + "}";
				else
				{
					// For this old client variant the setup is dropped without a response, unlike
					// the generic failure below.
					if ((contact.getClientVersion() < 1) && ((contact.getClientFlags() & 65536) != 0))
					{
						logger.logError("Skipping tunnel setup from old windows client from " + contact);
						return;
					}
					logger.logError("Skipping tunnel setup from " + contact + " (unknown error)");
					additionalInfo = ProtocolMessages.errorResponse("unknown");
				}
			}
		}
		else
		{
			logger.logError("Skipping tunnel setup from " + contact + " (unsupported codec " + codecName + ")");
			additionalInfo = ProtocolMessages.errorResponse("unsupported codec");
			networkEnvironment.get().getServerCommands().reportError(contact, "unsupported codec", message, false, null);
		}
		// Every path that reaches this point answers the request, with success or with an error
		// body.
		sendTunnelResponse(contact, connection, parser.getRequestId(), additionalInfo);
	}

	private void handleTokenUpdate(JSONObject message)
	{
		String token = message.optString("token");
		// A blank token is ignored and the current token is kept.
		if (StringUtils.isNullOrBlank((CharSequence)token))
		{
			logger.logError("(SSO) Supernode sent an invalid token update");
			return;
		}
		accounts.getCurrent().setToken(token);
		logger.logInfo("(SSO) Supernode sent an updated token");
	}

	/**
	 * Applies a server-side contact removal and moves the contact list to the given sequence
	 * number; a missing name or unknown contact changes nothing.
	 */
	private void handleRemovedContact(JSONObject message, long sequenceNumber)
	{
		String contactName = message.optString("name");
		if (ImageUtils.isNullOrEmpty((CharSequence)contactName))
			return;
		BaseContact2 contact;
		ContactListImpl contactList = getContactsProvider();
		if (message.optBoolean("channel"))
			contact = contactList.getChannel(contactName);
		else
			contact = contactList.getUser(contactName);
		if (contact == null)
			return;
		if (contact.isRemovalPending(true))
			LogFormatter.log(new StringBuilder("(SMART) Finished removing ").append(contact).append(" (").append(sequenceNumber), ")", logger);
		else
			LogFormatter.log(new StringBuilder("(SMART) Server removed ").append(contact).append(" (").append(sequenceNumber), ")", logger);
		// Stored records and links for a removed user are purged only while the account is not
		// signed in.
		if (!isAccountSignedIn())
		{
			if (contact instanceof User)
			{
				ContactManager contactManager = networkEnvironment.get().getContactManager();
				contactManager.removeRecords(contactList.getRecordsForUser(contact.getName()));
				contactManager.removeLinks(contactList.getLinksForUser(contact.getName()));
			}
		}
		contactList.removeContact(contact);
		messageManager.cancelMessages(contact);
		messageManager.removeConversation(contact);
		messageManager.updateNotifications();
		post(new ContactListEvent2(true, contact, true, connectionState.getStatus()));
		recents.refresh();
		// The sequence is recorded only after the removal is applied, then a sync is requested if
		// the list reports it is behind.
		contactList.setSequence(sequenceNumber);
		if (contactList.isSyncRequired())
			checkLoginServer();
		upsellTagManager.get().removeTags(contact);
	}

	/**
	 * Either list may be null and is then skipped; the sequence is advanced whether or not any
	 * names were present.
	 */
	private void handleInvitationUpdate(JSONObject message, long sequenceNumber)
	{
		List<String> addedDevelopersOptArr = ChannelInvitation.getChannelNames(message.optJSONArray("add"));
		List<String> removedDevelopersOptArray = ChannelInvitation.getChannelNames(message.optJSONArray("rem"));
		if (addedDevelopersOptArr != null)
		{
			if (addedDevelopersOptArr.size() == 1)
				LogFormatter.log(new StringBuilder("(SMART) Finished adding an outgoing invitation to channel "), addedDevelopersOptArr.get(0), logger);
			else
				logger.logInfo("(SMART) Finished adding outgoing invitations to channels " + addedDevelopersOptArr);
		}
		if (removedDevelopersOptArray != null)
		{
			if (removedDevelopersOptArray.size() == 1)
				LogFormatter.log(new StringBuilder("(SMART) Finished removing an outgoing invitation to channel "), removedDevelopersOptArray.get(0), logger);
			else
				logger.logInfo("(SMART) Finished removing outgoing invitations to channels " + removedDevelopersOptArray);
		}
		ContactListImpl contactList = getContactsProvider();
		contactList.setSequence(sequenceNumber);
		if (contactList.isSyncRequired())
			checkLoginServer();
	}

	/**
	 * Always returns true; the switch happens in the background and does nothing if the account is
	 * unknown or already current.
	 */
	public boolean setAccountAsync(final com.seldezo.accounts.Account account, boolean hardSwitch)
	{
		runInBackground(() -> {
			com.seldezo.accounts.Account a = accounts.find(account);
			com.seldezo.accounts.Account current = accounts.getCurrent();
			if ((a != null) && (!a.isSameAs(current)))
			{
				// When started offline there is no session to end, so only the current account's
				// history is deleted.
				if (!isStartupOffline())
					signOut(false, current, true, null, null);
				else
				{
					if (current.isValid())
						historyStore.deleteHistory();
				}
				// A hard switch stores the target in config and reconnects through that, instead
				// of signing in with the found account directly.
				if (hardSwitch)
				{
					config.putString("username", account.getUsername());
					config.putString("networkUrl", account.getNetworkUrl());
					config.putBoolean("alwaysShowContacts", true);
					setAlwaysShowContacts(true);
					reconnectIfNeeded();
				}
				else
					signIn(a, null, ConnectMode.NORMAL, true, null, null, null, null);
			}
		});
		return true;
	}

	/**
	 * The operation is begun on the caller's thread so the state shows signing in before the
	 * background work starts. An invalid or null account calls onError synchronously and begins no
	 * operation.
	 */
	public void signInAsync(final Account account, final String password, final ConnectMode mode, final SignInContext context, final WorkflowState workflow, final Function0<Unit> onSuccess, final Function0<Unit> onError)
	{
		if ((account != null) && (account.isValid()))
		{
			connectionState.beginOperation(AccountOperation.SigningIn);
			runInBackground(() -> {
				signIn(account, password, mode, true, context, workflow, onSuccess, onError);
				connectionState.endOperation(AccountOperation.SigningIn);
			});
		}
		else if (onError != null)
			onError.invoke();
	}

	/**
	 * Joins the non-empty parts with ", ". For example, ("", "u1", "u2") gives "author: u1,
	 * behalf: u2", and all empty inputs give "".
	 */
	private static String formatAuthorDescription(String desc, String username, String behalfUsername)
	{
		StringBuilder s = new StringBuilder();
		if (!ImageUtils.isNullOrEmpty((CharSequence)desc))
			s.append(desc);
		if (!ImageUtils.isNullOrEmpty((CharSequence)username))
		{
			if (s.length() > 0)
				s.append(", ");
			s.append("author: ").append(username);
		}
		if (!ImageUtils.isNullOrEmpty((CharSequence)behalfUsername))
		{
			if (s.length() > 0)
				s.append(", ");
			s.append("behalf: ").append(behalfUsername);
		}
		return s.toString();
	}

	private boolean selectContact(Contact contact, String subchannel, ChannelUser user, AppSection source, ScreenType screen)
	{
		boolean texting = false;
		// Only BaseContact2 instances or null can be selected.
		if ((contact != null) && !(contact instanceof BaseContact2))
			return false;
		// During an active emergency, switching to another contact is blocked unless an override applies.
		if (!connectionState.allowsEmergencyOverride() && !canOverrideEmergency() && !channelPermissions.isSelected(contact, subchannel, user)
				&& !emergency.isInitiatedLocally() && emergency.isActive() && ((contact == null) || !contact.isSame(emergency.getChannel())))
		{
			post(new SelectionBlockedEvent(contact, subchannel, user, screen));
			return false;
		}
		// Events, timers and history fetching below run only when the selection actually changes.
		SelectedContact.Result result = channelPermissions.select(contact, subchannel, user, source);
		if (result.isChanged())
		{
			logger.logInfo("Selecting contact: " + contact);
			if (contact instanceof ChannelContact2)
			{
				if (user != null)
				{
					if (contactManager2.get().isKnown(user.getName()))
						refreshChannelUser(contact.getName(), user.getName(), false);
					messageManager.selectChannelUser(contact, subchannel, user);
				}
				else
				{
					ChannelContact2 channel = (ChannelContact2)contact;
					// The history request uses the last message time as both bounds.
					if (channel.getHistoryCount() > 0)
					{
						ChannelHistoryRequest request = new ChannelHistoryRequest(contact.getName(), true, channel.getLastMessageTime(), channel.getLastMessageTime());
						channelHistoryDownload.get().invoke(Collections.singletonList(request), Boolean.FALSE);
					}
				}
			}
			Contact selected = getSelectedContact();
			// The default-contact timer starts when moving away from another selected contact,
			// except from the channel selector; in every other case it is stopped.
			if ((selected != null) && (!selected.isSame(contact)) && (source != AppSection.ChannelSelector))
			{
				boolean timerRunning;
				// The running check is read under the same lock object that holds the timer id.
				synchronized (defaultContactTimerId)
				{
					timerRunning = isDefaultContactTimerRunning();
				}
				if (!timerRunning)
					startDefaultContactTimer();
			}
			else
				stopDefaultContactTimer();
			messageManager.onSelectedContactChanged();
			updateSelectionState();
			post(new ChannelSwitchEvent(contact));
		}
		// The texting event's flag is true for the texting screen; from the history screen it
		// carries the local texting value.
		if ((contact != null) && ((screen == ScreenType.HistoryScreen) || (screen == ScreenType.TextingScreen)))
			post(new StartTextingEvent((screen == ScreenType.TextingScreen) ? true : texting));
		return result.isChanged();
	}

	public void signOutAsync(final Runnable onComplete, SignOutReason reason)
	{
		// The request and account are taken from the current account before the background hop, so
		// a later switch does not change which account is signed out.
		final SignOutRequest request = new SignOutRequest(accounts.getCurrent(), ServiceLocator.getAnalytics(), shifts.get(), reason);
		final Account account = accounts.getCurrent();
		// Only a manual sign-out turns off auto sign-in, and it does so on the caller's thread.
		if (reason == SignOutReason.Manual.INSTANCE)
			setAutoSignInEnabled(false);
		runInBackground(() -> {
			cancelConnection("sign out");
			signOut(false, account, false, onComplete, request);
		});
	}

	public void signInWithDefaults(Account account, SignInContext context, WorkflowState workflow)
	{
		signInAsync(account, null, ConnectMode.NORMAL, context, workflow, null, null);
	}

	/**
	 * Always returns true; the result arrives through the callback, or a logging callback when
	 * none is given. The operation begun here is ended on every background path.
	 */
	public boolean configureZwAccount(final com.seldezo.accounts.Account zwAccount, final CustomizationCallback callback, final ConnectMode mode, final SignInContext context)
	{
		connectionState.beginOperation(AccountOperation.ConfiguringZwAccount);
		final String name = zwAccount.getUsername();
		final String networkUrl = zwAccount.getNetworkUrl();
		runInBackground(() -> {
			Customization customization = ServiceLocator.getCustomizations().getLocalCustomization();
			String configUrl = OemConfig.getConfigDownloadUrl(OemConfig.normalizeUrl(networkUrl));
			String network = ClientAccount.normalizeNetwork(networkUrl);
			String originalNetwork = customization.getNetworkName();
			CustomizationCallback cb = (callback == null) ? CustomizationCallback.createLoggingCallback() : callback;
			// PARAMETERS covers the missing url, username, credentials and network; UNKNOWN is
			// used when a config load is already in progress.
			CustomizationError error = CustomizationError.PARAMETERS;
			if (configUrl == null)
				logger.logError("Can't sign in (empty config url)");
			else if (!zwAccount.hasUsername())
				logger.logError("Can't sign in (empty username)");
			else if ((!zwAccount.hasPassword()) && (!zwAccount.hasToken()))
				logger.logError("Can't sign in as " + ClientAccount.buildAccountId(name, network) + " (empty password and token)");
			else
			{
				boolean hasEncodedNetwork = customization.hasNetwork();
				String encodedNetworkAlt = network;
				// Proceeds when the customization has an encoded network or the normalized network
				// is non-empty.
				if (hasEncodedNetwork || !encodedNetworkAlt.isEmpty())
				{
					logger.logInfo("Sign in as " + ClientAccount.buildAccountId(name, network));
					if (!connectionState.isConfigLoading())
					{
						if (ImageUtils.isNullOrEmpty((CharSequence)originalNetwork))
							logger.logInfo("(OEM) Getting customization for network " + network + " (built-in customization is not bound to any network)");
						else
							logger.logInfo("(OEM) Getting customization for network " + network + " (built-in customization is bound to " + originalNetwork + ")");

						connectionState.setConfigNetwork(network);
						Account clientAccount = accounts.create(name, zwAccount.getPassword(), network, zwAccount.getToken(), zwAccount.getLoginType(), zwAccount.getProfileData());
						zwAccount.setCustomization(ServiceLocator.getCustomizations().getOverrideCustomization(), "");
						clientAccount.setSignInOptions(zwAccount.getSignInOptions());
						clientAccount.setAuthMethod(zwAccount.getAuthMethod());
						clientAccount.setDeviceData(zwAccount.getDeviceData());
						clientAccount.setSsoData(zwAccount.getSsoData());
						fetchCustomization(zwAccount.getCustomization(), clientAccount, cb, configUrl, mode, context);
						connectionState.endOperation(AccountOperation.ConfiguringZwAccount);
						return;
					}
					error = CustomizationError.UNKNOWN;
				}
				else
				{
					logger.logError("Can't sign in as " + name + " (empty network)");
				}
			}
			cb.onError(error);
			connectionState.endOperation(AccountOperation.ConfiguringZwAccount);
		});
		return true;
	}

	/**
	 * The order of checks matters: during an active session only user contacts qualify, even if
	 * blocked; with checkInputStream the status and recents checks are skipped.
	 */
	public boolean canCallContact(Contact contact, boolean checkInputStream)
	{
		if (contact == null)
			return false;
		if (isSessionActive())
			return (contact instanceof UserContact);
		if (contact.isBlocked())
			return false;
		if (getHistory() == null)
			return false;
		if (checkInputStream)
			return true;
		return ((contact.getStatus() == 0) && (getMaxRecents() > 0));
	}

	public void addChannelMembers(final Channel channel, final List<String> users)
	{
		runInBackground(() -> inviteToChannel(channel, users));
	}

	public void dismissChannelInvite(final String channelName)
	{
		runInBackground(() -> blockChannel(channelName));
	}

	public void sendContactMessage(final UserContact contact, final ContactMessage message)
	{
		runInBackground(() -> sendMessageToContact(contact, message));
	}

	public void removeChannels(final List<String> channelNames)
	{
		runInBackground(() -> blockUsers(channelNames));
	}

	public void removeFromChannel(final Channel channel, final Runnable onResult, final Runnable onError)
	{
		runInBackground(() -> {
			// Ad hoc channels and calls with no active session go straight to onError.
			if ((isSessionActive()) && (!(channel instanceof AdhocContact)))
			{
				NetworkCoreEnvironment env = networkEnvironment.get();
				final RemoveChannelRequest request = new RemoveChannelRequest(env, channel.getName());
				request.start(commandRunner, () -> {
					if (!request.isSuccessful())
					{
						if (onError != null)
							onError.run();
						return;
					}
					ContactListImpl contacts = getContactsProvider();
					Contact contact = contacts.getContact(channel);
					if (contact != null)
					{
						// Newer responses carry a sequence number, so the contact is removed
						// locally and the list moved to that sequence; older ones go through
						// deleteContact.
						if (request.getResponseVersion() > 1)
						{
							contacts.setSequence(request.getSequence());
							contacts.removeContact(contact);
							if (contacts.isSyncRequired())
								checkLoginServer();
							post(new ContactListEvent2(true, true, true, connectionState.getStatus()));
						}
						else
							deleteContact(contact);
						upsellTagManager.get().removeTags(contact);
					}
					if (onResult != null)
						onResult.run();
					post(new ContactSelectionEvent(channel));
				});
				return;
			}
			if (onError != null)
				onError.run();
		});
	}

	public void acceptInvitation(final String channelName, final String invitation)
	{
		runInBackground(() -> addModerator(channelName, invitation));
	}

	public void handleSmartInvitation(final String channelName, final String username, final long expiry)
	{
		runInBackground(() -> muteUserInChannel(channelName, username, expiry));
	}

	/**
	 * Switching to the same account is silent: server state, old settings, the sign-in event and
	 * picture caches are left alone. A null account selects the default one.
	 */
	private void setAccountInternal(com.seldezo.accounts.Account account)
	{
		boolean switchSilent = accounts.getCurrent().isSameAs(account);
		AccountSettings oldSettings = accounts.getCurrent().getSettings();

		if (!switchSilent)
		{
			networkEnvironment.get().getServerCommands().updateState(null);
			oldSettings.reset();
		}

		accounts.setCurrent((account == null) ? accounts.getDefault() : account);
		Account newAccount = accounts.getCurrent();
		if (!newAccount.isValid())
			setAutoSignInEnabled(false);
		// Listeners on the previous settings entry are removed before the new entry gets one, so
		// each settings change triggers a single apply.
		if (accountSettingsEntry != null)
			accountSettingsEntry.removeListeners();
		accountSettingsEntry = accounts.getSettingsEntry();
		accountSettingsEntry.addListener(settings ->
				runInBackground(() -> applyAccountSettings((Runnable)null)));

		applyConfigDefaults();

		if (!switchSilent)
		{
			post(new SignInEvent(ConnectMode.NORMAL));
			resetPictureCaches();
		}
		logger.logInfo("Set account to " + newAccount);
		sendAnalyticsReports();
		recents.setAccount(newAccount);
		post(new EmptyEvent());
		post(new BaseEvent(72));
		refreshAccountCredentials();
	}

	/**
	 * On success, any current session is ended and session data cleared before signing in with a
	 * clone that carries the downloaded customization and its defaults.
	 */
	private void fetchCustomization(final Customization customizationProvider, final Account clientAccount, final CustomizationCallback callback, final String configUrl, final ConnectMode mode, final SignInContext context)
	{
		connectionState.beginOperation(AccountOperation.UpdatingZwConfig);
		post(new BaseEvent(144));
		customizationProvider.fetch(configUrl, networkEnvironment.get().getHttpClient(), new CustomizationFetchCallback()
		{
			@Override
			public void onSuccess(String accountToken)
			{
				runInBackground(() -> {
					setAutoSignInEnabled(false);
					CoreClientEvents.postEvent(72, CoreClient.this);
					if ((connectionState.isSignedIn()) || (connectionState.isSigningIn()))
						signOut(true, accounts.getCurrent(), true, null, null);
					else
					{
						com.seldezo.accounts.Account current = accounts.getCurrent();
						if (current.isValid())
							historyStore.deleteHistory();
					}
					clearSessionData();
					Account clientAccount1 = clientAccount.clone();
					clientAccount1.setCustomization(customizationProvider, accountToken);
					clientAccount1.applyDefaults(customizationProvider.getDefaults());
					connectionState.setConfigNetwork((String)null);
					logger.logInfo("Downloaded config, completing sign in now");
					if (callback != null)
						callback.onConfigDownloaded();
					CoreClientEvents.postEvent(72, CoreClient.this);
					signIn(clientAccount1, null, mode, false, context, null, () -> {
						if (callback != null)
							callback.onSignInSucceeded();
						return Unit.INSTANCE;
					}, () -> {
						if (callback != null)
							callback.onSignInFailed();
						return Unit.INSTANCE;
					});
					connectionState.endOperation(AccountOperation.UpdatingZwConfig);
				});
			}

			@Override
			public void onFailure(CustomizationFetchCallback.FetchStatus error)
			{
				runInBackground(() -> {
					connectionState.setConfigNetwork((String)null);
					CoreClientEvents.postEvent(72, CoreClient.this);
					// Without a callback the failure falls back to signing in with clientAccount
					// as given; with one, the caller only receives the error.
					if (callback == null)
						signIn(clientAccount, null, mode, false, context, null, null, null);
					// Validation failures map to PARAMETERS; every other fetch status maps to
					// NETWORK.
					CustomizationError customizationError = (error == CustomizationFetchCallback.FetchStatus.ERROR_VALIDATION) ?
							CustomizationError.PARAMETERS :
							CustomizationError.NETWORK;
					if (callback != null)
						callback.onError(customizationError);
					connectionState.endOperation(AccountOperation.UpdatingZwConfig);
				});
			}
		});
	}
}
