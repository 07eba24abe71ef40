package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.ChannelHistoryEntry;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.config.ConfigEntry;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.client.core.events.ContactListEvent;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.client.core.events.RecentImageEvent;
import com.seldezo.client.core.invitations.InvitationManager;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ChannelOperationEvents;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.Recent;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.core.AppSection;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ScreenType;
import com.seldezo.core.SignInManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.History;
import com.seldezo.history.HistoryItem;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.Connection;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolParser;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.utils.StringHelper;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.HashUtils;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.ObjectList;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton client core. Asynchronous callbacks in this class capture getNetworkId() and compare
 * it again on completion, so results from an earlier session are dropped.
 */
@Singleton
public final class CoreClient implements RecentsEvents, EventBus, ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {
    private static final int MAX_RETRIES = 3;
    private long savedTimestamp;
    private History history;
    private boolean sessionActive;
    private final Recents recents;
    private final OnlineStatusController connectionState;
    private final ChannelAutoDisconnect channelAutoDisconnect;
    private final Logger logger;
    private final CommandRunner commandRunner;
    private final Emergency emergency;
    private final ObjectList clock;
    private final Accounts accounts;
    private final MessageManager messageManager;
    private final InvitationManager invitations;
    private final Lazy<NetworkCoreEnvironment> networkEnvironment;
    private final Lazy<ContactManager> contactManager2;
    private final Lazy<PowerManager> powerManager;
    private final Lazy<SignInManager> signInManager;
    private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload;
    private final Lazy<AnalyticsController> analyticsController;
    private final ServerEventListener serverEvents;
    private final SelectedContactState channelPermissions = new SelectedContactState();

    private final PictureCacheManager pictureCacheManager;

    private final PersistingProfileCache profileCache;

    private final ConfigEntry<Boolean> autoConnect;

    private final ConfigEntry<Boolean> alertsEnabled;

    private ChannelSessionState sessionState;

    /**
     * Adds a channel through the login server. The listener always receives a non-null contact:
     * when the channel is not in the list, a fresh ChannelContact2 is built just for the failure
     * call. Nothing is sent unless the client is fully signed in and not signing in or out.
     */
    private void addChannel(String name, String channelId, ChannelType type, boolean isListed,
                            boolean isLocked, String password, ChannelOperationEvents listener) {
        ContactListImpl contactList = getContactsProvider();
        ChannelContact2 contact = contactList.findChannel(name);
        if (contact == null) {
            logger.logError("Channel " + name + " is not in the contacts");
            if (listener != null) {
                listener.onFailure(new ChannelContact2(name), 6);
            }
            return;
        }

        if (!connectionState.isSignedIn() || connectionState.isSigningOut() || connectionState.isSigningIn()) {
            if (listener != null) {
                listener.onFailure(contact, 5);
            }
            return;
        }

        boolean noPassword = StringHelper.isNullOrEmpty((CharSequence) password);
        // A password hash is sent only for a listed, locked channel with a non-empty password. In
        // every other case null is sent.
        String hashedPassword = (noPassword || !isListed || !isLocked)
                ? null
                : HashUtils.hashPassword(password);
        Account account = accounts.getCurrent();
        NetworkCoreEnvironment environment = networkEnvironment.get();
        LoginServerConnector loginServer = environment.getLoginServerConnector();
        int add = loginServer.addChannel(account, name, channelId, type, isListed, isLocked, hashedPassword);
        // -1 means the channel was added
        if (add == -1) {
            post(new BaseEvent(48));
            contact.setChannelId(channelId);
            if (isListed) {
                contact.setLocked(isLocked);
            }
            contact.setType(type);
            post(new ContactListEvent2(true, contact, false, connectionState.isReconnecting()));
            // Servers of version 2 and up get the password hash as a separate edit. With older
            // servers, the enabled, locked and password flags are applied locally and the list is
            // saved here.
            if (loginServer.getVersion() > 1) {
                if (!noPassword) {
                    EditBuddyList.channelPasswordHash(environment, contact, hashedPassword).start((Runnable) null);
                }
            } else {
                contact.setEnabled(true);
                if (isLocked) {
                    if (!noPassword) {
                        contact.setPasswordHash(hashedPassword);
                        contact.setPasswordRejected(false);
                    }
                } else {
                    contact.setPasswordHash(null);
                    contact.setPasswordRejected(false);
                }
                contactList.save();
                onContactListChanged();
            }
            if (listener != null) {
                listener.onSuccess(contact);
            }
        } else if (listener != null) {
            listener.onFailure(contact, add);
        }
    }

    private void setContactFlag(Contact contact, boolean oftenUsed) {
        if (!isContactListReady() && (canUseContacts() || alwaysShowContacts())) {
            Contact c = getContactsProvider().find(contact);
            if (c != null) {
                String contactName = c.getName();
                if (!StringHelper.isNullOrEmpty((CharSequence) contactName)) {
                    accounts.getCurrent().getContactSettings().setOftenUsed(contactName, c.getType(), oftenUsed);
                }
                if (c.setOftenUsed(oftenUsed)) {
                    messageManager.onContactChanged(c);
                    post(new ContactListEvent2(true, c, false, connectionState.isReconnecting()));
                }
            }
        }
    }

    private void logChannelAnalytics(boolean connect, Channel channel) {
        analyticsController.get().trackChannelConnection(connect, channel.getAnalyticsType(), channel.getSubscriberCount());
    }

    /**
     * Does nothing without an active session or with an empty id. Flags left over from an earlier
     * connect, such as rejected password, kick and error, are cleared first.
     */
    public void connectChannel(String id, String password, boolean silent, boolean log) {
        if (!isSessionActive() || StringHelper.isNullOrEmpty((CharSequence) id)) {
            return;
        }
        ContactListImpl contactList = getContactsProvider();
        ChannelContact2 contact = contactList.getChannel(id);
        if (contact != null) {
            if (log) {
                logChannelAnalytics(true, contact);
            }
            contact.setPasswordRejected(false);
            contact.setSubscribed(true);
            contact.setTemporarilyDisconnected(false);
            contact.setKicked(false);
            contact.setError(0);
            NetworkCoreEnvironment environment = networkEnvironment.get();
            LoginServerConnector loginServer = environment.getLoginServerConnector();
            // Adhoc channels and servers of version 2 and up connect by request. Older servers use
            // a local SubscribeTask, followed by the history download and save below.
            if ((contact instanceof AdhocContact) || (loginServer.getVersion() > 1)) {
                contact.setStatus(6);
                notifyContactUpdated(contact);
                String s = getNetworkId();
                ChannelConnectRequest request = new ChannelConnectRequest(environment, contact.getName(), password, false);
                request.start(commandRunner, () -> {
                    if (isSessionActive() && s.equals(getNetworkId())) {
                        ChannelContact2 c = contactList.getChannel(id);
                        if (c != null && !request.isSuccessful()) {
                            logger.logError("Failed to connect to " + c + " (" + request.getError() + ")");
                        }
                    }
                    // The status goes back to 0 only if it is still 6. A status set while the
                    // request was running is kept. This check runs even when the session has
                    // changed.
                    if (contact.getStatus() == 6) {
                        contact.setStatus(0);
                        post(new ContactListEvent2(true, contact, false, connectionState.isReconnecting()));
                    }
                });
                return;
            }
            // The value passed in is stored as the hash exactly as given; no hashing happens on
            // this path.
            if (password != null) {
                contact.setPasswordHash(password);
            }
            contact.setEnabled(true);
            new SubscribeTask(environment, contact, 0).start(() -> {
                if (contact.isSameAs(emergency.getChannel())) {
                    emergency.onChannelSubscribed();
                }
            });

            // History is downloaded only for non-silent connects. It uses the start and end of the
            // first stored entry whose name matches the channel.
            if (hasActiveSession() && !silent) {
                accounts.getCurrent().getContactSettings().setConnected(id, true);
                Optional<ChannelHistoryEntry> first = accounts.getCurrent().getContactSettings().getChannelEntries().stream()
                        .filter(entry -> contact.matchesName(entry.getName()))
                        .findFirst();
                if (first.isPresent()) {
                    ChannelHistoryEntry p = new ChannelHistoryEntry(contact.getName(), true, first.get().getStart(), first.get().getEnd());
                    channelHistoryDownload.get().invoke(Collections.singletonList(p), false);
                }
            }

            contactList.save();
        }
    }

    /**
     * With servers of version 2 and up, startRename marks the contact as pending. A 30000 ms timer
     * and the request's failure callback both clear that flag. Each checks isRenaming first, so
     * only the first one to run posts the event and logs. Older servers rename locally and save at
     * once.
     */
    private void renameContact(String id, String newName, EditBuddyList subTask, Function1<String, BaseContact2> contactGetter) {
        if (hasActiveSession() || !isSessionActive()) {
            return;
        }
        BaseContact2 contact = contactGetter.invoke(id);
        if (contact == null) {
            return;
        }
        if (networkEnvironment.get().getLoginServerConnector().getVersion() > 1) {
            if (contact.startRename(newName)) {
                logger.logInfo("(SMART) Starting to rename " + contact);
                String netId = getNetworkId();
                powerManager.get().startTimer(30000L, evt -> runInBackground(() -> {
                    if (isSessionActive() && netId.equals(getNetworkId())) {
                        BaseContact2 c = contactGetter.invoke(id);
                        if (c != null && c.isRenaming()) {
                            c.setRenaming(false);
                            post(new ContactListEvent2(true, c, false, connectionState.isReconnecting()));
                            logger.logError("(SMART) Failed to rename " + c + " (timeout)");
                        }
                    }
                }), "check async user delete");
                subTask.start(commandRunner, () -> {
                    if (!isSessionActive() || subTask.isSuccessful() || !netId.equals(getNetworkId())) {
                        return;
                    }
                    BaseContact2 c = contactGetter.invoke(id);
                    if (c != null && c.isRenaming()) {
                        c.setRenaming(false);
                        post(new ContactListEvent2(true, c, false, connectionState.isReconnecting()));
                        logger.logError("(SMART) Failed to rename " + c + " (" + subTask.getError() + ")");
                    }
                });
            }
        } else {
            contact.rename(newName);
            getContactsProvider().save();
        }
        // This event is posted on every path past the lookup, even when startRename returned
        // false.
        post(new ContactListEvent2(true, contact, false, connectionState.isReconnecting()));
        recents.update();
    }

    private void setChannelImages(Channel ch, boolean enable) {
        if (hasActiveSession() || !isSessionActive()) {
            return;
        }
        ContactListImpl contactList = getContactsProvider();
        ChannelContact2 contact = contactList.findChannel(ch.getName());
        if (contact == null) {
            return;
        }
        Logger log = this.logger;
        NetworkCoreEnvironment env = networkEnvironment.get();
        if (env.getLoginServerConnector().getVersion() > 1) {
            // A false result means no request, timer or event is started.
            if (!contact.startImagesChange(enable)) {
                return;
            }
            EditBuddyList subTask = EditBuddyList.channelImages(env, contact, enable);
            String s = getNetworkId();
            powerManager.get().startTimer(30000L, evt ->
                    runInBackground(() -> {
                        if (isSessionActive() && s.equals(getNetworkId())) {
                            BaseContact2 c = contactList.findChannel(ch.getName());
                            if (c == null || !c.isImagesChangePending()) {
                                return;
                            }
                            c.setImagesChangePending(false);
                            post(new ContactListEvent2(true, c, false, connectionState.isReconnecting()));
                            logger.logError("(SMART) Failed to change images flag for " + c + " (timeout)");
                        }
                    }
            ), "check async enable images");
            log.logInfo("(SMART) Starting to change images flag for " + contact);
            subTask.start(commandRunner, () -> {
                if (isSessionActive() && !subTask.isSuccessful() && s.equals(getNetworkId())) {
                    BaseContact2 c = contactList.findChannel(ch.getName());
                    if (c == null || !c.isImagesChangePending()) {
                        return;
                    }
                    c.setImagesChangePending(false);
                    post(new ContactListEvent2(true, c, false, connectionState.isReconnecting()));
                    logger.logError("(SMART) Failed to change images flag for " + c + " (" + subTask.getError() + ")");
                }
            });
        } else {
            contact.setImagesEnabled(enable);
            post(new ContactListEvent2(true, contact, false, connectionState.isReconnecting()));
            contactList.save();
            onContactListChanged();
        }
    }

    // The update may be async
    private void setChannelValue(Channel ch, int value, Function1<Boolean, Unit> callback) {
        ContactListImpl contactList = getContactsProvider();
        ChannelContact2 contact = contactList.getChannel(ch.getName());
        if (contact == null) {
            if (callback != null) {
                callback.invoke(false);
            }
            return;
        }
        NetworkCoreEnvironment env = networkEnvironment.get();
        SetChannelAlertRequest cmd = new SetChannelAlertRequest(env, contact, value);
        cmd.start(null, () -> {
            if (cmd.isSuccessful()) {
                ChannelContact2 c = contactList.getChannel(ch.getName());
                if (c != null) {
                    c.setAlertMode(value);
                    if (callback != null) {
                        callback.invoke(true);
                    }
                    return;
                }
            }
            if (callback != null) {
                callback.invoke(false);
            }
        });
    }

    public boolean startTalking(Contact contact, AppSection initialSection) {
        return startTalkingAs(contact, null, null, initialSection);
    }

    /**
     * A null name and user fall back to the defaults used by selectContact.
     */
    public boolean startTalkingAs(Contact contact, String name, ChannelUser user, AppSection initialSection) {
        return startTalkingFrom(contact, name, user, initialSection, ScreenType.TalkScreen);
    }

    public boolean startTalkingFrom(Contact contact, String name, ChannelUser user, AppSection initialSection, ScreenType initialScreen) {
        return selectContact(contact, name, user, initialSection, initialScreen);
    }

    /**
     * Reports true when either the last activity time or the network id differs from the captured
     * values. Callers use this to tell whether a snapshot is stale.
     */
    private boolean hasChanged(long lastSeen, String netId) {
        return lastSeen != getLastActivityTime() || !getNetworkId().equals(netId);
    }

    /**
     * Runs in the background. comments may be shorter than ids, and missing entries become null.
     * List events are posted once per batch, and only if at least one contact was subscribed.
     */
    public void addInvitations(List<String> ids, List<String> comments) {
        runInBackground(() -> {
            ArrayList<Contact> contacts = new ArrayList<Contact>();
            for (int i = 0; i < ids.size(); ++i) {
                String comment = (comments.size() > i) ? comments.get(i) : null;
                ChannelContact2 contact = subscribeContact(ids.get(i), comment, false, true, AnalyticsEventWrapper.EventSource.INVITATION);
                if (contact != null) {
                    contacts.add(contact);
                }
            }
            if (!contacts.isEmpty()) {
                post(new ContactListEvent(contacts));
                post(new ContactListEvent2(true, contacts, true, connectionState.isReconnecting()));
                recents.update();
                // Only servers older than version 2 need the explicit contact list change
                // notification.
                if (networkEnvironment.get().getLoginServerConnector().getVersion() < 2) {
                    onContactListChanged();
                }
            }
        });
    }

    public void startInvitationWithAddresses(String errorMessage, String[] addresses) {
        invitations.setErrorMessage(errorMessage);
        invitations.setAddresses(addresses);
        invitations.start(new ClientInvitationHandler(this, signInManager.get(), accounts));
    }

    public void startInvitation(String inviteLink) {
        invitations.setLink(inviteLink);
        invitations.start(new ClientInvitationHandler(this, signInManager.get(), accounts));
    }

    // <Parse commands>

    private void handleCommands(boolean personal, Connection connection, ProtocolParser parser, JSONObject s, boolean hasKey) {
        JSONArray commands = s.optJSONArray("commands");
        if (commands == null) {
            return;
        }
        // Entries that are not JSON objects are skipped, and the rest are dispatched in array
        // order.
        for (int i = 0; i < commands.length(); i++) {
            JSONObject command = commands.optJSONObject(i);
            if (command != null) {
                dispatchCommand(personal, connection, parser, command, hasKey);
            }
        }
    }

    // </Parse commands>

    @Override
    public void onRecentChanged(Recent r, byte[] imageBytes, boolean offlineImage, String newName) {
        post(new RecentImageEvent(r, imageBytes, offlineImage, newName));
    }

    @Override
    public void onRecentSelected(Recent r) {
        if (r != null) {
            Contact contact = r.getContact();
            if (contact != null) {
                contactManager2.get().openContact(contact);
            }
        }
    }

    /**
     * Queues a command that cannot be handled yet because a key is missing. It returns false,
     * queuing nothing, when the sorted queue already holds an equal entry by
     * ContactRequestEntry.comparator(), so duplicates never get a second timer. A queued entry
     * lives for at most 10000 ms; after that its connection is closed.
     */
    private boolean queueMummifiedCommand(String cmd, Contact contact, boolean personal, Connection connection, ProtocolParser parser, JSONObject command) {
        // Hold the command back until it is taken out of the queue or the timeout fires.
        ContactRequestEntry entry = new ContactRequestEntry(contact, personal, connection, parser.getTimestamp(), command);
        // The listeners list is always read and changed under its own lock, both here and in the
        // timer callback, because the timer runs on another thread.
        synchronized (listeners) {
            if (!CollectionUtils.insertSorted(ContactRequestEntry.comparator(), listeners, entry)) {
                // A similar entry is already in the queue.
                return false;
            }
        }
        logger.logInfo("Mummifying " + cmd + " for " + contact + " (missing key)");
        entry.setTimer(powerManager.get().startTimer(10000L, evt -> {
            synchronized (listeners) {
                // removeSorted returns null when the entry has already left the queue. In that
                // case the timer does nothing, so the connection is closed only for entries that
                // actually timed out.
                if (CollectionUtils.removeSorted(ContactRequestEntry.comparator(), listeners, entry) == null) {
                    // The entry has already been taken out of the queue.
                    return;
                }
            }
            logger.logError("Removing mummified " + cmd + " for " + entry.getContact() + " (timeout)");
            Connection c = entry.getConnection();
            if (c != null) {
                c.close();
            }
        }, "mummified command " + cmd));
        return true;
    }

    private Unit handleAutoDisconnect(Boolean active) {
        // Only an explicit FALSE stops auto-disconnect. TRUE leaves it as it is.
        if (active.equals(Boolean.FALSE)) {
            channelAutoDisconnect.cancel();
        }
        return Unit.INSTANCE;
    }

    private void setChannelRole(Channel channel, String id, ContactRole role) {
        // The cached permissions are updated only when this channel is the selected one.
        if (channel.isSameAs(channelPermissions.getContact())) {
            channelPermissions.setUserRole(id, role);
        }
        messageManager.onUserRoleChanged(channel, id, role);
        channel.setUserRole(id, role);
    }

    /*----- Deferred jobs -----*/

    private final List<ContactRequestEntry> listeners = new ArrayList<>();
    /**
     * pendingContacts is kept sorted by ContactListImpl.comparator(). Its lock also guards
     * deferredActions, so the two lists always change together.
     */
    private final List<Contact> pendingContacts = new ArrayList<>();
    private final List<Runnable> deferredActions = new ArrayList<>();

    private void enqueueContactUpdate(Contact contact, Runnable then) {
        boolean schedule;
        synchronized (pendingContacts) {
            // A run is scheduled only when the queue was empty before this insert. Later inserts
            // within the 100 ms window join the same batch instead of scheduling another
            // processPendingContacts.
            schedule = pendingContacts.isEmpty();
            boolean changed = CollectionUtils.insertSorted(ContactListImpl.comparator(), pendingContacts, contact);
            if (then != null) {
                deferredActions.add(then);
            }
            // Nothing is scheduled while signing out. The contact and any action still stay
            // queued.
            if (!connectionState.isSigningOut() && schedule && changed) {
                commandRunner.schedule(this::processPendingContacts, 100);
            }
        }
    }

    private void enqueueContactsUpdate(List<Contact> contacts, Runnable then) {
        // An empty list schedules nothing, and the follow-up action runs at once on the caller's
        // thread.
        if (contacts.isEmpty()) {
            if (then != null) {
                then.run();
            }
            return;
        }
        boolean schedule;
        synchronized (pendingContacts) {
            schedule = pendingContacts.isEmpty();
            boolean changed = false;
            for (Contact c : contacts) {
                changed |= CollectionUtils.insertSorted(ContactListImpl.comparator(), pendingContacts, c);
            }
            // In this batch form, the follow-up action is queued only if at least one contact was
            // newly inserted. The single-contact form queues it in every case.
            if (changed && then != null) {
                deferredActions.add(then);
            }
            if (!connectionState.isSigningOut() && schedule && changed) {
                commandRunner.schedule(this::processPendingContacts, 100);
            }
        }
    }

    private final LongHolder channelResubscribeTimer = new LongHolder(0L);

    /**
     * Sends delivery notifications for a new history item together with whatever other pending
     * items collectPending adds to the same list. Items that cannot be sent now are queued on
     * their contact instead. flushLoginManager runs either after the receipt request completes in
     * the same session, or at once when nothing was added to the request.
     */
    private void notifyHistoryItem(BaseHistoryItem item) {
        // The history object is captured so the receipt callback can ignore results that arrive
        // after this.history has been replaced.
        final History history = this.history;
        if (history == null || item == null) {
            return;
        }
        ArrayList<HistoryItem> items = new ArrayList<>();
        items.add(item);
        history.collectPending(300000L, 50, items, autoConnect.getValue(), true, true, true, true);
        final String netId = getNetworkId();
        final ContactListImpl contacts = getContactsProvider();
        ReceiptRequest req = new ReceiptRequest(networkEnvironment.get(), (receipt, contact, data, error) ->
                runInBackground(() -> {
                    if (data == null || history != this.history || !netId.equals(getNetworkId())) {
                        return;
                    }
                    int type = data.getType();
                    String text = data.getId();
                    // For type 8 items, the log shows the contact id rather than the message id.
                    // The loop below uses the same rule.
                    String from = (type == 8) ? data.getContactId() : text;
                    Contact found = contacts.find(contact);
                    if (found == null || !found.isValid()) {
                        logDeliveryStatus(data.getType(), from, "failed (contact not found)", true, true);
                        long ts = ServerClock.now();
                        recents.setMessageStatus(contact, text, 1, ts);
                        history.setMessageStatus(data, 1, ts);
                        return;
                    }
                    if (receipt) {
                        logDeliveryStatus(data.getType(), from, "notified", true, false);
                        long ts = ServerClock.now();
                        recents.setMessageStatus(found, text, 3, ts);
                        history.setMessageStatus(data, 3, ts);
                        return;
                    }
                    logDeliveryStatus(data.getType(), from, "failed to notify", true, true);
                    // An "inbox full" error does not mark the message as failed; the contact is
                    // told instead. While the session is active, such a message is queued again,
                    // as is any failure on a contact with queueing enabled.
                    boolean fullInbox = StringHelper.emptyIfNull(error).equals("inbox full");
                    if (!fullInbox) {
                        recents.setMessageFailed(found, text, isSessionActive());
                        history.setMessageFailed(data, isSessionActive());
                    } else {
                        found.onInboxFull();
                    }
                    if (isSessionActive() && (fullInbox || found.isQueueingEnabled())) {
                        // Keep the message queued on the contact
                        found.queueMessage(data);
                    }
                })
        );
        for (int i = 0; i < items.size(); i++) {
            BaseHistoryItem o = (BaseHistoryItem) items.get(i);
            String fromId = o.getContactId();
            String text = o.getId();
            BaseContact2 contact = (BaseContact2) o.getContact(contacts);
            int type = o.getType();
            String displayText = (type == 8) ? fromId : text;
            if (contact == null || !contact.isValid()) {
                logDeliveryStatus(type, displayText, "failed (contact not found)", true, true);
                long ts = ServerClock.now();
                recents.setMessageStatus(recents.getContact(o), o.getId(), 1, ts);
                history.setMessageStatus(o, 1, ts);
                continue;
            }
            if (StringHelper.isNullOrEmpty((CharSequence) fromId) || StringHelper.isNullOrEmpty((CharSequence) text)) {
                logDeliveryStatus(type, displayText, "failed (missing an id)", true, true);
                long ts = ServerClock.now();
                recents.setMessageStatus(contact, text, 1, ts);
                history.setMessageStatus(o, 1, ts);
            } else if (type == 1 && contact.isLocal() && !contact.isSynced()) {
                long ts = ServerClock.now();
                recents.setMessageStatus(contact, text, 3, ts);
                history.setMessageStatus(o, 3, ts);
            } else if (contact.getStatus() == 1 && !contact.isAlwaysReachable()) {
                contact.queueMessage(o);
            } else if (req.add(o, contact, type, 1, fromId, ServerClock.now(), true)) {
                logDeliveryStatus(type, displayText, "notifying", true, false);
            } else {
                contact.queueMessage(o);
            }
        }
        // When the request is started, flushLoginManager runs only if neither the history nor the
        // network id changed while it was in flight.
        if (req.getCount() > 0) {
            req.start(commandRunner, () -> {
                if (history == this.history && netId.equals(getNetworkId())) {
                    flushLoginManager();
                }
            });
            return;
        }
        flushLoginManager();
    }
}
