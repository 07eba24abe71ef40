package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.Accounts;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.addressbook.ClientAddressBookContact;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.BlockedChannel;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.client.core.events.ContactListChangedEvent;
import com.seldezo.client.core.events.ContactsSnapshotEvent;
import com.seldezo.client.core.events.NotificationsTypeEvent;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.UpsellTagDebouncer;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.AccountOperation;
import com.seldezo.core.Alerter;
import com.seldezo.core.AuthState;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.ConnectMode;
import com.seldezo.core.EventBus;
import com.seldezo.core.ExecutionThread;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.UiManager;
import com.seldezo.core.WorkflowState;
import com.seldezo.core.WorkflowType;
import com.seldezo.core.login.TwoFactorState;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.emergency.Emergency;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.FailureSource;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.StringUtils;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.util.AppFolders;
import com.seldezo.util.DeviceInfo;
import com.seldezo.util.ServerClock;
import com.seldezo.util.TriggerQueue;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.Counter;
import com.seldezo.utils.CrashReporter;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.ObjectList;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import javax.inject.Singleton;

import kotlin.Unit;

@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {

    /**
     * Bit flags combined in reconnectAttempts.
     */
    public static class Flags {
        public static final int FLAG_ONE		= 1;
        public static final int FLAG_TWO	    = 2;
        public static final int FLAG_FOUR = 4;

        private Flags() {
        }
    }

    private final TwoFactorState loginState = new TwoFactorState();

    private History history;

    private final LongHolder elapsedTimer = new LongHolder(0L);

    /**
     * Zero means no reconnect timer is running.
     */
    private final LongHolder reconnectTimer = new LongHolder(0L);

    private boolean busy;

    private final ContactStatus busyState = new ContactStatus();

    private int retryCount;

    private String connectionId;

    private final List<Contact> pendingContacts = new ArrayList<>();

    private final List<Runnable> deferredActions = new ArrayList<>();
    /**
     * Zero means no timer.
     */
    private final LongHolder channelResubscribeTimer = new LongHolder(0L);
    /**
     * Timer used to select the default contact.
     */
    private final LongHolder defaultContactTimerId = new LongHolder(0L);
    private int reconnectAttempts;
    private boolean sessionActive;
    private boolean active;
    private long lastEventTime;
    private SubscribeCommand sessionState;
    private PowerManager.PowerManagerTimerCallback reconnectTimerCallback;
    private int failureCount;
    private long lastReconnectTime;
    private long lastSaveTime;
    /**
     * This cancel token is used when the user clicks the Cancel button during sign in.
     */
    private TriggerQueue cancelToken;
    private boolean accountReady;
    private PowerManager.PowerManagerTimerCallback contactReselectionTimer;
    private boolean isResumePending;
    private boolean foregroundDone;
    private boolean monitoring;
    /**
     * Delay for the repeating offline image check.
     */
    private static final long TIME_DEFAULT_FAKE_TIMEOUT_MS = 10000L;
    /**
     * Timeout after which a pending channel unblock is reverted.
     */
    private static final long TIME_DEFAULT_TIMEOUT_MS = 30000L;
    /**
     * Tick period of the default contact timer. The configured timeout is counted in these ticks.
     */
    private static final long TIME_DEFAULT_CONTACT_DELAY_MS = 1000L;

    private final Config config;
    private final Alerter alerter;

    private final Accounts accounts;

    private final PendingNotificationManager notifications;

    private final Lazy<PhoneCallStateMonitor> phoneCallMonitor;
    private final UiManager uiManager;
    private final Lazy<ContactManager> contactManager;
    private final OnlineStatusController connectionState;
    private final Lazy<NetworkCoreEnvironment> networkEnvironment;
    private final CommandRunner commandRunner;
    private final UpsellTagDebouncer upsellTagDebouncer;
    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Logger logger;
    private final Lazy<PowerManager> powerManager;
    private final Lazy<CodecFactory> codecFactory;
    private final Lazy<ContactListProvider> contactListProvider;
    private final PinMessageProcessor pinMessageProcessor;
    private final Lazy<FavoritesStore> favorites;
    private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload;
    private final Lazy<Shifts> shifts;

    private final PictureCacheManager pictureCache;
    private final PictureCacheManager pictureCacheManager;

    private final CrosslinkPictureCacheManager crosslinkPictureCache;

    private final ProfileManager profileManager;

    private final PersistingProfileCache profileCache;
    private final ConfigEntry<Boolean> autoConnect;
    private final ConfigEntry<Boolean> autoSignInConfig;
    private final ConfigEntry<Boolean> channelSetting;
    private final ConfigEntry<Boolean> addressBookEnabled;
    private final ConfigEntry<Boolean> alertsEnabled;
    private final ConfigEntry<Integer> connectionTimeout;

    private final ObjectList clock;
    private final Recents recents;

    private final Adhocs adhocs;

    private final Emergency emergency;

    private final PushNotifications pushNotifications;

    private final MessageManager messageManager;

    private final ChannelAutoDisconnect channelAutoDisconnect;

    private final CallAlertFilter callAlertFilter;

    private final ServerEventListener serverEvents;

    public void requestSignOut() {
        runInBackground(this::onSignOut);
    }

    public void renameContact(String s, String s2) {
        runInBackground(() -> unblockUserInChannel(s, s2));
    }

    public String getNetworkUrl() {
        return networkEnvironment.get().getNetworkUrl();
    }

    public void editContact(String s, String s2) {
        runInBackground(() -> unmuteUser(s, s2));
    }

    public void refreshAccount() {
        runInBackground(() -> {
            resetProfileCache();
            post(new ContactListChangedEvent(true, true, true, connectionState.getStatus()));
        });
    }

    public void setContactNote(String s, String s2) {
        runInBackground(() -> removeModerator(s, s2));
    }

    public void syncAddressBookNames() {
        runInBackground(() -> {
            List<AddressBookContact> contacts = notifications.takeContacts();
            // No taken contacts or no extracted names means the stored list is left unchanged.
            if (contacts == null) {
                return;
            }
            List<String> names = ClientAddressBookContact.extractNames(contacts);
            AccountSettings settings = accounts.getLastAccount().getSettings();
            if (names == null) {
                return;
            }
            // Stored names are kept as one newline-joined string.
            List<String> knownNames = StringUtils.splitToList(settings.getStringValue("addressBookKnownNames", ""), "\n");
            if (knownNames != null) {
                names.addAll(knownNames);
            }
            // Sorting ignoring case puts names that differ only in case next to each other.
            // Example: "bob", "Alice" plus stored "alice\nCarl" sort to Alice, alice, bob, Carl,
            // and the adjacent duplicate is then dropped, leaving three names.
            names.sort(StringHelper.getIgnoreCaseComparator());
            CollectionUtils.removeAdjacentDuplicates(StringHelper.getIgnoreCaseComparator(), names);
            settings.setStringValue("addressBookKnownNames", StringUtils.join(names, "\n"));
        });
    }

    public void setContactStatus(String s, String s2) {
        runInBackground(() -> removeTrustedUser(s, s2));
    }

    public void removeContact(String s) {
        runInBackground(() -> addContactByName(s));
    }

    public void setInitialAccount() {
        // Runs on the background thread but blocks the caller until it finishes. A failure or
        // interruption is only logged.
        FutureTask<Void> futureTask = new FutureTask<>(this::loadAccountAndConnect, null);
        runInBackground(futureTask);
        try {
            futureTask.get();
        }
        catch (ExecutionException | InterruptedException err) {
            logger.logError("Failed to set initial account " + StringUtils.stackTraceToString(err), err);
        }
    }

    public void startSignIn() {
        runInBackground(this::startSignInInternal);
    }

    public void setMasterApp(String masterApp, String masterPackage) {
        // An empty or null app name removes both keys. A null package is stored as an empty
        // string.
        if (!StringUtils.isNullOrEmpty(masterApp)) {
            config.setStringValue("masterApp", masterApp);
            config.setStringValue("masterPackage", StringUtils.nullToEmpty(masterPackage));
        } else {
            config.removeEntry("masterApp");
            config.removeEntry("masterPackage");
        }
        EventUtils.postEvent(92, this);
    }

    public boolean isConnected() {
        return connectionState.hasSessionToken();
    }

    public boolean acceptPendingInvite() {
        if (notifications.processPendingInvite()) {
            EventUtils.postEvent(87, this);
            return true;
        }
        return false;
    }

    public void restartConnection() {
        getConnectivityMonitor().reset();
        // The network id is captured before queuing, so a restart queued for one session is
        // dropped once a newer session exists.
        String currentSessionId = getNetworkId();
        runInBackground(() -> {
            if (currentSessionId.equals(getNetworkId())) {
                networkEnvironment.get().getConnection().restart();
            }
        });
    }

    public boolean isForeground() {
        return accountReady;
    }

    public void clearSession() {
        runInBackground(this::resetReconnectBackoff);
    }

    public boolean isSmartLockActive() {
        return (isAccountSignedIn() && (Boolean) config.getSmartLockEnabled().getValue());
    }

    public void requestPresenceUpdate() {
        runInBackground(this::sendPresence);
    }


    public void logConfig() {
        // The config dump is split into pieces of at most 1024. They go under keys Config1,
        // Config2 and so on, in order.
        List<String> chunks = DeviceUtils.splitIntoChunks(DeviceUtils.dumpConfig(config), 1024);
        for (int i = 0; i < chunks.size(); i++) {
            CrashReporter.setCustomKey("Config" + (i + 1), chunks.get(i));
        }
    }

    public boolean canSendMessages() {
        return connectionState.isBusyOnBackground();
    }

    /**
     * Returns Unit so Kotlin callers can use it as a function value. Nothing is sent unless a
     * session is started.
     */
    public Unit sendKeepAlive() {
        runInBackground(() -> {
            if (!connectionState.isSessionStarted()) {
                return;
            }
            fillStatus(connectionState, busyState, null);
            NetworkCoreEnvironment networkEnvironment = this.networkEnvironment.get();
            networkEnvironment.getStatusManager().setStatus(busyState.getStatus(), busyState.getStatusMessage(), getUserName(), commandRunner, null, null, null);
        });
        return Unit.INSTANCE;
    }

    public Account getAccount() {
        return accounts.getLastAccount();
    }

    public boolean isAccountSignedIn() {
        return accounts.getLastAccount().isSignedIn();
    }

    public Adhocs getAdhocs() {
        return adhocs;
    }

    public boolean isSessionActive() {
        return connectionState.isBackgroundOnly();
    }

    public void shutdown() {
        // State is saved before timers and services are stopped.
        logger.info("Shutdown");
        saveState();
        stopReconnectTimerWith("shutdown");
        stopTimers();
        stopServices();
    }

    public Alerter getAlerter() {
        return alerter;
    }

    public boolean isReconnecting() {
        return connectionState.isReconnecting();
    }

    public void reloginCurrentAccount() {
        Account account = accounts.getLastAccount();
        signIn(
            account,
            null,
            new WorkflowState(
                    accounts.getLastAccount(),
                    ServiceLocator.getCustomizations(),
                    shifts.get(),
                    new WorkflowType.AccountBoundType(account)
            )
        );
    }

    public boolean hasMessageManager() {
        return messageManager.getCurrentMessage() != null;
    }

    public void clearPendingCall() {
        signOut(null, AuthState.Pending.INSTANCE);
    }

    public boolean isSignInCanceled() {
        // The token is read into a local so the null check and the call use the same object.
        TriggerQueue queue = cancelToken;
        return queue != null && queue.isCanceled();
    }

    public void startCommands() {
        commandRunner.start();
    }

    public boolean alwaysShowContacts() {
        return config.getBooleanValue("alwaysShowContacts");
    }

    public boolean canUseContacts() {
        return connectionState.isSessionStarted();
    }

    public String getUserName() {
        return (String) uiManager.getUserNameState().getValue();
    }

    public boolean isCrosslinked() {
        return connectionState.isUnlocked();
    }

    public String getNetworkName() {
        return connectionState.getSessionToken();
    }

    public boolean canUseProfiles() {
        return connectionState.isTrialActive();
    }

    public void startDefaultContactTimer() {
        // Stopping first means every call begins a fresh count. If the contact is busy, no timer
        // is left running.
        stopDefaultContactTimer();
        if (isContactBusy()) {
            return;
        }
        synchronized (defaultContactTimerId) {
            // Checked again under the lock because another caller may have started a timer after
            // the stop above.
            if (isDefaultContactTimerRunning()) {
                return;
            }
            // The idle baseline is held in a holder so the tick can move it forward. A value of
            // zero or less means no activity time is known, and no timer is started.
            LongHolder lastActivityTime = new LongHolder(getLastActivityTime());
            if (lastActivityTime.getValue() <= 0L) {
                logger.warn("(DEFAULT) Unexpected error occurred while trying starting the default contact timer");
                return;
            }
            String session = getNetworkId();
            Counter intervalCounter = new Counter(0);
            int totalIntervals = (Integer) config.getDefaultContactTimeout().getValue() / 1000;
            // Ticks every second; the default contact is selected once the idle interval count is reached
            long timerId = powerManager.get().startRepeatingTimerWithOptions(TIME_DEFAULT_CONTACT_DELAY_MS, (timerId2) -> {
                synchronized (defaultContactTimerId) {
                    // A tick whose id no longer matches the stored id belongs to a timer that was
                    // stopped or replaced, so it does nothing.
                    if (defaultContactTimerId.getValue() != timerId2) {
                        return;
                    }
                }
                if (!isContactBusy()) {
                    long previousActivityTime;
                    synchronized (lastActivityTime) {
                        previousActivityTime = lastActivityTime.getValue();
                    }
                    // If the activity time or the network id moved since the last tick, the
                    // baseline is refreshed and counting starts over.
                    if (!hasChanged(previousActivityTime, session)) {
                        int intervals;
                        synchronized (intervalCounter) {
                            intervals = intervalCounter.getValue() + 1;
                            intervalCounter.setValue(intervals);
                        }
                        if (intervals == totalIntervals) {
                            // While the lock screen is shown with the screen on, the count is
                            // reset. Selection then waits another full timeout instead of firing.
                            if (DeviceInfo.isLockScreenShown() && DeviceInfo.isScreenOn()) {
                                logger.info("(DEFAULT) User is interacting with the lock screen, resetting the default contact timer");
                                synchronized (intervalCounter) {
                                    intervalCounter.setValue(0);
                                    return;
                                }
                            }
                            // The repeating timer is stopped before selecting, so the default
                            // contact is selected once per timer.
                            stopDefaultContactTimer();
                            selectDefaultContact(true);
                        }
                        return;
                    } else {
                        synchronized (lastActivityTime) {
                            lastActivityTime.setValue(getLastActivityTime());
                        }
                        synchronized (intervalCounter) {
                            intervalCounter.setValue(0);
                        }
                    }
                } else {
                    // A busy contact ends the timer. A later call to startDefaultContactTimer is
                    // needed to count again.
                    stopDefaultContactTimer();
                }
            }, "reselect default contact", ExecutionThread.UI);
            // The id is stored while the lock is still held. A tick that checks the id under the
            // same lock can only compare against this timer's id.
            defaultContactTimerId.setValue(timerId);
        }
    }

    @Override
    public void onRecentsUpdated() {
        EventUtils.postEvent(55, this);
        runInBackground(recents::reload);
    }

    public ContactListImpl getContactsProvider() {
        return (ContactListImpl) contactListProvider.get().getContactList(getAccount());
    }

    public boolean isSignedInToChannels() {
        return connectionState.isUserActive();
    }

    @Override
    public void onRecentsCleared() {
        EventUtils.postEvent(56, this);
    }

    public boolean canUseChannels() {
        return connectionState.isPendingAction();
    }

    public void stopDefaultContactTimer() {
        synchronized (defaultContactTimerId) {
            if (!isDefaultContactTimerRunning()) {
                return;
            }
            powerManager.get().cancelTimer(defaultContactTimerId.getValue());
            defaultContactTimerId.setValue(0L);
        }
    }

    public Contact getDefaultContact() {
        return ServiceLocator.getDefaultContactTracker().getContact();
    }

    public boolean isCommandRunning() {
        return commandRunner.isRunning();
    }

    public void stopHistory() {
        runInBackground(() -> {
            messageManager.setKeepMessages(false);
            History history;
            // The history is swapped out under the lock and stopped outside it. A second call
            // finds null and does nothing.
            synchronized (this) {
                history = this.history;
                setHistory(null);
            }
            if (history != null) {
                history.stop();
            }
        });
    }

    public boolean hasActiveHistory() {
        return busy;
    }

    public Emergency getEmergency() {
        return emergency;
    }

    public void sendKeepAliveIfNeeded() {
        // A keep alive is pushed only while a session is started and the user is not active.
        if (connectionState.isSessionStarted() && !connectionState.isUserActive()) {
            logger.info("Sn pushed keep alive");
            runInBackground(() -> networkEnvironment.get().getConnection().sendKeepAlive());
        }
    }

    public boolean isOfflineMode() {
        return (Boolean) config.getOfflineMode().getValue();
    }

    public void reconnectNow() {
        runInBackground(() -> startSession(false));
    }

    public boolean reselectContact() {
        SelectedContactState currentState = getStateRegistry();
        Contact selectedContact = currentState.getContact();
        Contact defaultContact;
        if (selectedContact != null) {
            int contactType = selectedContact.getType();
            // A selected contact of type 4 is dropped when there are no channels.
            if (!contactManager.get().hasChannels() && selectedContact.getType() == 4) {
                defaultContact = null;
            } else {
                ContactListImpl contacts = getContactsProvider();
                defaultContact = contacts.findContactByName(selectedContact);
                // Fallback order: first by exact contact, then by name as adhoc (type 1) or
                // channel (type 3) when signed in, then from recents.
                if (defaultContact == null && (
                        contactType == 1 ||
                                contactType == 3) && isAccountSignedIn()) {
                    if (contactType == 1) {
                        defaultContact = contacts.findAdhocContact(selectedContact.getName());
                    } else {
                        defaultContact = contacts.findChannelContact(selectedContact.getName());
                    }
                }
                if (defaultContact == null) {
                    Recent defaultRecent = recents.getRecent(selectedContact);
                    if (defaultRecent != null) {
                        defaultContact = defaultRecent.getContact();
                    }
                }
            }
        } else {
            defaultContact = null;
        }
        if (defaultContact == null) {
            setSelectedContact(null);
        } else {
            selectContact(defaultContact, currentState.getSubchannel(), currentState.getUser(), currentState.getMode());
        }
        // True when there was a selection and it changed or was cleared.
        return (selectedContact != null && !selectedContact.equals(defaultContact));
    }

    public boolean hasSmartDefault() {
        return (isSmartLockActive() && (getPendingCount() > 0 || hasUnreadMessages()));
    }

    public boolean isSharedDevice() {
        return (Boolean) config.getSharedDevice().getValue();
    }

    public int getMaxRetries() {
        int result = (Integer) config.getMaxRetries().getValue();
        // Zero or negative configured values fall back to 10.
        if (result > 0) {
            return result;
        } else {
            return 10;
        }
    }

    public History getHistory() {
        return history;
    }

    public PictureCacheManager getPictureCacheManager() {
        return pictureCacheManager;
    }

    public TwoFactorState getLoginManager() {
        return loginState;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public String getNetworkLabel() {
        return networkEnvironment.get().getNetworkLabel();
    }

    public String getSessionKey() {
        return networkEnvironment.get().getSessionKey();
    }

    public void requestContactRefresh(String s) {
        runInBackground(() -> refreshContact(s));
    }

    public boolean isStartupOffline() {
        return config.getBooleanValue("offline");
    }

    public Recents getRecents() {
        return recents;
    }

    public int getReconnectSecondsLeft() {
        // Example: retryCount 30 with lastSaveTime 12.4 s ago gives 30 - 12 = 18. The division
        // truncates. Zero is returned once the time has passed or either value is unset.
        int duration = retryCount;
        long time = lastSaveTime;
        if (duration > 0 && time > 0L) {
            int elapsed = (int) ((ServerClock.getTime() - time) / 1000L);
            if (elapsed < duration) {
                return duration - elapsed;
            }
        }
        return 0;
    }

    public boolean isWebSocketOpen() {
        return connectionState.isWebSocketOpen();
    }

    private void loadAccountAndConnect() {
        // Only runs when the alwaysShowContacts flag is set. An account that is missing or not a
        // trial clears the flag instead.
        if (!alwaysShowContacts()) {
            return;
        }

        // Both values are trimmed and null becomes empty before the lookup.
        String username = StringUtils.nullToEmpty(config.getStringValue("username")).trim();
        String systemName = StringUtils.nullToEmpty(config.getStringValue("networkUrl")).trim();

        Account existing = accounts.findAccount(username, systemName);
        if (existing != null && existing.isTrial()) {
            applyAccount(existing);
            saveState();
            postLater(new ContactsSnapshotEvent());
            return;
        }
        setAlwaysShowContacts(false);
    }

    private void logRollbackIncoming(String contactId) {
        logger.info("(SMART) Rollback editing the list of incoming user invitations (" + contactId + ")");
    }

    private void logRollbackOutgoing(String contactId) {
        logger.info("(SMART) Rollback editing the list of outgoing user invitations (" + contactId + ")");
    }

    private void stopAndClear(String reason) {
        resetReconnectBackoff();
        stopReconnect(reason);
    }

    private void refreshContact(String contactId) {
        ContactListImpl contacts = getContactsProvider();
        ChannelContact channel = contacts.getChannelById(contactId);
        if (channel != null) {
            ChannelAlertRequest request = new ChannelAlertRequest(networkEnvironment.get(), channel);
            String sessionKey = getNetworkId();
            request.start(commandRunner, () -> {
                // The reply is applied only if the session is active, the request succeeded and
                // the network id is unchanged. The channel is looked up again by id because the
                // list may have changed while waiting.
                if (isSessionActive() && request.isSucceeded() && sessionKey.equals(getNetworkId())) {
                    ChannelContact c2 = contacts.getChannelById(contactId);
                    if (c2 != null) {
                        c2.setVolume(request.getLevel());
                        post(new ContactListChangedEvent(true, c2, false, connectionState.getStatus()));
                    }
                }
            });
        }
    }

    private void removeIncomingInvite(String channelName) {
        if (!isSessionActive() || StringUtils.isNullOrEmpty(channelName)) {
            return;
        }

        ContactListImpl contacts = getContactsProvider();
        ChannelInvitationEvent result = contacts.removeInvite(channelName);
        if (result == null) {
            return;
        }
        // The invite is removed locally and the event is posted before the server request. A
        // failed request is only logged.
        post(new NotificationsTypeEvent(4));

        NetworkCoreEnvironment ownerClient = networkEnvironment.get();

        if (ownerClient.getServerInfo().getVersion() > 1) {
            InvitationBatch request = InvitationBatch.invites(
                ownerClient, null, Collections.singletonList(result)
            );

            String sessionId = getNetworkId();
            logger.info("(SMART) Starting to remove an incoming invitation to channel " + channelName);

            request.start(() -> {
                if (!request.isSucceeded() && isSessionActive() && sessionId.equals(getNetworkId())) {
                    logger.warn("(SMART) Failed to remove an incoming channel invitation (" + request.getErrorMessage() + ")");
                }
            });
        } else if (contacts.hasInvites()) {
            sendPresence();
        }
    }

    private void stopReconnect(String reason) {
        stopReconnectTimer(reason);
        // The event fires only when the count actually changes to zero.
        if (retryCount != 0) {
            retryCount = 0;
            EventUtils.postEvent(35, this);
        }
    }

    private void stopReconnectTimer(String reason) {
        // Zero or less means no reconnect timer is running, so nothing is canceled or logged.
        if (reconnectTimer.getValue() <= 0L) {
            return;
        }
        logger.info("Stopping reconnect timer (" + reason + ")");
        powerManager.get().cancelTimer(reconnectTimer.getValue());
        reconnectTimer.setValue(0L);
        // Clearing the foreground reason and the reconnecting flag goes together with cancelling
        // the timer, so neither stays set without a timer.
        connectionState.removeForegroundReason(AccountOperation.ReconnectTimerIsRunning);
        connectionState.setReconnecting(false);
    }

    private boolean isContactEditAction(String action) {
        // The action must not be null.
        return action.equals("add_contact") ||
                action.equals("remove_contact") ||
                action.equals("block_contact") ||
                action.equals("unblock_contact") ||
                action.equals("edit_buddy_list") ||
                action.equals("edit_muted_list") ||
                action.equals("edit_list");
    }

    public void updateContactStatus(String s, String s2) {
        runInBackground(() -> updateContactField(s, s2));
    }

    public void setLocale(String s) {
        notifications.setLocale(s);
    }

    public void setAccountUserName(String userName) {
        // A null name is ignored. A reconnect happens only when the name actually changes.
        if (userName == null) {
            return;
        }

        Account account = accounts.getLastAccount();
        String previousName = account.getUsername();
        account.setUsername(userName);

        if (!previousName.equals(userName)) {
            reconnectNow();
        }
    }

    public void setContactDescription(String contactName, String description) {
        // Empty names and adhoc ids are ignored. Contacts are saved only when the channel is
        // found.
        if (StringUtils.isNullOrEmpty(contactName) || AdhocContact.isAdhocId(contactName)) {
            return;
        }

        runInBackground(() -> {
            if (!isSessionActive()) {
                return;
            }

            ContactListImpl contacts = getContactsProvider();
            ChannelContact channel = contacts.findChannelContact(contactName);
            if (channel != null) {
                channel.setDescription(description);
                contacts.saveContacts();
            }
        });
    }

    public void removeContactAsync(String contactName) {
        runInBackground(() -> removeContactInternal(contactName));
    }

    public void cancelSignIn() {
        // The token is read once into a local, since the field can be replaced. Only the first
        // cancel of a token posts the event and reports a user failure.
        TriggerQueue token = cancelToken;
        if (token == null || token.isCanceled()) {
            return;
        }

        logger.info("Canceling sign in: user clicked the Cancel button");
        token.cancel();

        post(new BaseEvent(72));
        handleSignInFailure(
                getLoginAttempt().getId(),
                FailureSource.USER
        );
    }

    public boolean switchAccount(Account newAccount) {
        // The new account is selected before sign-out. Signing into it happens in the sign-out
        // completion, after the session is cleared. The method always returns true.
        accounts.select(newAccount);
        setSelectedContact(null);
        setAlwaysShowContacts(false);
        signOut(
                () -> {
                    clearSession();
                    signInAsync(
                            newAccount,
                            null,
                            ConnectMode.NEW_ACCOUNT,
                            null,
                            new WorkflowState(
                                    accounts.getLastAccount(),
                                    ServiceLocator.getCustomizations(),
                                    shifts.get(),
                                    new WorkflowType.ActiveAccountType(newAccount)
                            ),
                            null,
                            null
                    );
                },
                new AuthState.AccountSession(getAccount())
        );
        return true;
    }

    public void setPhoneCallMonitoring(boolean enabled) {
        monitoring = enabled;

        PhoneCallStateMonitor monitor = phoneCallMonitor.get();
        if (enabled) {
            monitor.stop();
            monitor.removeListener(this);
        } else {
            monitor.addListener(this);
            monitor.start();
        }
    }

    public void checkOfflineMessages() {
        ServiceLocator.getAppLogger().info("Supernode advised to check offline mesages");
        runInBackground(() -> {
            if (isSessionActive()) {
                handleKick(false);
            }
        });
    }

    public void acceptChannelInvite(String channelName) {
        if (!canUseContacts() && !canUseProfiles()) {
            return;
        }

        ChannelContact channel = getContactsProvider().getChannelById(channelName);
        if (channel != null) {
            // The flag is set on the calling thread. The server update is queued on the background
            // thread.
            channel.setListenerFlag(true);
            runInBackground(() -> updateChannel(channel));
        }
    }

    private void resetPictureCaches() {
        pictureCache.clear();
        pictureCacheManager.clear();
    }

    private void reconnectIfNeeded() {
        reconnect(true);
    }

    private void reloginIfRequired() {
        if (connectionState.isSessionStarted() && !connectionState.isUserActive()) {
            logger.info("Relogin is required");
            resetReconnectBackoff();
            // The foreground reason is held across the whole sign-out and sign-in and removed
            // afterwards.
            connectionState.addForegroundReason(AccountOperation.ReloggingIn);

            // The account is cloned before sign-out, so the sign-in uses the state from before
            // sign-out changed it.
            Account preClone = accounts.getLastAccount().clone();
            signOutAccount(true, preClone, true, null, null);
            signInWithMode(
                    preClone,
                    null,
                    ConnectMode.RECONNECT,
                    true,
                    null,
                    null,
                    null,
                    null
            );

            connectionState.removeForegroundReason(AccountOperation.ReloggingIn);
            return;
        }
    }

    private void tryRelogin() {
        if (!connectionState.isUserActive()) {
            // With FLAG_ONE set, relogin is not done now. FLAG_FOUR is set on the attempts
            // instead.
            if ((reconnectAttempts & Flags.FLAG_ONE) == 0) {
                reloginIfRequired();
            } else {
                reconnectAttempts |= Flags.FLAG_FOUR;
            }
        }
    }

    private void flushLoginManager() {
        messageEnvironment.get().flush();
    }

    private void flushPendingCalls() {
        synchronized (pendingContacts) {
            if (!pendingContacts.isEmpty()) {
                // The deferred actions are copied before both lists are cleared under the same
                // lock. They run after this batch completes, and anything added later goes into
                // the next batch.
                List<Runnable> actions = new ArrayList<>(deferredActions);
                NetworkCoreEnvironment networkEnvironment = this.networkEnvironment.get();
                NetworkDialogueBase batch = new ProfilesRequest(networkEnvironment, pendingContacts);
                pendingContacts.clear();
                deferredActions.clear();
                batch.start(commandRunner, () -> {
                    for (Runnable action : actions) {
                        action.run();
                    }
                });
            }
        }
    }


    private void resetProfileCache() {
        logger.info("Reset profile cache");

        profileCache.reset(AppFolders.getCacheFolder());
        profileManager.clear();

        getContactsProvider().forEachContact(contact -> {
            contact.clearCache();
            return Unit.INSTANCE;
        });
    }

    private void unblockChannel(String channelName) {
        if (!canUseContacts()) {
            return;
        }

        ContactListImpl contacts = getContactsProvider();
        NetworkCoreEnvironment ownerClient = networkEnvironment.get();

        // Servers above version 1 get a batch request. Older servers fall back to the presence
        // update below, sent only while invites remain.
        if (ownerClient.getServerInfo().getVersion() > 1) {
            BlockedChannel blockedChannel = contacts.findBlockedChannel(channelName);
            if (blockedChannel != null) {
                InvitationBatch request = InvitationBatch
                        .blockedChannels(ownerClient, blockedChannel);

                String sessionId = getNetworkId();

                // Timeout guard. If the session is still the same after 30 s, the local unblock is
                // reverted. The warning is logged only when a revert is reported.
                powerManager.get().startRepeatingTimer(
                    TIME_DEFAULT_TIMEOUT_MS,
                    l -> runInBackground(() -> {
                        if (isSessionActive() && sessionId.equals(getNetworkId())) {
                            if (contacts.revertChannelUnblock(channelName, false, null)) {
                                logger.warn("(SMART) Failed to unblock channel " + channelName + " (timeout)");
                            }
                        }
                    }),
                    "check async channel unblock"
                );

                logger.info("(SMART) Starting to unblock channel " + channelName);
                // A failure only matters while the same session is active. A reply from an older
                // session leaves the list alone.
                request.start(commandRunner, () -> {
                    if (!request.isSucceeded() && isSessionActive() && sessionId.equals(getNetworkId())) {
                        if (contacts.revertChannelUnblock(channelName, false, null)) {
                            logger.warn("(SMART) Failed to unblock channel " + channelName + " (" + request.getErrorMessage() + ")");
                            post(new BaseEvent(58));
                        }
                    }
                });

                // Posted right away so the list shows the local unblock before the server replies.
                // It is posted again if a failure reverts it.
                post(new BaseEvent(58));
            }
        } else {
            // Servers at version 1 or lower get no request. The channel is only removed from the
            // local blocked list.
            if (contacts.removeBlockedChannel(channelName)) {
                EventUtils.postEvent(58, this);
            }
        }
    }


    private void checkOfflineImageSupport() {
        String serverId = getNetworkId();
        powerManager
                .get()
                .startRepeatingTimer(
                        TIME_DEFAULT_FAKE_TIMEOUT_MS,
                        tick -> {
                            // Runs every 10 s while the network id is unchanged and the session is
                            // active. The fold stores the contact type of each user in state 0. It
                            // posts a list change only if one of those users has nonzero user
                            // flags.
                            if (
                                    serverId.equals(getNetworkId())
                                            && isSessionActive()
                                            && ((Boolean) getContactsProvider().fold(
                                            Boolean.FALSE,
                                            (contact, hasAnyImage) -> {
                                                if (contact instanceof UserContact) {
                                                    if (contact.getState() == 0) {
                                                        if (contact.getUserFlags() != 0) {
                                                            hasAnyImage = Boolean.TRUE;
                                                        }
                                                        String username = contact.getName();
                                                        if (!StringUtils.isNullOrEmpty(username)) {
                                                            accounts.getLastAccount().getSettings().setContactType(
                                                                    username,
                                                                    contact.getType()
                                                            );
                                                        }
                                                    }
                                                }
                                                return hasAnyImage;
                                            }
                                    ))
                            ) {
                                post(new ContactListChangedEvent(
                                        true,
                                        true,
                                        false,
                                        connectionState.getStatus()
                                ));
                            }
                        },
                        "offline image support"
                );
    }
}
