package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.audio.CodecFactory;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.core.AppSection;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.BlockedChannelEntry;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.client.core.events.ChannelActivityEvent;
import com.seldezo.client.core.events.ChannelAdminUserListEvent;
import com.seldezo.client.core.events.ChannelInfoEvent;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.client.core.events.NameFlagEvent;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.AudioActivityState;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.Server;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.utils.ObjectList;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

// Blocking and unblocking users and channels, channel administrators and moderators,
// contact removal and server settings.
@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {
    /**
     * The values are distinct bits and can be combined with bitwise or.
     */
    public static class Flags {
        public static final int FLAG_ONE = 1;
        public static final int FLAG_TWO = 2;
        public static final int FLAG_FOUR = 4;

        /**
         * The private constructor keeps this class from being created.
         */
        private Flags() {
        }
    }

    private static final int MAX_RETRIES = 3;

    private final ConfigEntry<Boolean> alertsEnabled;
    private final Accounts accounts;
    private final MessageManager messageManager;
    private final ObjectList clock;
    private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload;
    private final Recents recents;
    private final Lazy<MessageEnvironment> messageEnvironment;
    private final Lazy<SignInManager> signInManager;
    private int retryCount;
    private final Lazy<Shifts> shifts;
    private ChannelSessionState sessionState;
    private final SelectedContactState channelPermissions = new SelectedContactState();
    private final PictureCacheManager pictureCacheManager;
    private final PersistingProfileCache profileCache;
    private boolean isConnectedOnce;
    private History history;
    private final Config config;
    private final Lazy<PhoneCallStateMonitor> phoneCallMonitor;
    private final OnlineStatusController connectionState;
    private final Lazy<NetworkCoreEnvironment> networkEnvironment;
    private final Lazy<UpsellTagManager> upsellTagManager;
    private final CommandRunner commandRunner;
    private final Logger logger;
    private final Lazy<AnalyticsController> analyticsController;
    private final Lazy<PowerManager> powerManager;
    private final Lazy<CodecFactory> codecFactory;
    private final ConfigEntry<Boolean> phoneCallSettingEnabled;
    private final ConfigEntry<Integer> numberEntry;
    private final ConfigEntry<Boolean> toggleEntry;
    private boolean statusFlag;
    private final Emergency emergency;
    private final ServerEventListener serverEvents;

    private void removeUsers(List<String> names) {
        if (!isSessionActive()) {
            return;
        }
        // A null or empty list does nothing.
        if (names != null && !names.isEmpty()) {
            ContactListImpl db = getContactsProvider();
            // Names are added to the ignored list before the decline is sent, so the change shows
            // locally even before the request ends.
            db.addIgnoredNames(names);
            NetworkCoreEnvironment env = networkEnvironment.get();
            (new DeclineContacts(env, names)).start(null);
        }
    }

    private void sendPresence() {
        runInBackground(() -> {
                refreshCacheState(true);
            });
    }

    public void onChannelSelected(String channelName) {
        runInBackground(() -> {
            blockUser(channelName);
        });
    }

    public void updateUserRole(String name, String channel) {
        runInBackground(() -> {
            kickUser(name, channel);
        });
    }

    private void unblockUsers(List<String> names) {
        if (!isSessionActive()) {
            return;
        }
        if (names == null || names.isEmpty()) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        NetworkCoreEnvironment env = networkEnvironment.get();
        // A connector state above 1 takes the optimistic path: change locally, send, then confirm
        // or revert. Otherwise the list is changed and an unsubscribe command is sent with no
        // revert.
        if (env.getLoginServerConnector().getState() > 1) {
            List<String> commandNames = db.removeAllContacts(names);
            // A null result means there is nothing to send, so no timer is armed and no event is
            // posted.
            if (commandNames == null) {
                return;
            }
            logger.info("(SMART) starting to unblock " + commandNames);
            post(new BaseEvent(96));
            String userId = getNetworkId();
            // The names are already removed from the local list before the server answers. This
            // 30000 ms timer reverts any entries still pending, but only while the session is
            // active and the network id matches the one captured above, so a later sign-in under
            // another id is never touched.
            powerManager.get().startRepeatingTimer(30000L, now -> {
                runInBackground(() -> {
                        if (isSessionActive() && userId.equals(getNetworkId())) {
                            ArrayList<String> d2 = new ArrayList<>();
                            db.revertPendingUsers(names, false, d2);
                            if (!d2.isEmpty()) {
                                EventUtils.postEvent(75, this);
                                logger.warn("(SMART) Failed to unblock " + d2 + " (timeout)");
                            }
                        }
                    });
            }, "check async user unblock");
            UnblockContactRequest t = new UnblockContactRequest(env, commandNames);
            // The failure callback reverts only the entries the list reports as failed, using the
            // same session and id check. Event 75 and the warning appear only when at least one
            // name was reverted.
            t.start(commandRunner, () -> {
                    if (!t.isSuccess()) {
                        if (isSessionActive() && userId.equals(getNetworkId())) {
                            ArrayList<String> d2 = new ArrayList<>();
                            db.revertFailedUsers(names, false, d2);
                            if (!d2.isEmpty()) {
                                EventUtils.postEvent(75, this);
                                logger.warn("(SMART) Failed to unblock " + d2 + " (" + t.getError() + ")");
                            }
                        }
                    }
                });
            return;
        }
        // If the local list reports no change, no unsubscribe command is sent and event 96 is not
        // posted.
        if (!db.addAllContacts(names)) {
            return;
        }
        UnsubscribeCommand command = new UnsubscribeCommand(env, names);
        command.start(commandRunner, () -> {
                if (command.isSuccess()) {
                    logger.info("Unblocked " + names);
                }
                else {
                    logger.warn("Failed to unblock " + names);
                }
            });
        post(new BaseEvent(96));
    }

    public void joinChannel(String channelName, String flags, ChannelType channelType, boolean allChannelMessagesRecipient, boolean enabled, String location, ChannelOperationEvents l) {
        runInBackground(() -> {
            addChannel(channelName, flags, channelType, allChannelMessagesRecipient, enabled, location, l);
        });
    }

    private void unblockUserInChannel(String channelName, String name) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(name)) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Channel c = db.findChannelContact(channelName);
        // Commands run only when the access level is exactly 2; an empty name or unknown channel
        // returns early.
        if (c == null || c.getAccessLevel() != 2) {
            return;
        }
        logger.info("Unblocking user " + name + " in " + c);
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelCommandRequest t = new ChannelCommandRequest(env, c, 2, name);
        t.start(commandRunner, () -> {
                if (t.isSuccess()) {
                    // The history field is read once so the null check and the call use the same
                    // reference.
                    History currentHistory = history;
                    if (currentHistory != null) {
                        currentHistory.onUserBlockChanged(c, name, false, 0L);
                    }
                    post(new NameFlagEvent(c.getName(), false));
                    post(new ChannelAdminUserListEvent(2, c.getName(), name, getNetworkUrl()));
                    ChannelLog.logChannelEvent("Unblocked user ", name, " in ", c, this.logger);
                }
                else {
                    // Local channel state changes only on success. On failure the command code is
                    // posted back with the channel and user.
                    post(new ChannelInfoEvent(c, name, 2));
                    logger.warn("Failed to unblock user " + name + " in " + c + " (" + t.getError() + ")");
                }
            });
    }

    private void blockChannel(String name) {
        if (!canUseContacts()) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        NetworkCoreEnvironment env = networkEnvironment.get();
        if (env.getLoginServerConnector().getState() > 1) {
            ArrayList<String> excessContacts = new ArrayList<>();
            // Blocking can push other entries out of the blocked list; they are collected here and
            // unblocked by the same batch. They are passed to every revert so both changes undo
            // together.
            BlockedChannelEntry c = db.addBlockedNameAndCollect(name, excessContacts);
            if (c != null) {
                InvitationBatch b = InvitationBatch.ofBlockedChannels(env, c, excessContacts);
                final String userId = getNetworkId();
                // Same 30000 ms timeout and session/id guard as the user unblock. A revert that
                // reports no change logs nothing.
                powerManager.get().startRepeatingTimer(30000L, now -> {
                    runInBackground(() -> {
                            if (isSessionActive() && userId.equals(getNetworkId())) {
                                if (db.revertChannelBlock(name, false, null, excessContacts)) {
                                    logger.warn("(SMART) Failed to block channel " + name + " (timeout)");
                                }
                            }
                        });
                }, "check async channel block");
                logger.info("(SMART) Starting to block channel " + name);
                if (!excessContacts.isEmpty()) {
                    logger.info("(SMART) Starting to unblock excess " + excessContacts);
                }
                b.start(commandRunner, () -> {
                    if (!b.isSuccess()) {
                        if (isSessionActive() && userId.equals(getNetworkId())) {
                            if (db.revertChannelBlock(name, false, null, excessContacts)) {
                                logger.warn("(SMART) Failed to block channel " + name + " (" + b.getError() + ")");
                                post(new BaseEvent(58));
                            }
                        }
                    }
                });
                post(new BaseEvent(58));
            }
        }
        else {
            if (db.addBlockedChannelByName(name)) {
                EventUtils.postEvent(58, this);
            }
        }
        // The channel contact is deleted in both branches, right after the block is sent and
        // before any server reply. A later revert of the block does not restore it.
        ChannelContact c = db.findChannelContact(name);
        if (c != null) {
            deleteContact(c);
        }
    }

    private void updateInCallState() {
        runInBackground(() -> {
            // An ongoing call counts only when the phone call setting is false. The audio
            // restriction follows the same value, so it is set and cleared together with the busy
            // state.
            boolean actuallyInPhoneCall = (!phoneCallSettingEnabled.getValue() && phoneCallMonitor.get().isInCall());
            updateAutoBusy(actuallyInPhoneCall, connectionState.isBusyOnPowerSave(), false, connectionState.isBusyOnLock());
            // Also update the message manager
            if (actuallyInPhoneCall) {
                messageManager.setRestriction(AudioActivityState.IN_CALL);
            }
            else {
                messageManager.removeRestriction(AudioActivityState.IN_CALL);
            }
        });
    }

    public void refreshUsers(List<String> usernames) {
        // usernames must not be null; an empty list or inactive session returns before any work is
        // queued.
        if (!isSessionActive() || usernames.isEmpty()) {
            return;
        }
        // The id is captured on the calling thread; if it changes before the background task runs,
        // the task does nothing.
        final String userId = getNetworkId();
        runInBackground(() -> {
            if (!userId.equals(getNetworkId())) {
                return;
            }
            rejectChannelInvitations(usernames);
        });
    }

    private void updateChannelKey(String channelName, String newKey) {
        ContactListImpl db = getContactsProvider();
        ChannelContact c = db.findChannelContact(channelName);
        if (c == null) {
            return;
        }
        // renameContact gets this lookup to find the channel under its new name.
        renameContact(channelName, newKey, EditBuddyList.channelFullName(networkEnvironment.get(), c, newKey), name -> {
            return db.findChannelContact(name);
        });
    }

    private boolean isContactBusy() {
        Contact c = getDefaultContact();
        // Any one of these conditions makes the contact count as busy; false is returned only when
        // every check passes.
        if ((c == null) || c.isSame(channelPermissions.getContact()) || !alwaysShowContacts()) {
            return true;
        }

        if (isConnectedOnce) {
            return true;
        }

        if (emergency.isEmergencyVisible()) {
            return true;
        }

        if (messageManager.getOutgoingMessage() != null ||
            messageManager.getIncomingMessage() != null) {
            return true;
        }

        if (messageManager.isPaused()) {
            return true;
        }

        return false;
    }

    public void setOfflineMode(boolean value) {
        config.setBooleanValue("offline", value);
    }

    private void removeAdministrator(String channelName, String userName) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(userName)) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Channel c = db.findChannelContact(channelName);
        if (c == null || c.getAccessLevel() != 2) {
            return;
        }
        logger.info("Removing user " + userName + " from administrators in " + c);
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelCommandRequest t = new ChannelCommandRequest(env, c, 6, userName);
        t.start(commandRunner, () -> {
                if (t.isSuccess()) {
                    c.removeAdmin(userName);
                    History currentHistory = history;
                    if (currentHistory != null) {
                        currentHistory.onAdminChanged(c, userName, false);
                    }
                    addUserToChannel(c, userName, ContactRole.ROLE_ADMIN);
                    post(new NameFlagEvent(c.getName(), false));
                    post(new ChannelAdminUserListEvent(8, c.getName(), userName, null));
                    ChannelLog.logChannelEvent("Removed user ", userName, " from administrators in ", c, this.logger);
                }
                else {
                    post(new ChannelInfoEvent(c, userName, 6));
                    logger.warn("Failed to remove user " + userName + " from administrators in " + c + " (" + t.getError() + ")");
                }
            });
    }

    /**
     * Stores [contact] as the selected contact and reports the change to analytics.
     *
     * @param contact
     *            The contact we are changing to.
     */
    public void setCurrentContact(Contact contact) {
        // The deselect event is logged for the previous contact before the new id is stored.
        Contact currentContact = getDefaultContact();
        if (currentContact != null) {
            analyticsController.get().logEvent(AnalyticsEventWrapper.contactDeselected(currentContact.getAnalyticsType()));
        }

        // A null contact stores an empty id and logs no selection event.
        accounts.getStringEntry().setValue(contact != null ? contact.getId() : "");

        // Report the newly selected contact
        if (contact != null) {
            analyticsController.get().logEvent(AnalyticsEventWrapper.contactSelected(contact.getAnalyticsType()));
        }
    }

    public void onAccountChanged(Account account) {
        runInBackground(() -> {
            applyAccount(account);
        });
    }

    private void refreshSession() {
        runInBackground(() -> {
            refreshPinnedMessages();
        });
    }

    public void applySettings() {
        runInBackground((Runnable) () -> {
            applyTimeouts();
        });
    }

    private void applyServerConfig(JSONObject jo) {
        // Formatting can throw, and a null jo also ends up here. Logging errors are swallowed so
        // they never stop the config from being applied.
        try {
            logger.info("Set server config\n" + jo.toString(2));
        }
        catch (Throwable ignored) {
        }

        // These values are captured before applyJson and loadFromJson so the comparisons below can
        // detect what the new config changed.
        boolean lastTFA = signInManager.get().isTwoFactorRequired();
        boolean lastReadiness = isContactListReady();
        boolean lastDoNotDisturb = isAlertsEnabled();
        // The button mode is read before the config changes, so the buttons are loaded with the
        // previous mode.
        int pttButtonMode = config.getIntSetting18().getValue();

        config.applyJson(jo);
        accounts.loadFromJson(jo);

        if (jo != null) {
            ServiceLocator.getPttButtons().load(jo, pttButtonMode);
        }

        if (config.getBooleanSetting120().getValue() || !config.getBooleanSetting23().getValue() || !config.getBooleanSetting39().getValue()) {
            messageManager.onLogout();
        }

        if (lastDoNotDisturb != isAlertsEnabled()) {
            refreshCacheState(true);
        }

        // Apply the IP QoS setting
        boolean ipQoS = config.getBooleanSetting41().getValue();
        Server server = (networkEnvironment.get().getServer());
        server.setEnabled(ipQoS);
        logger.info("IP QoS set to " + ipQoS);

        if (lastTFA != signInManager.get().isTwoFactorRequired()) {
            // A change in the two-factor requirement restarts the session.
            startSession(false);
        }

        if (lastReadiness != isContactListReady()) {
            messageManager.onContactRemoved(null);
        }

        // The connection is updated before the timeouts are applied, and event 100 is posted only
        // after both.
        updateConnection();
        applyTimeouts();

        EventUtils.postEvent(100, this);
    }

    public void applyChannelValue(Channel c, int value, Function1<Boolean, Unit> callback) {
        runInBackground(() -> {
            setChannelValue(c, value, callback);
        });
    }

    public void ensureChannelMember(String channelName, String userName) {
        runInBackground(() -> {
            addTrustedUser(channelName, userName);
        });
    }

    public void setChannelFlag(String channelName, String userName, boolean flag) {
        runInBackground(() -> {
            setChannelUserMuted(channelName, userName, flag);
        });
    }

    public boolean addContact(Contact c) {
        return startTalkingAs(c, null, null, AppSection.None);
    }

    public void applyNetworkFlags(int dni, boolean offline, boolean refreshContact) {
        runInBackground(() -> {
            applyStatus(dni, offline, refreshContact);
        });
    }

    private void startPing(boolean external) {
        NetworkCoreEnvironment environment = networkEnvironment.get();
        new OfflineCheckRequest(environment, external).start(null);
    }

    private void setAudioLevel(int value) {
        connectionState.applyServerErrorCode(Integer.valueOf(value));
        flushAnalyticsEvents();
    }

    public void loginAccount(Account account, Function0<Unit> permissionGranted, Function0<Unit> permissionDenied) {
        runInBackground(() -> {
            removeAccount(account, permissionGranted, permissionDenied);
        });
    }

    private boolean removeAccountEntries(Account a) {
        boolean res = accounts.removeAccount(a, true);
        Account counterpart = accounts.findSsoCounterpart(a);
        if (counterpart != null) {
            // removeAccount is placed first so it always runs; with "res || ..." a true res would
            // skip removing the counterpart.
            res = accounts.removeAccount(counterpart, true) || res;
        }
        return res;
    }

    private void deleteContact(Contact contact) {
        NetworkCoreEnvironment env = networkEnvironment.get();
        if (!isSessionActive()) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Contact c = db.findContactByName(contact);
        // A contact already marked for removal returns early, so calling this twice sends no
        // second removal.
        if (c == null || c.isBeingRemoved()) {
            return;
        }
        clearSelectedContact(contact);
        messageManager.onContactChanged(contact);
        messageManager.hasMessagesFrom(contact);
        // With a connector state above 1 the contact is only marked and handed to the removal
        // flow. Otherwise it is removed locally, unsubscribed, and channels are also removed from
        // the login server.
        if (env.getLoginServerConnector().getState() > 1) {
            c.markForRemoval();
            removeSmartContact(c);
        }
        else {
            db.removeContact(contact);
            (new PartUnsubscribeRequest(env, contact)).start(null);
            if (contact instanceof ChannelContact) {
                Account a = accounts.getLastAccount();
                if (!env.getLoginServerConnector().removeChannel(a, contact.getName())) {
                    logger.warn("Can't remove channel: " + contact.getName());
                }
            }
            upsellTagManager.get().onContactSelected(contact);
        }
        messageManager.clearIncoming();
        LoginServerConnector connector = env.getLoginServerConnector();
        // The state is read again after the removal work. A state below 2 stops recents here and
        // checks the login server at the end.
        if (connector.getState() < 2) {
            recents.onStop();
        }
        clearContact(contact);
        post(new ContactListEvent2(true, contact, true, connectionState.isThrottled()));
        messageEnvironment.get().onContactsChanged();
        if (connector.getState() < 2) {
            checkLoginServer();
        }
    }

    private void removeModerator(String channelName, String userName) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(userName)) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Channel c = db.findChannelContact(channelName);
        if (c == null || c.getAccessLevel() != 2) {
            return;
        }
        logger.info("Removing user " + userName + " from moderators in " + c);
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelCommandRequest t = new ChannelCommandRequest(env, c, 4, userName);
        t.start(commandRunner, () -> {
                if (t.isSuccess()) {
                    c.removeModerator(userName);
                    History currentHistory = history;
                    if (currentHistory != null) {
                        currentHistory.onModeratorChanged(c, userName, false);
                    }
                    addUserToChannel(c, userName, ContactRole.ROLE_MODER);
                    post(new NameFlagEvent(c.getName(), false));
                    post(new ChannelAdminUserListEvent(6, c.getName(), userName, null));
                    ChannelLog.logChannelEvent("Removed user ", userName, " from moderators in ", c, this.logger);
                }
                else {
                    post(new ChannelInfoEvent(c, userName, 4));

                    logger.warn("Failed to remove user " + userName + " from moderators in " + c + " (" + t.getError() + ")");
                }
            });
    }

    private void refreshChannelAdmins(String channelName) {
        ContactListImpl db = getContactsProvider();
        ChannelContact c = db.findChannelContact(channelName);
        if (c == null) {
            // An unknown channel is reported with the flag set to true and no request is sent.
            post(new NameFlagEvent(channelName, true));
            return;
        }

        // Mark channel admin list as refreshing
        c.setAdminDetailsLoading(true);

        final String userId = getNetworkId();
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelAdminDetailsRequest t = new ChannelAdminDetailsRequest(env, c.getName());
        t.start(commandRunner, () -> {
                // Replies arriving after the network id changed are dropped entirely; no event is
                // posted for them.
                if (userId.equals(getNetworkId())) {
                    logger.info("Received admin details for channel " + channelName);
                    // The channel is looked up again because it may have been removed while the
                    // request was running.
                    ChannelContact c2 = db.findChannelContact(channelName);
                    if (c2 != null && t.isSuccess()) {
                        String owner = ImageUtils.nullToEmpty(t.getOwner());
                        boolean adminChanged = false;
                        boolean ownerChanged = false;

                        // Owner
                        Account account = accounts.getLastAccount();
                        boolean isOwner = BaseContact2.namesEqual(owner, account.getDisplayLabel());
                        if (isOwner != c2.isOwner()) {
                            adminChanged = true;
                        }
                        c2.setIsOwner(isOwner);
                        ownerChanged = owner.equals(c2.getOwnerName()) ? false : true;
                        c2.setOwnerName(owner);

                        // Moderators
                        c2.setModerators(t.getModerators());

                        // Administrators
                        c2.setAdmins(t.getAdmins());

                        // Roles of the current user in the selected channel are synced from the
                        // fresh lists, adding or removing each role as needed.
                        ChannelUser u = channelPermissions.getChannelUser();
                        if (c2.isSame(channelPermissions.getContact()) && u != null) {
                            String me = ImageUtils.nullToEmpty(u.getName());
                            if (c2.isModerator(me)) {
                                channelPermissions.addRole(me, ContactRole.ROLE_MODER);
                            }
                            else {
                                channelPermissions.removeRole(me, ContactRole.ROLE_MODER);
                            }
                            if (c2.isAdmin(me)) {
                                channelPermissions.addRole(me, ContactRole.ROLE_ADMIN);
                            }
                            else {
                                channelPermissions.removeRole(me, ContactRole.ROLE_ADMIN);
                            }
                        }

                        // This is the state before this reply, so the first successful load always
                        // posts a list event even when nothing changed.
                        boolean enabled = c2.isAdminDetailsLoaded();
                        c2.setAdminDetailsLoaded(true);
                        c2.setAdminDetailsLoading(false);

                        if (adminChanged || ownerChanged || !enabled) {
                            post(new ContactListEvent2(false, c2, false, connectionState.isThrottled()));
                        }
                    }
                    // Posted whether or not the channel still exists; the flag is true on failure.
                    post(new NameFlagEvent(t.getChannelName(), !t.isSuccess()));
                }
            });
    }

    private void connectChannel(Channel c) {
        // The connecting flag stays set only for the connect call; the channel is marked connected
        // without checking its result.
        c.setConnecting(true);
        Account a = accounts.getLastAccount();
        NetworkCoreEnvironment env = networkEnvironment.get();
        env.getLoginServerConnector().connect(a, c);
        c.setConnecting(false);
        c.setConnected(true);
        post(new ChannelActivityEvent(c));
    }

    private void setIgnoreUntrusted(Channel channel, boolean value) {
        if (isAccountSignedIn() || !isSessionActive()) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        ChannelContact c = db.findChannelContact(channel.getName());
        if (c == null) {
            return;
        }
        NetworkCoreEnvironment env = networkEnvironment.get();
        // At connector state 1 or below the flag is applied and saved directly, with no timer.
        if (env.getLoginServerConnector().getState() <= 1) {
            c.setIgnoreUntrusted(value);
            MessageManager messageManager = getMessageManager();
            messageManager.onContactChanged(c);
            post(new ContactListEvent2(true, c, false, connectionState.isThrottled()));
            db.saveChanges();
            checkLoginServer();
            return;
        }
        // A false result means no request is started and nothing is saved.
        if (!c.requestIgnoreUntrusted(value)) {
            return;
        }
        getMessageManager().onContactChanged(c);
        db.saveChanges();
        checkLoginServer();
        final EditBuddyList request = EditBuddyList.channelIgnoreUntrusted(env, c, value);
        final String userId = getNetworkId();
        // The change stays pending until confirmed. After 30000 ms, or on failure, an entry still
        // pending for the same session and id gets applyFiveAction(true).
        powerManager.get().startRepeatingTimer(30000L, now -> {
            runInBackground(() -> {
                if (isSessionActive() && userId.equals(getNetworkId())) {
                    BaseContact2 c1 = db.findChannelContact(channel.getName());
                    if (c1 != null && c1.isIgnoreUntrustedPending()) {
                        c1.applyFiveAction(true);
                        logger.warn("(SMART) Failed to set ignore untrusted flag for " + c1 + " (timeout)");
                    }
                }
            });
        }, "check async ignore untrusted");
        logger.info("(SMART) Starting to set ignore untrusted flag for " + c);
        request.start(commandRunner, () -> {
                if (isSessionActive() && !request.isSuccess() && userId.equals(getNetworkId())) {
                    BaseContact2 c1 = db.findChannelContact(channel.getName());
                    if (c1 != null && c1.isIgnoreUntrustedPending()) {
                        c1.applyFiveAction(true);
                        logger.warn("(SMART) Failed to set ignore untrusted flag for " + c1 + " (" + request.getError() + ")");
                    }
                }
            });
    }

    private void blockUserTimed(String channelName, String userName, long millis) {
        if (ImageUtils.isNullOrEmpty(channelName) || ImageUtils.isNullOrEmpty(userName)) {
            return;
        }
        ContactListImpl db = getContactsProvider();
        Channel c = db.findChannelContact(channelName);
        if (c == null || c.getAccessLevel() != 2) {
            return;
        }
        if (millis > 0) {
            // The log shows whole seconds; 90000 ms logs as 90 s. A value of 0 or below is logged
            // with no duration.
            logger.info("Blocking user " + userName + " in " + c + " for " + (millis / 1000) + " s");
        }
        else {
            logger.info("Blocking user " + userName + " in " + c);
        }
        NetworkCoreEnvironment env = networkEnvironment.get();
        ChannelCommandRequest t = new ChannelCommandRequest(env, c, 1, userName, millis);
        t.start(commandRunner, () -> {
                if (t.isSuccess()) {
                    c.addBlockedUser(userName);
                    History currentHistory = history;
                    if (currentHistory != null) {
                        currentHistory.onUserBlockChanged(c, userName, true, millis);
                    }
                    // If the blocked user is the one selected in this channel, addContact runs
                    // again with the selected contact.
                    Contact contact = channelPermissions.getContact();
                    if (contact != null && contact.isSame(c) && BaseContact2.namesEqual(userName, channelPermissions.getUserName())) {
                        addContact(contact);
                    }
                    post(new NameFlagEvent(c.getName(), false));
                    post(new ChannelAdminUserListEvent(1, c.getName(), userName, getNetworkUrl()));
                    ChannelLog.logChannelEvent("Blocked user ", userName, " in ", c, this.logger);
                }
                else {
                    post(new ChannelInfoEvent(c, userName, 1));
                    logger.warn("Failed to block user " + userName + " in " + c + " (" + t.getError() + ")");
                }
            });
    }

    private void applyTimeouts() {
        // Set socket timeouts
        boolean urgent = networkEnvironment.get().isUrgent();
        // The current values are read before the setters below overwrite them; the change test
        // further down compares old against new.
        int ka1 = ClientConfig.getKeepAliveTimeout();
        int mt1 = ClientConfig.getMaxTimeoutValue();
        int st1 = ClientConfig.getSocketTimeout();
        int rlka1 = ClientConfig.getRetryDelay();
        // Config values are in seconds and ClientConfig takes milliseconds; 30 becomes 30000.
        int ka2 = config.getIntSetting32().getValue() * 1000;
        int mt2 = config.getIntSetting27().getValue() * 1000;
        int st2 = config.getIntSetting28().getValue() * 1000;
        int rlka2 = config.getIntSetting37().getValue() * 1000;

        // The TCP-only flag comes from a different setting depending on urgent mode.
        boolean onlyTcp = (urgent ? config.getBooleanSetting25() : config.getBooleanSetting119()).getValue();
        ClientConfig.setKeepAliveTimeout(ka2);
        ClientConfig.setMaxTimeout(mt2);
        ClientConfig.setSocketTimeout(st2);
        ClientConfig.setRetryDelay(rlka2);

        // Check "enable TLS" setting
        boolean tls = config.getBooleanSetting17().getValue();
        LoginServerConnector connector = networkEnvironment.get().getLoginServerConnector();
        // The TLS flag is applied only when it differs from both connector flags.
        if ((tls != connector.isConnected()) && (connector.isSignedIn() != tls)) {
            connector.setTls(tls);
            logger.info("Enable TLS changed to " + tls);

            // Relogin to apply the new TLS setting
            if ((connectionState.isOnline() || connectionState.isConnecting()) && !connectionState.isDisconnecting()) {
                logger.info("Relogin to apply new TLS setting");
                reloginIfRequired();
                return;
            }
        }

        // If we are in the right status
        if ((connectionState.isOnline() || connectionState.isConnecting()) && !connectionState.isDisconnecting()) {
            // Check timeouts
            boolean changed = (urgent ? (!(mt1 == mt2) || !(rlka1 == rlka2)) : (!(ka1 == ka2) || !(st1 == st2)));

            // Check server
            NetworkCoreEnvironment env = networkEnvironment.get();
            Server server = env.getServer();
            if (server.isTcpOnly() != onlyTcp) {
                // Something changed
                logger.info("TCP only set to " + onlyTcp);
                server.setTcpOnly(onlyTcp);

                if (onlyTcp) {
                    (new DisableUdpCommand(env)).start(null);
                }
                else {
                    // Addresses are reloaded before UDP is enabled again, since UDP was turned off
                    // while TCP-only was on.
                    server.setAddresses(networkEnvironment.get().getAddresses());

                    (new EnableUdpSetting(env)).start(null);
                }
            }

            // If timeouts changed, refresh the connection
            if (changed) {
                logger.info("Timeouts set to snka wifi: " + mt2 + "; snka mobile: " + ka2 + "; rlka wifi: " + rlka2 + "; rlka mobile: " + st2);
                refreshIfRunning();
            }
        }
    }
}
