package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountType;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEvents;
import com.seldezo.analytics.FlaggedAnalyticsEvent;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactBase;
import com.seldezo.client.contacts.ContactList;
import com.seldezo.client.contacts.GroupConversation;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.analytics.AnalyticsUserId;
import com.seldezo.client.core.events.ChannelUsersRequestEvent;
import com.seldezo.client.core.events.ContactChangedEvent;
import com.seldezo.client.core.events.SignInCompletedEvent;
import com.seldezo.client.core.events.SignInFailedEvent;
import com.seldezo.client.core.events.SignOutCompletedEvent;
import com.seldezo.client.core.events.SignOutStartedEvent;
import com.seldezo.client.core.events.StatusEvent;
import com.seldezo.client.core.invitations.InvitationsManager;
import com.seldezo.client.core.notifications.Notifications;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.config.FirebaseConfigImpl;
import com.seldezo.config.LoginServersConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.ActivityKind;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.ConnectionState;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OperationKind;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.SignOutRequest;
import com.seldezo.core.StartReason;
import com.seldezo.core.UiManager;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.core.login.LoginState;
import com.seldezo.crypto.AesKey;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ServerInfo;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.platform.StringUtils;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.util.ServerClock;
import com.seldezo.util.Trigger;
import com.seldezo.utils.ClientUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Singleton;
import org.json.JSONObject;

/**
 * Singleton. Asynchronous callbacks compare a network id captured at start with the current one,
 * so results from an earlier session are ignored.
 */
@Singleton
public final class CoreClient implements 
    RecentsEvents, 
    EventBus, 
    ForegroundBackgroundHandler,
    PhoneCallStateMonitorEvents
{
    private static final int DEFAULT_COUNT = 3;
    private boolean active;
    private int reconnectAttempts;
    private ChannelSessionState sessionState;
    private boolean foregroundDone;
    private History history;
    private final LoginState loginState = new LoginState();
    private final BusyState busyState = new BusyState();
    private final Config config;
    private final Alerter alerter;
    private final Accounts accounts;
    private final Notifications notifications;
    private final UiManager uiManager;
    private final ConnectionState connectionState;
    private final Lazy<NetworkCoreEnvironment> networkEnvironment;
    private final CommandRunner commandRunner;
    private final ContactManager contactManager;
    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Logger logger;
    private final Lazy<AnalyticsController> analyticsController;
    private final Lazy<PowerManager> powerManager;
    private final PinMessageProcessor pinMessageProcessor;
    private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload;
    private final Lazy<SignInManager> signInManager;
    private final Lazy<Diagnostics> diagnostics;
    private final ProfileManager profileManager;
    private final ConfigEntry<Boolean> autoConnect;
    private final ConfigEntry<Boolean> channelsEnabled;
    private final ConfigEntry<Boolean> adhocsEnabled;
    private final ConfigEntry<Boolean> featureToggle;
    private final ConfigEntry<Boolean> channelSetting;
    private final ConfigEntry<Boolean> secondaryToggle;
    private final ConfigEntry<Boolean> optionalToggle;
    private final ConfigEntry<Boolean> extraToggle;
    private boolean sessionActive;
    private final ClientUtils clientUtils;
    private final Recents recents;
    private final PushNotifications pushNotifications;
    private final MessageManager messageManager;
    private final CallAlertFilter callAlertFilter;
    private final SessionController sessionController;
    private final InvitationsManager invitations;

    /**
     * Each constant is a distinct single bit, so the values can be combined with OR. The private
     * constructor prevents instances.
     */
    public static class BitFlags {
        public static final int BIT0 = 1;
        public static final int BIT1 = 2;
        public static final int BIT2 = 4;

        private BitFlags() {}
    }

    /**
     * The contact-list instance of the channel is preferred over the argument, so status changes
     * reach the stored contact.
     */
    public void disconnectChannel(Channel channel, boolean keepSettings, boolean notify) {
        if (channel == null) {
            return;
        }
        if (notify) {
            onContactChanged(false, channel);
        }
        ContactList contacts = getContactsProvider();
        Contact contact = contacts.getContact(channel);
        Channel target;
        if (contact instanceof ChannelContact) {
            target = (ChannelContact) contact;
        } else {
            target = channel;
        }
        boolean pending = accounts.getLastAccount().isPending();
        NetworkCoreEnvironment environment = networkEnvironment.get();
        LoginServerConnector connector = environment.getLoginServerConnector();
        // Group conversations always take the server path. Other channels are handled locally when
        // the connector state is at most 1.
        if (!(target instanceof GroupConversation) && connector.getState() <= 1) {
            // For a pending account, a locked channel is left unchanged, but the change event is
            // still posted below.
            if (!pending || !target.isLocked()) {
                target.setEnabled(false);
                target.setStatus(0);
                NetworkTask task = new ChannelStateTask(environment, target);
                // A pending account records the disconnect in its settings unless keepSettings is
                // set. Otherwise the contact list is saved.
                if (pending) {
                    if (!keepSettings) {
                        accounts.getLastAccount().getSettings()
                                .setChannelConnected(StringUtils.emptyIfNull(target.getName()), false);
                    }
                } else {
                    contacts.saveContacts();
                }
                task.start((Runnable) null);
            }
        } else {
            // The status is cleared before the server answers. A failed disconnect is only logged
            // and does not restore the status.
            target.setStatus(0);
            // The network id is captured so the callback can recognise that its result belongs to
            // an older session.
            String networkId = getNetworkId();
            ChannelDisconnectTask task = new ChannelDisconnectTask(environment, target.getName());
            task.start(commandRunner, () -> {
                Channel current = channel;
                // Ignore results that belong to an older session
                if (isSessionActive() && networkId.equals(getNetworkId())) {
                    // The contact is looked up again because the list may have been replaced while
                    // the task ran.
                    Contact found = contacts.getContact(current);
                    if (found instanceof ChannelContact) {
                        current = (ChannelContact) found;
                    }
                    if (!task.isDone()) {
                        logger.warn("Failed to disconnect from " + current + " (" + task.getError() + ")");
                        return;
                    }
                    current.setStatus(0);
                }
            });
        }
        post(new ContactChangedEvent(true, target, false, connectionState.isThrottled()));
        messageManager.onChannelDisconnected((Contact) target);
    }

    private void setChannelTextsFlag(Channel channel, boolean isEnable) {
        if (!isShuttingDown() && isSessionActive()) {
            ContactList contacts = this.getContactsProvider();
            ChannelContact subcontact = contacts.findChannelContact(channel.getName());
            if (subcontact != null) {
                NetworkCoreEnvironment env = this.networkEnvironment.get();
                // At connector state 1 or below, the flag is applied locally and saved, with no
                // server round trip.
                if (env.getLoginServerConnector().getState() <= 1) {
                    subcontact.setAllowTextMessages(isEnable);
                    this.post(new ContactChangedEvent(true, subcontact, false, connectionState.isThrottled()));
                    contacts.saveContacts();
                    this.refreshContactList();
                    return;
                }
                // Nothing happens when the contact cannot change texts to the requested value, or
                // when it is missing from the list.
                if (subcontact.canChangeTexts(isEnable)) {
                    TextsFlagTask task = TextsFlagTask.create(env, subcontact, isEnable);
                    String sessionNetworkId = getNetworkId();
                    // Roll the change back if the server does not answer in time
                    powerManager.get().startRepeatingTimer(30000L, elapsed -> this.runInBackground(() -> {
                        if (isSessionActive() && sessionNetworkId.equals(getNetworkId())) {
                            ContactBase channelContact = contacts.findChannelContact(channel.getName());
                            if (channelContact != null && channelContact.isPendingChange()) {
                                channelContact.applySixAction(false);
                                post(new ContactChangedEvent(true, channelContact, false, connectionState.isThrottled()));
                                logger.warn("(SMART) Failed to change texts flag for " + channelContact + " (timeout)");
                            }
                        }
                    }), "check async enable texts");
                    logger.info("(SMART) Starting to change texts flag for " + subcontact);
                    task.start(this.commandRunner, () -> {
                        if (isSessionActive() && !task.isDone() && sessionNetworkId.equals(getNetworkId())) {
                            ContactBase channelContact = contacts.findChannelContact(channel.getName());
                            if (channelContact != null && channelContact.isPendingChange()) {
                                channelContact.applySixAction(false);
                                post(new ContactChangedEvent(true, channelContact, false, connectionState.isThrottled()));
                                logger.warn("(SMART) Failed to change texts flag for " + channelContact + " (" + task.getError() + ")");
                            }
                        }
                    });
                    return;
                }
            }
        }
    }

    private void requestChannelUsers(Channel channel) {
        if (channel == null) {
            return;
        }
        // With no session and no connection in progress, loading stops and a new request event is
        // posted for a later retry.
        if (!isSessionActive() && !isConnecting()) {
            channel.setLoading(false);
            post(new ChannelUsersRequestEvent(channel));
            return;
        }
        String networkId = getNetworkId();
        ChannelUsersTask task = new ChannelUsersTask(networkEnvironment.get(), channel);
        task.start(commandRunner, () -> {
            // A result from another network session stops loading on the original channel and asks
            // again.
            if (networkId.equals(getNetworkId())) {
                ChannelContact subcontact = getContactsProvider().findChannel(channel.getName());
                // Results are applied only while the contact is still pending. Otherwise they are
                // dropped.
                if (subcontact != null && subcontact.isPending()) {
                    if (task.isDone()) {
                        List list = task.getUsers();
                        logger.info("Received list of " + (list != null ? list.size() : 0) + " users for " + channel);
                        setChannelUsers(subcontact, list);
                        if (subcontact.queuedCount() - subcontact.getOnlineCount() == 2) {
                            onContactChanged(true, (Contact) subcontact);
                        }
                        // Type 4 contacts are cast to GroupConversation here, which also receives
                        // the offline user list.
                        if (subcontact.getType() == 4) {
                            ((GroupConversation) subcontact).setMembers(task.getOfflineUsers());
                            return;
                        }
                    } else {
                        subcontact.setLoading(false);
                        // An "invalid username" error retries only at access level 2, by
                        // reselecting the channel. Other errors post a retry request.
                        if (StringUtils.emptyIfNull(task.getError()).equals("invalid username")) {
                            if (subcontact.getAccessLevel() == 2) {
                                logger.warn("Reconnecting channel because it thinks we are not connected");
                                selectChannelWithOptions(subcontact, false, false);
                                updateContact(subcontact.getName(), false, false);
                                return;
                            }
                        } else {
                            logger.info("Retrying to get channel user list later");
                            post(new ChannelUsersRequestEvent(subcontact));
                        }
                    }
                }
                return;
            }
            channel.setLoading(false);
            post(new ChannelUsersRequestEvent(channel));
        });
    }

    /**
     * The "channel" flag in the payload decides which list is searched. An empty name does
     * nothing.
     */
    private void rollbackRemoveContact(JSONObject data, String error) {
        String name = data.optString("name");
        if (!StringUtils.isEmpty((CharSequence) name)) {
            ContactList c = this.getContactsProvider();
            ContactBase contact;
            if (data.optBoolean("channel")) {
                contact = c.findChannelContact(name);
            } else {
                contact = c.findContact(name);
            }

            // The log line is written only when markRemoved reports a change.
            if (contact != null && contact.markRemoved(true)) {
                logger.info("(SMART) Rollback remove " + contact + " (" + error + ")");
            }
        }
    }

    private void setChannelUsers(Channel c, List<? extends ChannelUser> users) {
        c.addUsers(users);
        this.notifyChannelUpdated(c);
    }

    private void sendContactMessage(String contactName, String text, boolean firstFlag, boolean secondFlag) {
        messageEnvironment.get().sendContactMessage(contactName, text, firstFlag, secondFlag);
    }

    /**
     * A pending account reads its servers from the last account's settings, not from the account
     * passed in. A null account uses the global config.
     */
    private LoginServersConfig getLoginServersConfig(Account account) {
        if (account != null && account.isPending()) {
            return this.accounts.getLastAccount().getSettings();
        }
        return this.config;
    }

    /**
     * The timestamp is stored every time, but the list is refreshed only when it is dirty.
     */
    private void finishIncomingInvitations(long timestamp) {
        logger.info("(SMART) Finished editing the list of incoming user invitations");
        ContactList contacts = this.getContactsProvider();
        contacts.setContactListTimestamp(timestamp);
        if (contacts.isDirty()) {
            refreshContactList();
        }
    }

    /**
     * This rollback only logs. Each list is reported separately and skipped when absent.
     */
    private void rollbackOutgoingInvitations(JSONObject data, String error) {
        List<String> add = JsonUtils.toStringList(data.optJSONArray("add"));
        List<String> rem = JsonUtils.toStringList(data.optJSONArray("rem"));
        if(add!=null){
            if (add.size() == 1) {
                logger.info("(SMART) Rollback adding an outgoing invitation to channel " + add.get(0) + " (" + error + ")");
            } else {
                logger.info("(SMART) Rollback adding outgoing invitations to channels " + add + " (" + error + ")");
            }
        }
        if (rem != null) {
            if(rem.size() == 1) {
                logger.info("(SMART) Rollback removing an outgoing invitation to channel " + rem.get(0) + " (" + error + ")");
                return;
            }
            logger.info("(SMART) Rollback removing outgoing invitations to channels " + rem + " (" + error + ")");
        }
    }

    /**
     * Selects default contact. Does nothing if already selected.
     */
    public void selectDefaultContact(boolean notify) {
        if (!isContactBusy()) {
            Contact newc = getDefaultContact();
            // The alert plays only when the selection actually changed and notify is set. Nothing
            // happens while the contact is busy.
            if (!newc.matchesName(getSelectedContact().hasValue() ? getSelectedContact().getValue() : null)) {
                logger.info("(DEFAULT) Selecting default " + newc);
                selectContact(newc);
                if (notify) {
                    powerManager.get().postNamed(alerter::playContactSelected, "default contact selected alert");
                    return;
                }
            }
        }
    }

    /**
     * The paused time is zero if the connection never paused. For example, pausedAt 4000 and now
     * 9000 give 5000 ms.
     */
    private void reportConnectionEvent(String network, ServerInfo server) {
        long now = ServerClock.elapsedRealtime();
        long pausedAt = connectionState.getPausedAtMillis();
        long paused = pausedAt != 0L ? now - pausedAt : 0L;
        analyticsController.get().reportConnection(network, server.getAnalyticsName(), paused);
    }

    private void reportAnalytics(long clientTime, long loginTime, long waitTime, StartReason reason, String sessionId,
            int attemptCount, int loginServerReconnectTime, int loginFailures, int supernodeReconnectTime,
            int supernodeFailures, int supernodePort, String connectionType) {
        AnalyticsController analytics = this.analyticsController.get();
        boolean paused = isSessionPaused();
        // reportSignIn takes the login time before the client time, the reverse of this method's
        // parameter order. It also receives the inverse of the paused state.
        analytics.reportSignIn(
                loginTime, clientTime, !paused, waitTime,
                reason, sessionId, attemptCount, loginServerReconnectTime,
                loginFailures, supernodeReconnectTime, supernodeFailures,
                supernodePort, connectionType
        );
        Account account = this.accounts.getLastAccount();
        // Account state and the upsell test event are reported only when their remote flags are
        // on.
        if (FirebaseConfigImpl.getInstance().isIapRestoreAvailable()) {
            analytics.reportAccountState(account.isPending(), account.getUserLevel(), account.getSiblingAccount() != null, account.isDeleted());
        }
        if (FirebaseConfigImpl.getInstance().isEmergencyUpsellEnabled()) {
            analytics.track(new FlaggedAnalyticsEvent("emergency_upsell_test")
            .withProperty("user_id", new AnalyticsUserId(account.getName(), ServiceLocator.getCustomizations().getLocalCustomization()).getUserProperties()));
        }
    }


    /**
     * Both early exits sign out instead of finishing. If the user-active flag was already cleared,
     * signOut cancelled this sign-in while it was running, so this completion performs that
     * sign-out itself. If the trigger has fired, the sign-in is abandoned in the same way.
     */
    private void completeSignIn(Account newAccount, boolean clearHistory, String network, Trigger state, SignInContext signInContext, OperationKind operationKind) {
        if(!connectionState.isUserActive()){
            connectionState.setExplicitForeground(true);
            connectionState.setAppInForeground(false);
            connectionState.setPausedAtMillis(0L);
            signOut(false, accounts.getLastAccount(), false, null, null);
            return;
        }
        if(state.isTriggered()) {
            connectionState.setExplicitForeground(true);
            connectionState.setUserActive(false);
            connectionState.setPausedAtMillis(0L);
            signOut(false, accounts.getLastAccount(), false, null, null);
            return;
        }

        connectionState.setExplicitForeground(true);
        connectionState.setUserActive(false);

        // All three timestamps must be read before they are reset below, or every duration would
        // come out as zero. The reconnect delay field holds the time the login started, which
        // completeSignOut stamps with elapsedRealtime.
        long now = ServerClock.elapsedRealtime();
        long pausedAt = connectionState.getPausedAtMillis();
        long loginInitiatedAt = connectionState.getReconnectDelay();
        long stateChangedAt = connectionState.getStateChangedAt();

        connectionState.setPausedAtMillis(0L);
        connectionState.setReconnectDelay(0L);
        connectionState.setStateChangedAt(now);

        // Any missing timestamp gives zero. For example, with stateChangedAt 9200,
        // loginInitiatedAt 10000 and now 12500, the login time is 2500 ms and the client time is
        // 800 ms. With pausedAt 11000, the wait time is 1500 ms.
        long logginTime = loginInitiatedAt == 0L ? 0L : (now - loginInitiatedAt);
        long clientTime = stateChangedAt != 0L && loginInitiatedAt != 0L ? (loginInitiatedAt - stateChangedAt) : 0L;
        long waitTime = pausedAt != 0L ? (now - pausedAt) : 0L;

        ContactList contacts = getContactsProvider();
        if (!autoConnect.getValue().booleanValue()) {
            contacts.setAccessLevel(8);
        }
        if (!adhocsEnabled.getValue().booleanValue()) {
            contacts.setAccessLevel(512);
        }
        if (!channelsEnabled.getValue().booleanValue()) {
            contacts.setAccessLevel(4096);
        }

        // The history is captured before refreshHistory so it can be compared afterwards. It is
        // cleared and flushed only when the refresh kept the same non-null instance.
        History time = history;
        refreshHistory(false, (Runnable) null);
        if(time==history && time!=null) {
            if (clearHistory) {
                time.deleteContactHistory((Contact) null);
            }
            flushLoginManager();
        }

        ConnectionState.SignInStats stats = resolveSessionState();
        reportAnalytics(clientTime, logginTime, waitTime, connectionState.getStartReason(), stats.getSessionId(), stats.getAttemptCount(), stats.getLoginServerReconnectTime(), stats.getLoginFailures(), stats.getSupernodeReconnectTime(), stats.getSupernodeFailures(), stats.getSupernodePort(), stats.getSupernodeConnectionType());

        post(new SignInCompletedEvent(newAccount, clearHistory, signInContext, operationKind));

        foregroundDone = false;

        // The first-run flags are rewritten only when the entry is overridden and the setting is
        // on.
        if (!isShuttingDown() && channelSetting.getValue().booleanValue() && config.isEntryOverridden("firstRun")) {
            config.setBooleanValue("firstRun", false);
            config.setBooleanValue("autoRunNoteDisplayed", true);
        }

        refreshViews();

        invitations.setListener(new InvitationsListener(this, signInManager.get(), accounts));

        refreshCacheState(true);
        NetworkCoreEnvironment environment = networkEnvironment.get();
        if (environment.getLoginServerConnector().getState() < 2) {
            // The server list is read here, at sign-in time, not when the task completes.
            List servers = accounts.getLastAccount().getSettings().getServers();
            ChannelSessionState task = new ChannelSessionState(environment, true);
            setPendingTask(task);
            // The callback may run after another sign-in or a sign-out. Each condition is checked
            // again so that a stale result never starts ping or history download.
            task.start(this.commandRunner, () -> {
                // Continue only if this sign-in is still the current one
                if (!state.isTriggered() && !connectionState.isUserActive() && !connectionState.isAppInForeground()
                        && connectionState.isExplicitForeground() && getNetworkId().equals(network)
                        && accounts.getLastAccount().isSame(newAccount)) {
                    sessionState = null;
                    if (task.isDone()) {
                        stopAndClear("initial status subscribe is done");
                        startPing(true);
                        checkOfflineImageSupport();
                        channelHistoryDownload.get().invoke(servers, Boolean.FALSE);
                    }
                }
            });
        } else if (!state.isTriggered()) {
            stopAndClear("signed in");
            startPing(true);
            checkOfflineImageSupport();
        }

        // The login server check runs only if no sign-out was triggered while this method ran.
        if (!state.isTriggered()) {
            logger.info("Sign in complete");
            checkLoginServer();
        }
    }

    private void updateSessionState(ActivityKind activityKind) {
        connectionState.applyActivityKind(activityKind);
        onSessionStateChanged();
    }

    /**
     * An ADD_ACCOUNT failure without clearHistory never reconnects, whatever the code.
     */
    private void handleSignInError(Account newAccount, int code, String message, OperationKind operationKind, boolean clearHistory) {
        loginState.set(code, message);
        connectionState.setExplicitForeground(false);
        getQualityOfService().reset();
        foregroundDone = false;
        setStatus(code);

        // Errors after which reconnecting is pointless
        if ((operationKind == OperationKind.ADD_ACCOUNT && !clearHistory) || (code == 18
                || code == 19
                || code == 21
                || code == 20
                || code == 2
                || code == 1
                || code == 50
                || code == 47
                || code == 48
                || code == 13
                || code == 32
                || code == 33
                || code == 42
                || code == 22)) {
            logger.info("Reconnect is disabled (error: " + code + ")");
        } else {
            scheduleReconnect();
        }

        connectionState.setUserActive(false);

        NetworkCoreEnvironment environment = networkEnvironment.get();
        environment.getSleepController().stop();

        refreshHistory(true, (Runnable) null);

        // The event carries a clone of the account. It is posted before the contact list, crypto
        // key, supernodes and location tracking are cleared.
        post(new SignInFailedEvent(code, message, newAccount.clone()));

        environment.setContactList(Collections.emptyList());
        environment.getCrypto().setKey((AesKey) null);
        environment.getSupernodes().stop();
        environment.getLocationTracker().setEnabled(false);
        environment.getSleepController().setKeepAwake(false);

        sendPresence();
        updateRecentsState();
    }

    /**
     * The account is cloned before any state changes, and finishSignOut receives the clone.
     */
    private void signOut(boolean wipe, Account account, boolean abort, Runnable stageTwo, SignOutRequest credential) {
        networkEnvironment.get().getSleepController().stop();

        Account account2 = account.clone();

        // The pending session task is dropped even when the sign-out only cancels a sign-in still
        // in progress.
        setPendingTask((ChannelSessionState) null);

        // A sign in that is still in progress is only cancelled
        if (connectionState.isUserActive()) {
            connectionState.setUserActive(false);
            return;
        }

        busyState.reset();
        reconnectAttempts = 0;

        ActivityKind activityKind;
        if (credential == null) {
            activityKind = null;
        } else {
            activityKind = credential.getActivityKind();
        }

        clearPendingContacts();

        // An unconfirmed request only announces the sign-out and stops here. By then busy state,
        // reconnect attempts and pending contacts have already been reset, but the contact manager
        // has not been cleared.
        if(credential != null && !credential.isConfirmed()) {
            post(new SignOutStartedEvent(abort, credential, stageTwo, null));
            return;
        }

        contactManager.clear();

        logger.info("Sign out started (" + (wipe ? "soft" : "hard") + ")");
        // Only this branch runs completeSignOut. The other branch prepares the sign-out and at
        // most deselects the account.
        if (connectionState.isExplicitForeground() && !connectionState.isAppInForeground()) {
            connectionState.setAppInForeground(true);
            callAlertFilter.reset();
            post(new SignOutStartedEvent(abort, credential, stageTwo, null));
            prepareSignOut(wipe, account, abort, activityKind);
            completeSignOut(wipe, account, abort, activityKind);
        } else {
            prepareSignOut(wipe, account, abort, activityKind);
            if (!alwaysShowContacts()) {
                selectAccount((Account) null);
            }
        }
        finishSignOut(account2, abort, stageTwo, credential);
    }

    /**
     * signOut passes its wipe flag as reset and its abort flag as finishing.
     */
    private void completeSignOut(boolean reset, Account account, boolean finishing, ActivityKind activityKind) {
        messageManager.stopAll();

        if (sessionActive && !reset) {
            networkEnvironment.get().getBlueParrott().setEnabled(account.getName(), account.getSettingsJson().getIdentifier());
        }

        connectionState.setExplicitForeground(false);
        connectionState.setPausedAtMillis(0L);
        // This timestamp becomes the login start time that completeSignIn measures against.
        connectionState.setReconnectDelay(ServerClock.elapsedRealtime());

        updateSessionState(activityKind);

        getQualityOfService().reset();

        foregroundDone = false;

        onSignOut();

        teardownSession();

        ContactList contacts = getContactsProvider();
        contacts.resetContactCount();
        contacts.setVisibleAll(finishing);
        recents.onStop();

        post(new ContactChangedEvent(true, true, true, connectionState.isThrottled()));
        if (contacts.isDirty() && sessionActive) {
            refreshContactList();
        }
        accounts.getLastAccount().getSettings().save();

        messageManager.setKeepMessages(reset);

        NetworkCoreEnvironment environment = networkEnvironment.get();
        environment.getLocationTracker().setEnabled(false);
        environment.getSleepController().setKeepAwake(false);
        environment.getSupernodes().stop();

        if (!finishing) {
            refreshHistory(true, (Runnable) null);
            notifications.reset(true);
        }

        connectionState.setAppInForeground(false);

        updateRecentsState();

        // History upload is disabled only when neither reset nor finishing is set.
        if (!reset && !finishing) {
            History time = history;
            if(time!=null)
                time.setUploadEnabled(false);
        }

        // The "signed out" state 17 and its status event are produced only when no session is
        // active.
        if (!sessionActive) {
            loginState.set(17, null);
        }

        if (!sessionActive) {
            post(new StatusEvent(loginState.getCode(), loginState.getMessage(), "Sign out completed"));
        }

        if (!alwaysShowContacts()
            || ((Boolean) accounts.getVisibleEntry().getValue()
                && !getStatus().isOffline()
                && !finishing)) {
            selectAccount((Account) null);
        }
        post(new SignOutCompletedEvent(reset && sessionActive, finishing, accounts.getLastAccount().clone()));
        logger.info("Sign out completed");
    }

    /**
     * For SSO accounts, stageTwo is handed to removeSsoAccount instead of being run here. It runs
     * here only when no SSO sign-out was started.
     */
    private void finishSignOut(Account account, boolean finishing, Runnable stageTwo, SignOutRequest credential) {
        // An SSO account may have to finish signing out through the UI first
        boolean startingSSOSignIn = false;
        if (account.getAccountType() == AccountType.Sso) {
            // A missing request counts as active. With a request present, its activity kind
            // decides.
            boolean hasWAV = (credential == null || credential.getActivityKind().isActive());
            if (!finishing && hasWAV) {
                removeSsoAccount(account, stageTwo);
                startingSSOSignIn = true;
            }
        }

        if (!alwaysShowContacts()) {
            recents.refresh();
            recents.addEventListener((RecentsEvents) null);
            config.applyJson((JSONObject) null);
            accounts.loadFromJson((JSONObject) null);
        }

        // active must be cleared before refreshViews so the views see the signed-out state.
        active = false;
        refreshViews();

        if (stageTwo != null && !startingSSOSignIn) {
            stageTwo.run();
        }

        notifications.reset(true);
    }

    private void removeSsoAccount(Account account, Runnable stageTwo) {
        Account previousAccount = accounts.getNextAccount(account);

        account.setEnabled(((Boolean) config.getAccountEnabledEntry().getValue()).booleanValue());

        String password = account.getSecondaryToken();
        // The SSO sign-out through the UI starts only when SSO is enabled and a secondary token
        // exists.
        if (account.isSsoEnabled() && password != null) {
            if (previousAccount != null) {
                previousAccount.setDisplayName("");
            }
            uiManager.startSsoSignOut(account, stageTwo);
        }
        if (previousAccount != null && !alwaysShowContacts()) {
            Account restored = previousAccount.withUsername("");
            restored.getProfile().clear();
            restored.setProvider("");
            accounts.removeAccount(previousAccount, false);
            accounts.isRemovable(restored);
        }
    }

    /**
     * The connector is asked even when both flags are false. The message manager is told only when
     * at least one is set.
     */
    private void requestContacts(boolean getUsers, boolean getAdhocs) {
        logger.info("Requesting contact list (contacts: " + getUsers + ", adhocs: " + getAdhocs + ")");
        Account lastAccount = accounts.getLastAccount();

        networkEnvironment.get().getLoginServerConnector().requestContacts(lastAccount, getUsers, getAdhocs);
        if (!getUsers && !getAdhocs) {
            return;
        }
        messageManager.onContactsRequested();
    }

    private void inviteToChannel(Channel channel, List<String> users) {
        if (channel != null && users != null && !users.isEmpty() && isSessionActive()) {
            ContactList contacts = this.getContactsProvider();
            ArrayList<ChannelInvitationEvent> events = null;
            List<String> add = null;
            List<String> invites = null;

            // Empty usernames are skipped. Approved contacts with an access level other than 0 or
            // 1 are invited directly. Other existing contacts are only queued as invites, while
            // unknown names are both added as contacts and queued.
            for (int i = 0; i < users.size(); i++) {
                String username = users.get(i);
                if (!StringUtils.isEmpty((CharSequence) username)) {
                    UserContact contact = contacts.findContact(username);
                    if (contact != null) {
                        int normalAccessLevel = contact.getAccessLevel();
                        if (contact.isApproved() && normalAccessLevel != 0 && normalAccessLevel != 1) {
                            // Known contacts are invited directly
                            new ChannelInvitationTask(this.networkEnvironment.get(), contact, channel.getName(), channel.isActive()).start((Runnable) null);
                        } else {
                            if (invites == null) {
                                invites = new ArrayList<>();
                            }
                            invites.add(username);
                        }
                    } else {
                        if (add == null) {
                            add = new ArrayList<>();
                        }
                        add.add(username);

                        if (invites == null) {
                            invites = new ArrayList<>();
                        }
                        invites.add(username);
                    }
                }
            }
            if (add != null) {
                addContacts(add, AnalyticsEvents.Source.CHANNEL);
            }
            if (invites != null) {
                NetworkCoreEnvironment environment = this.networkEnvironment.get();
                LoginServerConnector connector = environment.getLoginServerConnector();
                // The events list exists only when the connector state is above 1. Otherwise it is
                // passed as null and no server task is started.
                if (connector.getState() > 1) {
                    events = new ArrayList<>();
                }
                List<ChannelInvitationEvent> created = contacts.addOutgoingChannelInvites(channel, invites, events);
                if (created != null && connector.getState() > 1) {
                    OutgoingInvitationsTask task = OutgoingInvitationsTask.create(environment, created, events);
                    String networkId = getNetworkId();
                    task.start(() -> {
                        // A failure is only logged, and only while the same session is active.
                        if (!task.isDone() && isSessionActive() && networkId.equals(getNetworkId())) {
                            logger.warn("(SMART) Failed to add outgoing channel invitations (" + task.getError() + ")");
                        }
                    });
                }
            }
        }
    }
}
