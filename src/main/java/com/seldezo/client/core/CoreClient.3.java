package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.AccountType;
import com.seldezo.accounts.Accounts;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.addressbook.ClientAddressBookContact;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.core.events.AccountFlagsEvent;
import com.seldezo.client.core.events.AccountSignedOutEvent;
import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.ChannelInfoEvent;
import com.seldezo.client.core.events.ContactListChangedEvent;
import com.seldezo.client.core.events.ErrorMessageEvent;
import com.seldezo.client.core.events.NameFlagEvent;
import com.seldezo.client.core.events.NotificationsTypeEvent;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.core.AccountOperation;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.ConnectMode;
import com.seldezo.core.Customization;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Endpoint;
import com.seldezo.core.EventBus;
import com.seldezo.core.ExitReason;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.login.TwoFactorState;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.Server;
import com.seldezo.network.SocketTcp;
import com.seldezo.network.Supernodes;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.SafeFile;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ServerClock;
import com.seldezo.util.TriggerQueue;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.ObjectList;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Singleton;

@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler,
    PhoneCallStateMonitorEvents {

  private boolean active;
  private boolean isResumePending;
  private long lastReconnectTime;
  private int failureCount;
  private long lastFrequentReconnectTime;
  // Bit 1: a kick is being processed; bit 2: a reconnect was requested meanwhile
  private int kickFlags;
  private String connectionId;
  private SubscribeCommand sessionState;
  private List<Endpoint> alternateServers;
  private boolean isDestroyed;
  private boolean busy;
  private TriggerQueue cancelToken;
  private boolean foregroundDone;
  private History history;
  private final TwoFactorState loginState = new TwoFactorState();
  private final LongHolder elapsedTimer = new LongHolder(0L);
  private final SelectedContactState channelPermissions = new SelectedContactState();
  private final ContactStatus busyState = new ContactStatus();
  private final Config config;
  private final Accounts accounts;
  private final PendingNotificationManager notifications;
  private final OnlineStatusController connectionState;
  private final Lazy<NetworkCoreEnvironment> networkEnvironment;
  private final CommandRunner commandRunner;
  private final Logger logger;
  private final Lazy<PowerManager> powerManager;
  private final Lazy<CodecFactory> codecFactory;
  private final PinMessageProcessor pinMessageProcessor;
  private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload;
  private final Lazy<Shifts> shifts;
  private final Lazy<SignInManager> signInManager;
  private final Lazy<Diagnostics> diagnostics;
  private final OnlineStatusUseCase onlineStatusUseCase;
  private final PictureCacheManager pictureCacheManager;
  private final ConfigEntry<Boolean> autoConnect;
  private final ConfigEntry<Boolean> channelsEnabled;
  private final ConfigEntry<Boolean> adhocsEnabled;
  private final ConfigEntry<Boolean> addressBookEnabled;
  private final ConfigEntry<Boolean> alertsEnabled;
  private final ConfigEntry<Integer> connectionTimeout;
  private final ConfigEntry<Boolean> debugConfig;
  private final ConfigEntry<Boolean> autoSignIn;
  private boolean sessionActive;
  private final ObjectList clock;
  private final Recents recents;
  private final MessageManager messageManager;
  private final ChannelAutoDisconnect channelAutoDisconnect;
  private final CallAlertFilter callAlertFilter;
  private final ServerEventListener serverEvents;

  public static class Flags {

    public static final int FLAG_ONE = 0x00000001;
    public static final int FLAG_TWO = 0x00000002;
    public static final int FLAG_FOUR = 0x00000004;

    private Flags() {
    }
  }

  private void updateConnection() {
    // The sleep timer fires every 20000 ms. It is started only when explicit foreground is set
    // without app foreground, no resume is pending and the session is not paused. In every other
    // state it is cancelled and the client woken.
    if (this.connectionState.isExplicitForeground() && !this.connectionState.isAppInForeground() && !this.isResumePending && !isSessionPaused()) {
      // A value below 1 means no timer is running. This stops a second repeating timer from being
      // started.
      if (this.elapsedTimer.getValue() < 1L) {
        this.elapsedTimer.setValue(this.powerManager.get().startRepeatingTimer(20000L, getSleepTimerCallback(), "sleep"));
      }
    } else {
      cancelSleepTimer();
      wakeWithRetry(0);
    }
    refreshCacheState(false);
    updateRecentsState();
    sendPresence();
  }

  private void refreshPinnedMessages() {
    this.messageManager.setContact(this.signInManager.get().isSignedIn() ? this.channelPermissions.getContact() : null);
  }

  public void signIn(final String authToken, String sessionId) {
    runInBackground(() -> {
      signInNow(authToken, sessionId, false, false);
    });
  }

  public void unsubscribeChannel(final String name) {
    runInBackground(() -> {
      unsubscribeChannelNow(name);
    });
  }

  public void setSuspended(boolean away) {
    this.connectionState.setAppKilledReason(away);
    onStateChanged();
  }

  /**
   * When exiting, this records error 12 for the sign-in screen. Otherwise any error is cleared so
   * a re-sign-in starts clean.
   */
  private void handleKick(boolean exiting) {
    if (exiting) {
      this.loginState.setError(12, null);
    } else {
      this.loginState.clear();
    }
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    env.getStreamManager().reset();
    this.messageManager.onStop();
    this.callAlertFilter.clearAlerts();
    // Session and contact state is torn down only if the client was in explicit foreground. The
    // steps below it run in every case.
    if (this.connectionState.isExplicitForeground()) {
      this.connectionState.setAppInForeground(false);
      getQualityOfService().reset();
      this.connectionState.setUserActive(false);
      this.foregroundDone = false;
      resetSessionData();
      this.notifications.setEnabled(false);

      disconnectAll();
      ContactListImpl contactsProvider = getContactsProvider();
      contactsProvider.resetContacts();
      contactsProvider.setVisibleAll(false);

      this.recents.onSignedOut();
      post(new ContactListChangedEvent(true, true, false, this.connectionState.isThrottled()));
    }

    this.connectionState.setBusyOnBackground(false);
    this.busyState.reset();
    // This clears both the kick-in-progress bit and any reconnect recorded while the kick ran.
    this.kickFlags = 0;
    this.messageManager.setKeepMessages(false);

    env.getTransferManager().setActive(false);
    env.getStreamManager().setActive(false);

    env.getServer().stop();

    refreshHistory(true, (Runnable) null);

    if (exiting) {
      this.logger.info("Kick completed");
    }
    // active is cleared before updateConnection so updateRecentsState inside it sees the session
    // as inactive.
    this.active = false;
    updateConnection();
    Account account = this.accounts.getLastAccount();
    if (exiting) {
      // An SSO account is removed and its token emptied, so signing in again requires new
      // credentials.
      if (account.getType() == AccountType.Sso) {
        removeSsoAccount(account, (Runnable) null);
        account.setToken("");
      }
      post(new AccountSignedOutEvent(account));
      post(new ErrorMessageEvent(this.loginState.getErrorCode(), this.loginState.getErrorSubCode(), "Kicked"));
      this.connectionState.setDisconnectReason(ExitReason.KICKED_SIGN_IN);
      onStateChanged();
    } else {
      post(new AccountFlagsEvent(false, false, account.clone()));
    }
  }

  public void openChannel(final Channel channel) {
    runInBackground(() -> {
      // An existing channel with the same name is preferred over the passed instance, so the
      // connection uses the contact list's object.
      Channel c = getContactsProvider().findChannel(channel.getName());
      connectChannel((c != null) ? c : channel);
    });
  }

  private void unsubscribeChannelNow(String name) {
    // This is ignored without an active session or with an empty name. The contact is removed
    // locally before the decline is sent.
    if (!isSessionActive() || ImageUtils.isNullOrEmpty(name)) {
      return;
    }
    ContactListImpl contactsProvider = getContactsProvider();
    contactsProvider.removeContact(name);
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    (new DeclineContacts(env, name)).send((Runnable) null);
  }

  /**
   * Recents stay hidden unless all three hold: contacts are shown (explicit foreground or
   * alwaysShowContacts), the session is paused, and the client is not active.
   */
  private void updateRecentsState() {
    boolean hidden;
    if (!this.connectionState.isExplicitForeground() && !alwaysShowContacts() || !isSessionPaused() || this.active) {
      hidden = true;
    } else {
      hidden = false;
    }
    // The event is posted only when setHidden returns true and recents are now visible.
    if (this.recents.setHidden(hidden) && !hidden) {
      EventUtils.postEvent(55, this);
    }
  }

  public void setChannelFlag(final Channel channel, final boolean value) {
    runInBackground(() -> applyChannelFlag(channel, value));
  }

  /**
   * This check runs first on the caller thread and again on the background thread, because state
   * may change in between.
   */
  public void checkAddressBookContacts() {
    if (isAccountSignedIn())
      return;
    runInBackground(() -> {
          if (isAccountSignedIn() || !this.addressBookEnabled.getValue().booleanValue())
            return;
          Account account = this.accounts.getLastAccount();
          AccountSettings settings = account.getSettings();
          long now = ServerClock.getLocalTime();
          long last = settings.getLongValue("addressBookCheckTime", 0L);
          // The address book is checked at most once per 86400000 ms (24 h).
          if (last + 86400000L > now)
            return;
          final String networkId = getNetworkId();
          // The check time is stored before the lookup starts, so a failed or abandoned lookup
          // still waits a full day before retrying.
          settings.setLongValue("addressBookCheckTime", ServerClock.getLocalTime());
          final List<String> knownNames = ImageUtils.splitToList(settings.getStringValue("addressBookKnownNames", ""), "\n");
          this.logger.info("Looking for friends from the address book");
          this.powerManager.get().postNamed(new Runnable() {
                public void run() {
                  // Each hop re-checks the network id and drops the result if the account or
                  // network changed.
                  if (!networkId.equals(CoreClient.this.getNetworkId()))
                    return;
                  final List<AddressBookContact> contacts = new ArrayList<>();
                  ClientAddressBookContact.mergeAddressBook(contacts, knownNames);
                  CoreClient.this.runInBackground(new Runnable() {
                        public void run() {
                          if (!networkId.equals(CoreClient.this.getNetworkId()))
                            return;
                          // Unregistered contacts are removed in place. The index advances only
                          // when an entry is kept, so for [reg, unreg, reg] the result is [reg,
                          // reg].
                          int i = 0;
                          while (i < contacts.size()) {
                            if (contacts.get(i).isRegistered()) {
                              i++;
                              continue;
                            }
                            contacts.remove(i);
                          }
                          if (!contacts.isEmpty())
                            CoreClient.this.notifications.setContacts(contacts);
                        }
                      });
                }
              }, "check address book contacts");
        });
  }

  private void sendNetworkSettings() {
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    env.getServer().refreshNetwork();
    // The network is always refreshed. Push settings are sent only while in explicit foreground or
    // connecting, and only when the app is not in the foreground.
    if ((this.connectionState.isExplicitForeground() || this.connectionState.isConnecting()) &&
      !this.connectionState.isAppInForeground()) {
      ServiceLocator.getAppLogger().info("Sending network settings");
      PushSettingsRequest request = new PushSettingsRequest(env);
      request.send((Runnable) null);
    }
  }

  private void rejectChannelInvitations(List<String> names) {
    if (!isSessionActive() || names.isEmpty())
      return;
    // The event list is created only on the first invitation actually removed. Nothing is posted
    // or sent when none of the names had an invitation.
    List<ChannelInvitationEvent> events = null;
    ContactListImpl contactsProvider = getContactsProvider();
    for (String name : names) {
      ChannelInvitationEvent event = contactsProvider.removeChannelInvitation(name);
      if (event != null) {
        if (events == null) {
          events = new ArrayList<>();
          events.add(event);
          continue;
        }
        events.add(event);
      }
    }
    if (events == null || events.isEmpty())
      return;
    post(new NotificationsTypeEvent(4));
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    // Protocol version 2 and above sends one batch command, and a failure is only logged. Older
    // protocols update the notifications locally when the contact list reports invitation changes.
    if (env.getProtocol().getVersion() > 1) {
      InvitationBatch command = InvitationBatch.invites(env, (List) null, events);
      final String networkId = getNetworkId();
      command.send(() -> {
            if (command.isSucceeded() || !isSessionActive() || !networkId.equals(getNetworkId()))
              return;
            this.logger.warn("(SMART) Failed to remove incoming channel invitations (" + command.getErrorText() + ")");
          });
      return;
    }
    if (contactsProvider.hasInvitationChanges())
      updateNotifications();
  }

  /**
   * The server is restarted only in explicit foreground and only when its component is no longer
   * running.
   */
  private void checkServerComponent() {
    if (!this.connectionState.isExplicitForeground())
      return;
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    if (env.getServer().isRunning())
      return;
    this.logger.warn("Dead server component is detected");
    restartServer();
  }

  public void handleSessionAction(final String id) {
    if (!isSessionActive())
      return;
    if (ImageUtils.isNullOrEmpty(id))
      return;
    // The network id is captured on the caller thread, so an invite queued before an account
    // switch is not removed from the new account.
    final String networkId = getNetworkId();
    runInBackground(new Runnable() {
          public void run() {
            if (!networkId.equals(CoreClient.this.getNetworkId()))
              return;
            CoreClient.this.removeIncomingInvite(id);
          }
        });
  }

  private void clearErrorCode() {
    // An event is posted only when an error was actually cleared.
    if (this.loginState.hasError()) {
      this.loginState.clear();
      post(new ErrorMessageEvent(this.loginState.getErrorCode(), this.loginState.getErrorSubCode(), "Resetting error code"));
    }
  }

  private void resubscribeContacts() {
    BooleanHolder unsubscribeChannels = new BooleanHolder(false);
    if (isSessionActive()) {
      checkServerComponent();
      unsubscribeChannels.setValue(false);
      // getContactsToResubscribe may set unsubscribeChannels. It is reset to false just before the
      // call, so only that call decides.
      List<Contact> contacts = getContactsProvider().getContactsToResubscribe(unsubscribeChannels);
      if (contacts != null) {
        NetworkCoreEnvironment env = this.networkEnvironment.get();
        // Protocol version 2 and above does not resend subscriptions. Contacts are marked with
        // subscription state 0 and a list-change event is posted instead.
        if (env.getProtocol().getVersion() > 1) {
          for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).setSubscriptionState(0);
          }
          post(new ContactListChangedEvent(false, contacts, false, this.connectionState.isThrottled()));
        } else {
          this.logger.info("Resubscribing to " + contacts);
          (new SubscribeCommand(env, contacts)).send((Runnable) null);
        }
      }
    }
    if (unsubscribeChannels.getValue()) {
      unsubscribeChannelNowSafe();
    }
  }

  private void removeTrustedUser(String name, final String user) {
    if (ImageUtils.isNullOrEmpty(name) || ImageUtils.isNullOrEmpty(user))
      return;
    ContactListImpl contactsProvider = getContactsProvider();
    final Channel channel = contactsProvider.findChannel(name);
    // Only a channel where the user's role is 2 may remove trusted users. Otherwise nothing is
    // sent.
    if (channel == null || channel.getUserRole() != 2)
      return;
    this.logger.info("Removing user " + user + " from trusted in " + channel);
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    final ChannelCommandRequest command = new ChannelCommandRequest(env, channel, 8, user);
    command.send(this.commandRunner, () -> {
          // Local channel and history state change only after the server confirms. A failure posts
          // ChannelInfoEvent and leaves local state as it was.
          if (command.isSucceeded()) {
            channel.removeTrusted(user);
            // history is read into a local so a concurrent reset cannot null it between the check
            // and the call.
            History h = this.history;
            if (h != null)
              h.setTrusted(channel, user, false);
            onUserRoleChanged(channel, user, ContactRole.ROLE_TRUST);
            post(new NameFlagEvent(channel.getName(), false));
            post(new ChannelAdminUserListEvent(4, channel.getName(), user, getConnectionTimeout()));
            ChannelLog.logChannelEvent("Removed user ", user, " from trusted in ", channel, this.logger);
          } else {
            post(new ChannelInfoEvent(channel, user, 8));
            this.logger.warn("Failed to remove user " + user + " from trusted in " + channel + " (" + command.getErrorText() + ")");
          }
        });
  }

  public boolean addAccount(Account account) {
    return signInAccount(account, null, ConnectMode.ADD_ACCOUNT, null);
  }

  private void rejectContactInvitations(List<Contact> contacts) {
    ArrayList<String> names = new ArrayList<>();
    for (Contact contact : contacts) {
      names.add(contact.getName());
    }
    rejectChannelInvitations(names);
  }

  private void sendProblemReport() {
    String path = ServiceLocator.getStoragePaths().getFilePath("seldezo-problem-report.txt");
    // The file is deleted only when the resolved path ends in ".txt".
    if (path != null && path.endsWith(".txt")) {
      SafeFile.deleteFile(path);
    }
  }

  public void selectContact(final Contact contact) {
    runInBackground(() -> selectContactNow(contact));
  }

  private void validateUsername(String username) {
    // A null username posts error 80 and skips validation.
    if (username == null) {
      post(new ErrorMessageEvent(80, 0, null, "invalid username"));
      return;
    }
    BooleanHolder errRespReceived = new BooleanHolder(false);
    Customization customization = ServiceLocator.getCustomizations().getLocalCustomization();
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    // An event is posted only when validation returns true. errRespReceived decides which event.
    if (env.getProtocol().validateUsername(customization, username, errRespReceived, getUserName())) {
      if (errRespReceived.getValue()) {
        post(new BaseEvent(19));
      } else {
        post(new BaseEvent(20));
      }
    }
  }

  public void setSelectedChannel(final Channel channel, final boolean value) {
    runInBackground(() -> {
          setIgnoreUntrusted(channel, value);
        });
  }

  /**
   * Reconnects only when the app is not in the foreground, the explicit-foreground flag is set and
   * no reconnect is already running. isDestroyed is set below for the whole attempt and acts as
   * the in-flight guard.
   */
  private void reconnect() {
    if (this.connectionState.isAppInForeground())
      return;
    if (!this.connectionState.isExplicitForeground())
      return;
    if (this.isDestroyed)
      return;
    // This must be read before setPendingTask(null) clears sessionState. A connection lost mid
    // sign-in is handled by signing out and scheduling a reconnect, not by reconnecting.
    boolean isSigningIn = (this.sessionState != null);
    setPendingTask((SubscribeCommand) null);

    getQualityOfService().onDisconnected();
    if (isSigningIn) {
      this.connectionState.beginOperation(AccountOperation.DelayingReconnect);
      this.logger.info("Delaying reconnect (lost connection while still signing in)");
      signOut(false, this.accounts.getLastAccount(), true, null, null);
      this.loginState.setError(39, null);
      scheduleReconnect();
      this.connectionState.endOperation(AccountOperation.DelayingReconnect);
      return;
    }
    // While a kick is being processed (bit 1), the reconnect is only recorded in bit 2 and not
    // started. handleKick resets both bits.
    if ((this.kickFlags & 0x1) != 0) {
      this.logger.info("Waiting for kick to finish");
      this.kickFlags |= 0x2;
      return;
    }
    long currentTime = ServerClock.elapsedRealtime();
    // A reconnect less than 15000 ms after the previous one counts as too frequent. For example,
    // one 10000 ms after the last gives quickRestart = 10000, raises failureCount and delays the
    // server by 10000 - 5000 = 5000 ms.
    long quickRestart = currentTime - this.lastReconnectTime;
    boolean isReconnectingTooFrequently = (quickRestart < 15000L);
    if (isReconnectingTooFrequently) {
      this.logger.warn("Reconnecting too frequently (" + quickRestart + " ms), " + (this.failureCount + 1) + "/3");
    } else if (this.lastReconnectTime != 0L) {
      this.logger.info("Reconnecting (" + quickRestart + " ms)");
    } else {
      this.logger.info("Reconnecting");
    }
    this.connectionState.beginOperation(AccountOperation.Reconnecting);

    // This blocks re-entry through the guard above until a callback path below clears it again.
    this.isDestroyed = true;
    final long start = ServerClock.elapsedRealtime();
    final String networkId = getNetworkId();

    final BooleanHolder changedName = new BooleanHolder();
    final BooleanHolder changedAddress = new BooleanHolder();
    final BooleanHolder changedChannelPermissions = new BooleanHolder();
    final BooleanHolder changedHidden = new BooleanHolder();
    final ContactListImpl contacts = getContactsProvider();
    contacts.checkChanges(changedName, changedAddress, changedChannelPermissions, changedHidden);
    if (changedChannelPermissions.getValue())
      EventUtils.postEvent(75, this);
    if (changedChannelPermissions.getValue())
      EventUtils.postEvent(58, this);
    // The dialogue is built before active is cleared so it carries the current connectionId.
    final NetworkCoreEnvironment env = this.networkEnvironment.get();
    final ReconnectDialogue reconnectDialogue = new ReconnectDialogue(env, getConnectionTimeout(),
        getNetworkLabel(), this.connectionId);
    this.active = false;
    cancelSleepTimer();
    lastReconnectTime = ServerClock.elapsedRealtime();
    // Three too-frequent reconnects in a row (failureCount 0 -> 3) stop reconnecting. The client
    // then signs out, schedules a later reconnect and resets the counters, so the next attempt
    // starts fresh.
    if (isReconnectingTooFrequently) {
      this.failureCount++;
      if (this.failureCount >= 3) {
        this.logger.info("Detected frequent reconnect");
        stopReconnect("frequent reconnect");
        signOut(false, this.accounts.getLastAccount(), true, null, null);
        scheduleReconnect();
        this.lastReconnectTime = 0L;
        this.failureCount = 0;
        this.loginState.setError(39, null);
        post(new BaseEvent(72));
        // The backoff is reset only when the previous frequent-reconnect episode ended more than
        // 45000 ms ago. Episodes closer together keep the existing backoff.
        if (ServerClock.elapsedRealtime() - this.lastFrequentReconnectTime > 45000L) {
          resetReconnectBackoff();
        }
        this.lastFrequentReconnectTime = ServerClock.elapsedRealtime();
        this.connectionState.endOperation(AccountOperation.Reconnecting);
        return;
      }
      env.getServer().delayReconnect(quickRestart - 5000L);
    } else {
      // A normal-interval reconnect resets the streak, so only consecutive quick reconnects add up
      // to the limit of 3.
      this.lastReconnectTime = currentTime;
      this.failureCount = 0;
    }
    // Every exit from this callback and the nested one must call endOperation, to pair with
    // beginOperation(Reconnecting) above.
    reconnectDialogue.send(this.commandRunner, new Runnable() {
          public void run() {
            // Results are dropped when the network id changed while the dialogue ran, for example
            // after switching accounts.
            if (!networkId.equals(CoreClient.this.getNetworkId())) {
              CoreClient.this.connectionState.endOperation(AccountOperation.Reconnecting);
              return;
            }
            Supernodes supernodes = env.getSupernodes();
            final SocketTcp socket = reconnectDialogue.getSocket();
            if (socket == null || reconnectDialogue.isFailed()) {
              CoreClient.this.isDestroyed = false;
              CoreClient.this.logger.warn("Failed to reconnect to supernode [" + supernodes.getCurrentName() + "] at " + supernodes.getCurrentAddress() + " (" + reconnectDialogue
                  .getErrorText() + ")");
              CoreClient.this.onNetworkReady();
              CoreClient.this.connectionState.endOperation(AccountOperation.Reconnecting);
              return;
            }
            if (changedName.getValue())
              CoreClient.this.post(new ContactListChangedEvent(true, true, true, CoreClient.this
                    .connectionState.isThrottled()));
            // On protocol version 1 and below, no contact-list timestamp is read, so it stays -1
            // and force is false. Otherwise force is true only for a valid timestamp that differs
            // from the local one, for example 5 against 4.
            long timestamp = -1L;
            if (env.getProtocol().getVersion() > 1)
              timestamp = reconnectDialogue.getContactListTimestamp();
            final boolean force = (timestamp >= 0L && timestamp != contacts.getContactsTimestamp());
            timestamp = reconnectDialogue.getSettingsTimestamp();
            final boolean normalization = (timestamp >= 0L && timestamp != contacts.getSettingsTimestamp());
            CoreClient.this.setStatus(force, normalization);
            String node = supernodes.getCurrentName();
            // Elapsed time is narrowed to int milliseconds for logging and for server.attach.
            int ms = (int)(ServerClock.elapsedRealtime() - start);
            CoreClient.this.logger.info("Reconnected to the nearest supernode [" + node + "] at " + supernodes.getCurrentAddress() + " in " + ms + " ms");
            final Server server = env.getServer();
            server.attach(socket, ms);
            CoreClient.this.getQualityOfService().onConnected();
            final List<Endpoint> addresses = server.getLocations();
            // New locations are sent only when the server's list differs from the last known one.
            // alternateServers is updated before the send, so an identical list on the next
            // reconnect skips this branch.
            if (!Endpoint.listsEqual(addresses, CoreClient.this.alternateServers)) {
              CoreClient.this.logger.info("Locations have changed");
              CoreClient.this.alternateServers = addresses;
              // Recent channels are captured now so the history download after the send uses the
              // list from the time of reconnect.
              final List recentChannels = CoreClient.this.accounts.getLastAccount().getSettings().getRecentChannels();
              final LocationsDialogue sendLocations = new LocationsDialogue(env, CoreClient.this.getConnectionTimeout(),
                  CoreClient.this.getNetworkLabel(), addresses, false);

              sendLocations.send(CoreClient.this.commandRunner, new Runnable() {
                    public void run() {
                      if (!networkId.equals(CoreClient.this.getNetworkId())) {
                        CoreClient.this.connectionState.endOperation(AccountOperation.Reconnecting);
                        return;
                      }
                      CoreClient.this.isDestroyed = false;
                      if (sendLocations.isFailed()) {
                        CoreClient.this.logger.warn("Failed to send new locations (" + sendLocations.getErrorText() + ")");
                        CoreClient.this.onNetworkReady();
                      } else {
                        env.getSession().getNetworkConfig().update(sendLocations.getNetworkSettings());
                        List<Endpoint> locations = sendLocations.getLocations();
                        CoreClient.this.logger.info("Successfully sent new locations");
                        env.setLocations(locations);
                        env.getFeatures().update(sendLocations.getFeatures());
                        env.setServerInfo(sendLocations.getServerInfo());
                        // The ordering here matters: network config, locations, features and
                        // server info are applied before the client locations are pushed to the
                        // server and the session is restarted.
                        sendLocations.apply();
                        server.setClientLocations(env.getClientLocations());
                        CoreClient.this.logger.info("Client locations " + env.describeClientLocations());
                        CoreClient.this.messageManager.onReconnected();
                        CoreClient.this.startSession(false);
                        CoreClient.this.updateConnection();
                        if (CoreClient.this.history != null)
                          CoreClient.this.history.reload((Contact) null);
                        CoreClient.this.channelHistoryDownload.get().invoke(recentChannels, Boolean.FALSE);
                        CoreClient.this.post(new BaseEvent(158));
                      }
                      CoreClient.this.connectionState.endOperation(AccountOperation.Reconnecting);
                    }
                  });
            } else {
              CoreClient.this.isDestroyed = false;
              CoreClient.this.logger.info("Locations haven't change");
              server.setClientLocations(env.getClientLocations());
              CoreClient.this.updateConnection();
              // When locations are unchanged, the session is restarted only when busy is set.
              if (CoreClient.this.busy)
                CoreClient.this.startSession(false);
              EventUtils.postEvent(158, CoreClient.this);
              CoreClient.this.connectionState.endOperation(AccountOperation.Reconnecting);
            }
          }
        });
  }

  private void unmuteUser(String name, final String user) {
    if (ImageUtils.isNullOrEmpty(name) || ImageUtils.isNullOrEmpty(user))
      return;
    ContactListImpl contactsProvider = getContactsProvider();
    final Channel channel = contactsProvider.findChannel(name);
    // This uses the same role-2 requirement as removing trusted users.
    if (channel == null || channel.getUserRole() != 2)
      return;
    this.logger.info("Unmuting user " + user + " in " + channel);
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    final ChannelCommandRequest command = new ChannelCommandRequest(env, channel, 10, user);
    command.send(this.commandRunner, () -> {
          // Local state changes only after the server confirms. The mute end time is cleared to 0.
          if (command.isSucceeded()) {
            channel.removeMuted(user);
            History h = this.history;
            if (h != null) {
              h.setMuted(channel, user, false, 0L);
            }
            onUserRoleChanged(channel, user, ContactRole.ROLE_MUTED);
            post(new NameFlagEvent(channel.getName(), false));
            post(new ChannelAdminUserListEvent(10, channel.getName(), user, getConnectionTimeout()));
            ChannelLog.logChannelEvent("Unmuted user ", user, " in ", channel, this.logger);
          } else {
            post(new ChannelInfoEvent(channel, user, 10));
            this.logger.warn("Failed to unmute user " + user + " in " + channel + " (" + command.getErrorText() + ")");
          }
        });
  }

  public void refreshContacts() {
    runInBackground(() -> {
          updateAutoBusy(this.connectionState.getStatus(), false, false, false);
        });
  }

  private void connectToSupernode(String target, String method) {
    Runnable runner;
    // "quick" reconnects through onForeground and "full" through onNetworkReady. "delayed" only
    // replaces the supernode list and waits for the next connect. Any other method changes
    // nothing.
    if ("quick".equals(method)) {
      runner = this::onForeground;
    } else if ("full".equals(method)) {
      runner = this::onNetworkReady;
    } else if ("delayed".equals(method)) {
      runner = null;
    } else {
      this.logger.warn("Unknown reconnect method: " + method);
      return;
    }
    Endpoint endpoint = new Endpoint(target);
    // The target must parse as an endpoint with an explicit port. Otherwise the supernode list is
    // left untouched.
    if (!endpoint.isValid() || !endpoint.hasPort()) {
      this.logger.warn("Bad address: " + target);
      return;
    }
    ArrayList<Endpoint> list = new ArrayList<>();
    list.add(endpoint);
    NetworkCoreEnvironment env = this.networkEnvironment.get();
    Supernodes supernodes = env.getSupernodes();
    // The list is replaced by the single given endpoint, which also becomes the current node.
    supernodes.setNodes(list);
    supernodes.setCurrent(endpoint);
    if (runner != null)
      runner.run();
  }

  private void applyChannelVisibility() {
    runInBackground(() -> {
          boolean enabled = this.adhocsEnabled.getValue().booleanValue();
          // With adhocs disabled, contacts of type 512 and adhoc recents are removed. History is
          // told the new setting either way.
          if (!enabled) {
            ContactListImpl contactsProvider = getContactsProvider();
            contactsProvider.removeByType(512);

            this.recents.removeAdhocs();
          }

          History h = this.history;
          if (h != null) {
            h.setAdhocsEnabled(enabled);
          }
        });
  }

  public void refreshContactList(final boolean allVisible) {
    runInBackground(() -> {
          updateAutoBusy(this.connectionState.getStatus(), this.connectionState.isAutoStatus(), false, allVisible);
        });
  }

  private void blockUsers(List<String> names) {
    if (!isSessionActive() || names == null || names.isEmpty())
      return;
    final ContactListImpl contactsProvider = getContactsProvider();
    final NetworkCoreEnvironment env = this.networkEnvironment.get();
    // Protocol version 1 and below marks contacts blocked locally before the request, and a failed
    // request is only logged.
    if (env.getProtocol().getVersion() <= 1) {
      if (contactsProvider.blockContacts(names))
        EventUtils.postEvent(75, this);
      final SubscribeIgnoreListRequest command = new SubscribeIgnoreListRequest(env, names);
      command.send(this.commandRunner, new Runnable() {
            public void run() {
              if (command.isSucceeded()) {
                CoreClient.this.logger.info("Blocked " + names);
              } else {
                CoreClient.this.logger.warn("Failed to block " + names);
              }
            }
          });
      return;
    }
    // On newer protocols, startBlocking returns the names to block, or null when nothing is sent.
    List<String> m = contactsProvider.startBlocking(names);
    if (m == null)
      return;
    this.logger.info("(SMART) Starting to block " + m);
    post(new BaseEvent(75));
    final String networkId = getNetworkId();
    // After 30000 ms, any names whose block has not finished are reported as failed with a
    // timeout. A failed request reports the same way without waiting.
    this.powerManager.get().startRepeatingTimer(30000L, elapsedTime -> runInBackground(new Runnable() {
              public void run() {
                if (!isSessionActive() || !networkId.equals(CoreClient.this.getNetworkId()))
                  return;
                List<String> failed = new ArrayList<>();
                contactsProvider.finishBlocking(names, false, failed);
                if (!failed.isEmpty()) {
                  EventUtils.postEvent(96, CoreClient.this);
                  CoreClient.this.logger.warn("(SMART) Failed to block " + failed + " (timeout)");
                }
              }
            }), "check async user block");
    final BlockContactRequest blockCommand = new BlockContactRequest(env, m);
    blockCommand.send(this.commandRunner, new Runnable() {
          public void run() {
            if (blockCommand.isSucceeded() ||
              !isSessionActive() || !networkId.equals(CoreClient.this.getNetworkId()))
              return;
            List<String> failed = new ArrayList<>();
            contactsProvider.finishBlocking(names, false, failed);
            if (!failed.isEmpty()) {
              EventUtils.postEvent(96, CoreClient.this);
              CoreClient.this.logger.warn("(SMART) Failed to block " + failed + " (" + blockCommand
                  .getErrorText() + ")");
            }
          }
        });
  }

  /**
   * Single-name blocking also requires canUseContacts and a non-empty name. blockUsers checks the
   * session itself.
   */
  private void blockUser(String name) {
    if (!canUseContacts() ||
      ImageUtils.isNullOrEmpty(name))
      return;
    blockUsers(Collections.singletonList(name));
  }

  private void applyHideInactiveContacts() {
    runInBackground(() -> {
          boolean enabled = this.channelsEnabled.getValue().booleanValue();
          // With channelsEnabled off, contacts of type 4096 are removed. The session is restarted
          // afterwards in either case.
          if (!enabled) {
            ContactListImpl contactsProvider = getContactsProvider();
            contactsProvider.removeByType(4096);
          }
          History h = this.history;
          if (h != null) {
            h.setChannelsEnabled(enabled);
          }
          startSession(false);
        });
  }

  public void setAlwaysShowContacts(final boolean value) {
    // old is read before the config is written, so the default contact is selected only on a false
    // -> true change.
    final boolean old = alwaysShowContacts();
    this.config.setBoolean("alwaysShowContacts", value);
    post(new BaseEvent(24));
    runInBackground(() -> {
          if (value)
            refreshHistory(false, (Runnable) null);
          updateRecentsState();
          // Alerts are refreshed only when contacts are no longer always shown.
          if (!value)
            this.callAlertFilter.refreshAlerts();
          if (value && !old)
            selectDefaultContact(false);
        });
  }
}
