package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountType;
import com.seldezo.accounts.Accounts;
import com.seldezo.ai.AiErrorHandler;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.dispatch.DispatchManager;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.client.core.events.ProfilesListEvent;
import com.seldezo.client.core.events.TextFlagEvent;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.AccountOperation;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.ConnectMode;
import com.seldezo.core.EventBus;
import com.seldezo.core.EventBusListener;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInMode;
import com.seldezo.core.UiManager;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.WorkflowType;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.analytics.SignInSource;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.events.EmergencySenderModeChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageInContext;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.OutgoingVoiceMessage;
import com.seldezo.network.Connection;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.ui.profile.ProfileChangeEvent;
import com.seldezo.util.AppFolders;
import com.seldezo.util.DirectoryFolder;
import com.seldezo.util.StringUtils;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.ObjectList;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {
	/**
	 * Bit flag values.
	 */
	public static class Flags {
		public static final int FLAG_ONE = 1;

		public static final int FLAG_TWO = 2;

		public static final int FLAG_FOUR = 4;

     	private Flags() {}
	}

	private static final int MAX_RETRIES = 3;

	private boolean active;
	private int loginRetries;
	private int retryCount;
	private ChannelSessionState sessionState;
	private boolean sessionActive;
	private final SelectedContactState channelPermissions = new SelectedContactState();
	private final Accounts accounts;
	private final PendingNotificationManager notifications;
	private final UiManager uiManager;
	private final Lazy<ContactManager> contactManager2;
	private final OnlineStatusController connectionState;
	private final Lazy<NetworkCoreEnvironment> networkEnvironment;
	private final Lazy<PluginRegistry> pluginRegistry;
	private final Lazy<UpsellTagManager> upsellTagManager;
	private final CommandRunner commandRunner;
	private final Lazy<MessageEnvironment> messageEnvironment;
	private final Logger logger;
	private final Lazy<PowerManager> powerManager;
	private final PinMessageProcessor pinMessageProcessor;
	private final Lazy<Shifts> shifts;
	private final AiErrorHandler aiEngine;
	private final PictureCacheManager pictureCache;
	private final PictureCacheManager pictureCacheManager;
	private final CrosslinkPictureCacheManager crosslinkPictureCache;
	private final ProfileManager profileManager;
	private final PersistingProfileCache profileCache;
	private final ConfigEntry<Boolean> addressBookEnabled;
	private final ConfigEntry<Boolean> alertsSetting;
	private final ConfigEntry<Boolean> phoneCallSettingEnabled;
	private final ConfigEntry<Integer> connectionTimeout;
	private final ConfigEntry<Boolean> autoSignIn;
	private boolean foregroundDone;
	private final ObjectList listeners;
	private final Recents recents;
	private final Adhocs adhocs;
	private final PushNotifications pushNotifications;
	private final MessageManager messageManager;
	private final ChannelAutoDisconnect channelAutoDisconnect;
	private final ClientModule clientModule;

	/**
	 * Routes a command received from a connection or the pipe to its handler.
	 *
	 * @return true if the command was handled
	 */
	private boolean handleServerCommand(boolean fromPipe, Connection connection, ProtocolParser parser, JSONObject command,
			boolean recursive) {
		// A null parser or command skips all routing and is logged as an unknown packet. Checks
		// are first-match, so the order below decides which handler wins for a name.
		if (parser != null && command != null) {
			String commandName = command.optString("command");
			if (commandName.equals("status_update")) {
				onStatusUpdate(fromPipe, parser, command);
				return true;
			}
			if (commandName.equals("bulk_command")) {
				onBulkCommand(fromPipe, connection, parser, command, recursive);
				return true;
			}
			if (commandName.equals("message")) {
				onMessageCommand(fromPipe, connection, parser, command, recursive);
				return true;
			}
			if (commandName.equals("end_message")) {
				onEndMessage(fromPipe, connection, parser, command);
				return true;
			}
			if (commandName.equals("connection_unreliable")) {
				onConnectionUnreliable(fromPipe, parser);
				return true;
			}
			// With an account signed in, block_update is not caught here. It falls through to the
			// chain below and ends in messageEnvironment or the unknown-command log.
			if (commandName.equals("block_update") && !isAccountSignedIn()) {
				onBlockUpdate(fromPipe, parser, command);
				return true;
			}
			// Names in this list bypass the chain below and all go to onContentCommand. Any new
			// content command must be added here, or it will be treated as a non-content command.
			if (!DispatchManager.isDispatchCommand(commandName) && !commandName.equals("alert")
					&& !commandName.equals("channel_alert") && !commandName.equals("image")
					&& !commandName.equals("receipt") && !commandName.equals("send_location")
					&& !commandName.equals("conversation_invite") && !commandName.equals("text_message")
					&& !commandName.equals("channel_text_message") && !commandName.equals("emergency_start")
					&& !commandName.equals("emergency_end") && !commandName.equals("pin_message")
					&& !commandName.equals("unpin_message")) {
				if (commandName.equals("channel_invite") && !isAccountSignedIn()) {
					onChannelInvite(connection, parser, command);
					return true;
				}
				if (commandName.equals("message_setup")) {
					onMessageSetup(connection, parser, command);
					return true;
				}
				if (commandName.equals("message_pause")) {
					onMessagePause(connection, parser, command);
					return true;
				}
				if (commandName.equals("message_cancel")) {
					onMessageCancel(connection, parser);
					return true;
				}
				if (commandName.equals("message_cancel_all")) {
					onMessageCancelAll(connection, parser);
					return true;
				}
				if (commandName.equals("message_ka")) {
					onMessageKeepAlive(connection, parser, command);
					return true;
				}
				if (commandName.equals("push")) {
					onPush(fromPipe, parser, command);
					return true;
				}
				if (commandName.equals("rollback")) {
					onRollback(fromPipe, parser, command);
					return true;
				}
				if (isServiceCommand(commandName)) {
					onServiceCommand(fromPipe, parser, command, commandName);
					return true;
				}
				if (commandName.equals("conversation_update")) {
					adhocs.onConversationUpdate(fromPipe, parser, command);
					return true;
				}
				if (commandName.equals("delivery_update")) {
					onDeliveryUpdate(parser, command);
					return true;
				}
				// These three names match case-insensitively, unlike the exact matches above.
				if (commandName.equalsIgnoreCase("transcription")) {
					handleEnvironmentCommand(fromPipe, parser, command, commandName);
					return true;
				}
				if (commandName.equalsIgnoreCase("transcription_error")) {
					onTranscriptionError(fromPipe, parser, command, commandName);
					return true;
				}
				if (commandName.equalsIgnoreCase("ai_message_error")) {
					aiEngine.onMessageError(command);
					return true;
				}
				// This is the last handler tried. If it declines, the command is logged and false
				// is returned.
				if (messageEnvironment.get().processCommand(commandName, command)) {
					return true;
				}
				logger.warn("Unknown " + (recursive ? "recursive " : "") + "command from " + parser.getSource()
						+ " " + (fromPipe ? "pipe" : connection));
				logger.warn(command.toString());
				return false;
			}
			onContentCommand(fromPipe, connection, parser, command, commandName);
			return true;
		}
		// Reached only when parser or command is null.
		logger.warn("Unknown " + (recursive ? "recursive " : "") + "packet from "
				+ (parser != null ? parser.getSource() : "unknown") + " " + (fromPipe ? "sn" : connection));
		if (command != null) {
			logger.warn(command.toString());
		}
		return false;
	}

	private void resetSelectionIfSelf(Contact contact) {
		// A null contact is ignored. The selection is cleared only when the name matches the last
		// account's own name.
		if (contact != null && contact.matchesName(accounts.getLastAccount().getSettings().getOwnName())) {
			setSelectedContact((Contact) null);
		}
	}

	/**
	 * The ConfiguringMdm foreground reason is held for the whole background task. It is removed on
	 * both exits, the early return and after signIn, so any new exit must remove it too.
	 */
	public void configureMdm(Account mdmAccount, Function0<Unit> beforePayloadLogin) {
		connectionState.addForegroundReason(AccountOperation.ConfiguringMdm);
		runInBackground(() -> {
			String ssoUrl = (String) StringUtils.nullIfEmpty(mdmAccount.getSsoUrl());
			// The SSO lookup is a fallback only when no account matches by user name and network
			// URL, the user name is empty, and the SSO URL is non-empty. nullIfEmpty turns "" into
			// null.
			Account sameAccount = accounts.findAccount(mdmAccount.getUserName(), mdmAccount.getNetworkUrl());
			if (
					(sameAccount == null)
					&& StringUtils.isNullOrEmpty(mdmAccount.getUserName())
					&& (ssoUrl != null)
			) {
				sameAccount = accounts.findSsoAccount(mdmAccount);
			}
			boolean isZwSharedPluginAvailable =
					((Set<?>) pluginRegistry.get().getSignInModes().getValue()).contains(SignInMode.zwShared);

			// An existing account is updated in place: type Sso if an SSO URL is set, else Seldezo,
			// and marked silent. The zwShared sign-in mode, when offered, forces shared to true
			// over the MDM value.
			if (sameAccount != null) {
				sameAccount.setDisplayName(mdmAccount.getDisplayName());
				sameAccount.setShared(mdmAccount.isShared());
				sameAccount.setAccountType(ssoUrl != null ? AccountType.Sso : AccountType.Seldezo);
				sameAccount.setSilent(true);
				if (isZwSharedPluginAvailable) {
					sameAccount.setShared(true);
				}
			}
			// A pending account other than the one chosen here is removed before sign-in.
			Account tempAccount = accounts.getPendingAccount();
			if ((tempAccount != null) && (tempAccount != sameAccount)) {
				removeAccount(tempAccount, null, null);
			}

			if (sameAccount != null) {
				// When it is already the current account and contacts are usable, only the
				// callback runs and no sign-in happens.
				if (sameAccount.isSameAccount(accounts.getLastAccount()) && canUseContacts()) {
					// Already the current account: no new sign-in.
					if (beforePayloadLogin != null) {
						beforePayloadLogin.invoke();
					}
					connectionState.removeForegroundReason(AccountOperation.ConfiguringMdm);
					return;
				}
			} else {
				// A new account takes shared only from zwShared availability and ignores
				// mdmAccount.isShared().
				mdmAccount.setShared(isZwSharedPluginAvailable);
				mdmAccount.setSilent(true);
				accounts.add(mdmAccount);
				sameAccount = mdmAccount;
			}

			// The callback always runs before signIn, on both the existing-account and the
			// new-account path.
			if (beforePayloadLogin != null) {
				beforePayloadLogin.invoke();
			}

			signIn(
					sameAccount,
					null,
					ConnectMode.NORMAL,
					true,
					new SignInContext(SignInSource.MDM),
					new WorkflowState(
							accounts.getLastAccount(),
							ServiceLocator.getCustomizations(),
							shifts.get(),
							new WorkflowType.AccountBoundType(sameAccount)
					),
					null,
					null
			);
			connectionState.removeForegroundReason(AccountOperation.ConfiguringMdm);
		});
	}

    /**
     * The previous task is cancelled before it is replaced. Passing null cancels it and leaves
     * none.
     */
    private void setPendingTask(ChannelSessionState s) {
		if (sessionState != null) {
			sessionState.cancel();
		}
		sessionState = s;
    }

	@Override
	public void onCallStateChanged(PhoneCallStateMonitor phoneCallStateMonitor, boolean hasCall) {
		if (phoneCallSettingEnabled.getValue()) {
			logger.info("(PHONE) Call state change is ignored");
		}
		updateInCallState();
	}

	/**
	 * The previous ready and profile-mode values are read before setMuted and setRecording, so
	 * event 69 reflects a real change. With started false, caches are neither started nor stopped,
	 * but the flags and events are still updated.
	 */
	private void refreshCacheState(boolean started) {
		boolean foreground = isAccountSignedIn();
		boolean prevLoading = uiManager.isReady();
		boolean prevRecording = uiManager.isProfileMode();
		boolean cacheRunning = pictureCache.isRunning();
		boolean cacheRunning2 = pictureCacheManager.isRunning();
		boolean profileCache = profileManager.isReady();
		boolean profileCacheLoaded = this.profileCache.isLoaded();
		boolean isActive = connectionState.isExplicitForeground() && !active;

		// The memory profile cache is wanted when the session is paused, or when profileManager is
		// ready and the app is explicitly foreground but not active, the user is active, or the
		// app is in the foreground.
		boolean newProfileCache = isSessionPaused() || (isActive && profileCache)
				|| (profileCache && (connectionState.isUserActive() || connectionState.isAppInForeground()));
		boolean muted = alertsEnabled();
		uiManager.setMuted(muted);
		boolean alarm = muted && isWakeEnabled();
		uiManager.setRecording(alarm);
		boolean started2 = false;

		if (started) {
			if (!cacheRunning) {
				logger.info("Starting disk small image cache");
				pictureCache.prepareFolder(
						new DirectoryFolder(AppFolders.getThumbnailsFolder(), true),
						500, 20, 4, false, uiManager.getUnreadCount());
				started2 = true;
			}
			if (!cacheRunning2) {
				logger.info("Starting disk large image cache");
				pictureCacheManager.prepareFolder(
						new DirectoryFolder(AppFolders.getPicturesFolder(), true),
						50, 4, 1, true, uiManager.getUnreadCount());
			}
			Account account = accounts.getLastAccount();
			// A crosslink cache not keyed to the current user and network is closed, so the check
			// below can start it again for this account.
			if (!crosslinkPictureCache.isCached(account.getUserName(), account.getNetworkUrl())) {
				crosslinkPictureCache.close();
			}
			// The crosslink cache follows isAccountSignedIn(), held in the variable named
			// foreground.
			if (crosslinkPictureCache.isRunning() != foreground) {
				if (foreground) {
					logger.info("Starting crosslink image cache");
					crosslinkPictureCache.storePicture(account.getUserName(), account.getNetworkUrl());
				} else {
					logger.info("Stopping crosslink image cache");
					crosslinkPictureCache.close();
				}
			}

			// Memory cache: start / stop
			if (newProfileCache != profileCache) {
				if (newProfileCache) {
					logger.info("Starting memory profile cache");
					profileManager.clearCaches();
				} else {
					logger.info("Stopping memory profile cache");
					profileManager.close();
				}
			}

			// Disk cache startup
			if (!profileCacheLoaded) {
				logger.info("Starting disk profile cache");
				this.profileCache.loadFromDirectory(new DirectoryFolder(AppFolders.getProfilesFolder(), true), commandRunner,
						() -> {
							onProfileCacheLoaded();
							post(new ContactListEvent2(true, true, false, connectionState.isThrottled()));
					}
				);
			}
		}

		// Event 69 fires when the muted or recording state changed, or the small image cache was
		// just started.
		boolean t5 = ((prevLoading != muted) || (prevRecording != alarm) || started2);
		if (t5) {
			EventUtils.postEvent(69, CoreClient.this);
		}

		// The contact list event is skipped only when nothing changed and the disk profile cache
		// was already loaded.
		if (newProfileCache == profileCache && profileCacheLoaded && muted == prevLoading
				&& prevRecording == alarm) {
			return;
		}
		post(new ContactListEvent2(true, true, false, connectionState.isThrottled()));
	}

	/**
	 * Mutes or unmutes a user in a channel, on the server when it supports it and locally otherwise.
	 */
	private void setChannelUserMuted(String channelName, String userName, boolean muted) {
		// Empty channel or user names, or a missing explicit foreground, make this a no-op.
		if (StringUtils.isNullOrEmpty(channelName) || StringUtils.isNullOrEmpty(userName)) {
			return;
		}

		if (!connectionState.isExplicitForeground()) {
			return;
		}

		if (ImageUtils.isNullOrEmpty(userName)) {
			return;
		}

		NetworkCoreEnvironment environment = networkEnvironment.get();
		ContactListImpl contactsProvider = getContactsProvider();

		// This report is sent only when not signed in and the channel is known, with no completion
		// callback.
		if (!isAccountSignedIn()) {
			Channel apiChannel = contactsProvider.getChannel(channelName);
			if (apiChannel != null) {
				ChannelMuteReport userAction = new ChannelMuteReport(environment, userName, channelName, muted, apiChannel.getChannelKey());
				userAction.send((Runnable) null);
			}
		}

		LoginServerConnector loginServerConnector = environment.getLoginServerConnector();
		// The server path is used only when isAccountSignedIn() is false and the connector state
		// is above 1. Otherwise the mute is stored locally: in the account settings when signed
		// in, else in the contacts provider.
		boolean supportsServerMutes = !isAccountSignedIn() && (loginServerConnector.getState() > 1);
		if (!supportsServerMutes) {
			if (!muted) {
				logger.info("Unmuting channel user " + userName);
				if (isAccountSignedIn()) {
					accounts.getLastAccount().getSettings().unmuteChannelUser(userName);
				} else {
					contactsProvider.unmuteUser(userName);
				}
			} else {
				logger.info("Muting channel user " + userName);
				if (isAccountSignedIn()) {
					accounts.getLastAccount().getSettings().muteChannelUser(userName);
				} else {
					contactsProvider.muteUser(userName);
				}
			}
		} else if (muted) {
			ArrayList<String> clearedSerializedUnmutes = new ArrayList<String>();
			// startUserMute fills the list with users whose unmutes are cleared. The same list
			// goes with the request and to revertUserMute.
			if (contactsProvider.startUserMute(userName, clearedSerializedUnmutes)) {
				UserMuteRequest apiMute = new UserMuteRequest(environment, userName, clearedSerializedUnmutes);
				// The network id is captured so that the timeout and the failure callback revert
				// only if the session is still active on the same network. After a reconnect, both
				// do nothing.
				String debugSessionId = getNetworkId();
				// The 30000 ms timeout and the failure callback below both go through
				// revertUserMute, and a TextFlagEvent is posted only when that call returns true.
				powerManager.get().startRepeatingTimer(30000L, ticksCount -> runInBackground(() -> {
					if (isSessionActive() && debugSessionId.equals(getNetworkId())
							&& contactsProvider.revertUserMute(userName, false, null, clearedSerializedUnmutes)) {
						logger.warn("(SMART) Failed to mute " + userName + " (timeout)");
						post(new TextFlagEvent(userName, false));
					}
				}), "check async user mute");
				logger.info("(SMART) Starting to mute " + userName);
				if (!clearedSerializedUnmutes.isEmpty()) {
					logger.info("(SMART) Starting to unmute excess " + clearedSerializedUnmutes);
				}
				apiMute.run(commandRunner, () -> {
					if (!apiMute.isSucceeded() && isSessionActive() && debugSessionId.equals(getNetworkId())
						&& contactsProvider.revertUserMute(userName, false, null, clearedSerializedUnmutes)) {
						logger.warn("(SMART) Failed to mute " + userName + " (" + apiMute.getErrorDescription() + ")");
						post(new TextFlagEvent(userName, true));
					}
				});
			}
		} else {
			if (contactsProvider.removeMutedChannel(userName)) {
				UserMuteRequest apiUnmute = new UserMuteRequest(environment, null, userName);
				String debugSessionId = getNetworkId();
				powerManager.get().startRepeatingTimer(30000L, ticksCount -> runInBackground(() -> {
					if (isSessionActive() && debugSessionId.equals(getNetworkId())
							&& contactsProvider.revertUserUnmute(userName, false, null)) {
						logger.warn("(SMART) Failed to unmute " + userName + " (timeout)");
						post(new TextFlagEvent(userName, true));
					}
				}), "check async user unmute");
				logger.info("(SMART) Starting to unmute " + userName);
				apiUnmute.run(commandRunner, () -> {
					if (!apiUnmute.isSucceeded() && isSessionActive() && debugSessionId.equals(getNetworkId())
							&& contactsProvider.revertUserUnmute(userName, false, null)) {
						logger.warn("(SMART) Failed to unmute " + userName + " (" + apiUnmute.getErrorDescription() + ")");
						post(new TextFlagEvent(userName, true));
					}
				});
			}
		}
		// The requested state is posted at once, before any server reply. A revert posts a later
		// TextFlagEvent.
		post(new TextFlagEvent(userName, muted));
		MessageInContext message = messageManager.getIncomingContext();
		if (message != null) {
			if (message.getContact() instanceof ChannelContact2) {
				if (message.getRecipient() == null) {
					if (ImageUtils.isNullOrEmpty(message.getAuthor())) {
						boolean no_image = isContactListReady() || !contactManager2.get().isUserMuted(message.getAuthorId());
						if (no_image) {
							message.setAuthorMuted(false);
						} else {
							message.setAuthorMuted(true);
						}
					}
				}
			}
		}
	}

	/**
	 * The first attempt passes 0, and only it refreshes the caches and recents. Retries pass 1 and
	 * up. Any call is a no-op without an explicit foreground or while the app is in the
	 * foreground.
	 */
	private void wakeWithRetry(int retryCount) {
		if (!connectionState.isExplicitForeground()) {
			return;
		}
		if (connectionState.isAppInForeground() || (!active && (retryCount <= 0))) {
			return;
		}
		// Clearing the flag makes a second first attempt (0) return early. Retries pass the check
		// through retryCount > 0.
		active = false;
		final int n2 = Math.max( retryCount, 0 );
		if (n2 == 0) {
			logger.info("Wake");
			refreshCacheState(true);
			updateRecentsState();
		} else {
			logger.info("Wake retry #" + n2);
		}
		connectionState.setStatusThrottle(true);
		final NetworkCoreEnvironment environment = networkEnvironment.get();
		final SleepWakeRequest ref = new SleepWakeRequest(environment, false);
		ref.run(commandRunner, () -> {
			// The foreground state may have changed while the request ran, so it is checked again
			// before acting on the result.
			if (!connectionState.isExplicitForeground()) {
					return;
			}
			if (connectionState.isAppInForeground()) {
					return;
			}
			if (ref.isSucceeded()) {
				logger.info("Wake succeeded");
				environment.getSleepController().setSleeping(false);
			} else if ( n2 < MAX_RETRIES) {
				logger.warn("Wake failed " + (n2 + 1) + "/" + MAX_RETRIES + " (" + ref.getError() + "), wait 5 sec");
				powerManager.get().startRepeatingTimer(5000L, n -> runInBackground(() -> wakeWithRetry( n2 + 1 )), "retry wake");
			} else {
				logger.warn("Wake failed " + MAX_RETRIES + "/" + MAX_RETRIES + " (" + ref.getError() + "), re-logging in");
				reloginIfRequired();
			}
		} );
	}

	/**
	 * Applies profile updates to contacts, recents, picture caches and profile caches.
	 *
	 * @param profiles Profile updates of users and channels; may be null.
	 * @param accountProfiles Optional picture overrides; may be null.
	 */
	private void updateProfiles(List<? extends Profile> profiles, List<? extends Profile> accountProfiles, boolean deleted, String password) {
		// Nothing is applied unless contacts, profiles or always-shown contacts are enabled.
		if (!canUseContacts() && !canUseProfiles() && !alwaysShowContacts()) {
			return;
		}

		PictureCacheManager cache = getPictureCache();
		PictureCacheManager highResCache = getPictureCache2();
		ContactListImpl cp = this.getContactsProvider();
		ContactListEvent2 e2 = null;
		// Users and channels whose local profile is newer than the received one; requested again below.
		ArrayList<String> users = null;
		ArrayList<String> groups = null;

		if (profiles != null) {
			for (int i = 0; i < profiles.size(); i++) {
				final Profile newProfile = profiles.get(i);
				String name = newProfile.getName();
				// Empty names are skipped here. The account-profile loop below skips only null
				// names.
				if ((name == null) || name.isEmpty()) {
					continue;
				}
				int isChannel = newProfile.isChannel() ? 1 : 0;
				BaseContact2 contact = (isChannel != 0) ? cp.getChannelContact(name) : cp.getUserContact(name);

				// Both image caches get the new picture timestamp when the profile has a picture
				// that is not removed. Otherwise the cached images are dropped.
				boolean deleting = newProfile.hasPicture() && !newProfile.isPictureRemoved();
				if (deleting) {
					cache.updateImageTimestamp(name, password, isChannel, newProfile.getPictureTimestamp());
					highResCache.updateImageTimestamp(name, password, isChannel, newProfile.getPictureTimestamp());
				} else {
					cache.removeImage(name, password, isChannel);
					highResCache.removeImage(name, password, isChannel);
				}

				if (contact != null) {
					// When deleted is set and the local version is newer, the received profile is
					// not applied, and the name is queued to be requested again at the end.
					if (deleted && contact.getProfileVersion() > newProfile.getVersion()) {
						ArrayList<String> names;
						if (isChannel == 0) {
							if (users == null) {
								users = new ArrayList<>();
							}
							names = users;
						} else {
							if (groups == null) {
								groups = new ArrayList<>();
							}
							names = groups;
						}
						names.add(name);
					} else {
						BaseProfile currentProfile = contact.getProfile();
						// The old profile is cloned before applyProfile changes the contact, so
						// the event carries the before state.
						ProfileChangeEvent profileChange = new ProfileChangeEvent(contact, (currentProfile != null) ? currentProfile.clone() : null, newProfile);
						if (contact.applyProfile(newProfile)) {
							post(profileChange);
							if (e2 == null) {
								e2 = new ContactListEvent2(!connectionState.isUserActive(), contact, false, connectionState.isThrottled());
							} else {
								e2.addContact(contact);
							}

							// Applies only when not signed in, to a non-restricted channel that is
							// the selected contact and has admin permission. The channel is
							// re-added and an outgoing message addressed to it as admin is
							// stopped.
							if (!isAccountSignedIn() && (isChannel != 0) && !((ChannelContact2)contact).isRestricted()
									&& contact.isSameContact(channelPermissions.getSelectedContact())
									&& channelPermissions.hasPermission("admin")) {
								addContact(contact);
								OutgoingVoiceMessage message = messageManager.getOutgoingMessage();
								if (message != null) {
									if (message.isAddressedTo(contact, "admin")) {
										messageManager.onDisconnect();
									}
								}
							}
						}
					}
					upsellTagManager.get().onContactUpdated(contact);
				} else {
					if (!isAccountSignedIn() && addressBookEnabled.getValue()) {
						if (e2 == null) {
							if (isChannel == 0) {
								if (notifications.findByName(name) != null) {
									e2 = new ContactListEvent2(!connectionState.isUserActive(), false, false, connectionState.isThrottled());
								}
							} else {
								if (cp.findChannelInvite(name) != null) {
									e2 = new ContactListEvent2(!connectionState.isUserActive(), false, false, connectionState.isThrottled());
								}
							}
						}
					}

					String analyticsId = BaseContact2.buildAnalyticsId(name, isChannel);
					Recent cachedRecent = recents.getRecentById(analyticsId);
					if (cachedRecent != null) {
						Contact cachedRecentContact = cachedRecent.getContact();
						if (cachedRecentContact != null) {
							boolean cachedChanged = cachedRecentContact.applyProfile(newProfile);
							if (cachedChanged) {
								if (e2 == null) {
									e2 = new ContactListEvent2(!connectionState.isUserActive(), false, false, connectionState.isThrottled());
								}
							}
						} else {
							if (e2 == null) {
								e2 = new ContactListEvent2(!connectionState.isUserActive(), false, false, connectionState.isThrottled());
							}
						}
					}
				}
				// Profiles of users and channels not in the contact list are still saved to
				// profileManager.
				if (contact == null) {
					profileManager.saveProfile(newProfile, password);
				}

				// Profile of the signed in user.
				if (isChannel == 0 && BaseContact2.namesEqual(getNetworkUrl(), name)) {
					boolean accountProfileUpdated = accounts.updateAccountProfile(newProfile);
					if (accountProfileUpdated) {
						post(new ProfileChangeEvent(new UserContact(name), null, newProfile, true));
					}
					if (accountProfileUpdated || accounts.isExpired(newProfile.getPictureTimestamp())) {
						logger.info("Newer account profile detected, updating profile picture");
						downloadAccountProfile(accounts.getLastAccount());
					}
				}
			} // for each profile
		}

		if (accountProfiles != null) {
			for (int i = 0; i < accountProfiles.size(); i++) {
				final Profile accountProfile = accountProfiles.get(i);
				String name = accountProfile.getName();
				if ((name == null)) {
					continue;
				}
				int isChannel = accountProfile.isChannel() ? 1 : 0;
				accountProfile.prepare();
				if (isChannel == 0 && BaseContact2.namesEqual(getNetworkUrl(), name)) {
					if (accounts.updateAccountProfile(accountProfile)) {
						logger.info("Newer account profile detected, updating account picture");
					}
				}

				Contact contact = cp.findContact(name, isChannel);
				cache.removeImage(name, password, isChannel);
				highResCache.removeImage(name, password, isChannel);
				profileManager.saveProfile(accountProfile, password);

				if (contact != null) {
					contact.applyProfile(accountProfile);
					contact.setProfileVersion(1L);
					if (e2 == null) {
						e2 = new ContactListEvent2(false, contact, false, connectionState.isThrottled());
					} else {
						e2.addContact(contact);
					}
					upsellTagManager.get().onContactSelected(contact);
				}
			} // for each profile
		}

		if (accountProfiles != null) {
			profileCache.storeProfiles(accountProfiles, password);
		}
		if (profiles != null) {
			profileCache.storeProfiles(profiles, password);
		}

		// One contact list event covers every changed contact and is posted after both loops.
		if (e2 != null) {
			recents.onStop();
			post(e2);
		}

		// Always posted, with an empty list when profiles is null.
		post(new ProfilesListEvent(profiles != null ? profiles : new ArrayList<Profile>()));

		// Request the profiles that are newer locally.
		if ((users != null) || (groups != null)) {
			final NetworkCoreEnvironment environment = networkEnvironment.get();
			final ProfilesRequest rr = new ProfilesRequest(environment, users, groups);
			rr.send((Runnable) null);
		}
	}

	@Override
	public void post(Event event) {
		// Listeners are read by index under the lock, but onEvent runs with no lock held, so a
		// listener may post or change the list during dispatch. A removal at a lower index shifts
		// the list, so the next listener can be skipped or an earlier one called again.
		for (int i = 0; ; i++) {
			EventBusListener e;
			synchronized (listeners) {
				if (i >= listeners.size()) {
					break;
				}
				e = (EventBusListener) listeners.get(i);
			}
			if (e != null) {
				e.onEvent(event);
			}
		}

		// These actions run after every listener has seen the event.
		switch (event.getType()) {
			case 25:
			case 126:
				startDefaultContactTimer();
				break;
			case 152:
				// The end time is set only when the emergency ends, but auto-disconnect is
				// scheduled on both start and end.
				EmergencySenderModeChangedEvent emergencySenderModeChangedEvent = (EmergencySenderModeChangedEvent) event;
				if (!emergencySenderModeChangedEvent.isEmergencyActive()) {
					Channel channel = getAccount().getContactList().getChannel(emergencySenderModeChangedEvent.getContact().getName());
					if (channel != null) {
						channel.setEmergencyEndTime(ServiceLocator.getTime().now());
					}
				}
				channelAutoDisconnect.schedule(emergencySenderModeChangedEvent.getContact());
				break;
		}
	}

	private void addUserToChannel(Channel channel, String name, ContactRole role) {
		// Selected-channel permissions are adjusted only when this channel is the selected
		// contact, and before the roles change.
		if (channel.isSameContact(channelPermissions.getSelectedContact())) {
			channelPermissions.removeFromUser(name, role);
		}
		messageManager.updateUserRole(channel, name, role);
		channel.setUserRole(name, role);
	}

	private void onMessageEvent(String messageStatus, String messageId, boolean messageTimedOut, boolean startOfCallMessage) {
		messageEnvironment.get().onMessageEvent(messageStatus, messageId, messageTimedOut, startOfCallMessage);
	}

	private void handleEnvironmentCommand(boolean responderPipe, ProtocolParser provider, JSONObject command,
												String channelId) {
		messageEnvironment.get().handleTranscription(responderPipe, provider, command, channelId);
	}
}
