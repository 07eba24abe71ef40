package com.seldezo.client.core;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.core.events.ContactListEvent2;
import com.seldezo.client.core.events.HistoryItemImageEvent;
import com.seldezo.client.core.events.HistoryItemsEvent;
import com.seldezo.client.core.events.HistoryListEvent;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.HistoryCleaner;
import com.seldezo.client.history.HistoryDisplayNameFactory;
import com.seldezo.client.history.HistoryStore;
import com.seldezo.config.ConfigEntry;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.UpsellTagDebouncer;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.EventBus;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.History;
import com.seldezo.history.HistoryItem;
import com.seldezo.lifecycle.ForegroundBackgroundHandler;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.platform.StringHelper;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.ui.notifications.NotificationItemImpl;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.TriggerQueue;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.ObjectList;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;
import org.json.JSONObject;

@Singleton
public final class CoreClient implements RecentsEvents, EventBus,
        ForegroundBackgroundHandler, PhoneCallStateMonitorEvents {

    private static final int MAX_RETRIES = 3;
    private final OnlineStatusController connectionState;
    private final UpsellTagDebouncer upsellTagDebouncer;
    /**
     * Lazy dependencies are resolved on the first get() call.
     */
    private final Lazy<PowerManager> powerManager;
    private final Lazy<CodecFactory> codecFactory;
    private final Lazy<MessageNotificationManager> messageNotifications;
    private final Lazy<Diagnostics> diagnostics;
    private final Lazy<DisplayNames> displayNames;
    private final PinMessageProcessor pinMessageProcessor;
    private final Accounts accounts;
    private final Crypto crypto;
    private final ObjectList clock;

    private long lastEventTime;
    private final ConfigEntry<Boolean> autoConnect;
    private final ConfigEntry<Boolean> adhocsEnabled;
    private final ConfigEntry<Boolean> channelsEnabled;
    private final ConfigEntry<Boolean> fourthBooleanConfig;
    private final ConfigEntry<Boolean> fifthBooleanConfig;
    private final ConfigEntry<Boolean> sixthBooleanConfig;
    private final ConfigEntry<Boolean> seventhBooleanConfig;
    private final ConfigEntry<Boolean> eighthBooleanConfig;
    private final ConfigEntry<Integer> connectionTimeout;
    private TriggerQueue cancelToken;

    /**
     * Replaced only while holding this object's lock. A null value means no history is open.
     */
    private History history;
    private final HistoryRetentionController historyStore;
    private final Logger logger;
    private int retryCount;
    private long lastSaveTime;
    private long lastFrequentReconnectTime;

    private final PushNotifications pushNotifications;
    private final MessageManager messageManager;
    private final ChannelAutoDisconnect channelAutoDisconnect;

    /**
     * Opens, reuses or closes the history for the last account, depending on client state. When
     * sync is true, the method waits until the history has finished loading. done runs once,
     * either here or through open, except on the early return below.
     */
    private void refreshHistory(boolean sync, Runnable done) {
        Account loginData = this.accounts.getLastAccount();
        String username = loginData.getDisplayLabel();
        String server = loginData.getAddress();

        boolean resumed = false;

        // The history field is read and replaced under this object's lock. The callbacks of the
        // anonymous store compare against it to ignore stores that are no longer current.
        synchronized (this) {
            HistoryCleaner cleaner = this.historyStore.getCurrentSession();
            if (cleaner != null) {
                History currentHistory = this.history;
                if (currentHistory != null
                        && currentHistory.isSyncing()
                        && currentHistory.getMessageCount() > 0
                        && !this.hasPendingMessages()) {
                    cleaner.deleteOld(null, false, null);
                    // This path returns without running done, and the history is neither opened
                    // nor stopped.
                    return;
                }
            }
        }

        // A history is kept only while the client is in the foreground (or contacts are always
        // shown), there are unread and pending messages, and the account has a non-empty label. In
        // every other case the branch below closes it.
        if ((connectionState.isExplicitForeground() || this.alwaysShowContacts())
                && this.hasUnreadMessages()
                && this.hasPendingMessages()
                && !username.isEmpty()) {
            History current;
            synchronized (this) {
                History h = this.history;
                // A history opened for another user or server is stopped and dropped before a new
                // one is created, and the message manager is logged out with it.
                if (h != null && !h.hasItem(username, server)) {
                    this.history.stop();
                    this.setHistory(null);
                    this.messageManager.onLogout();
                }

                if (this.history == null) {
                    ContactListImpl contactManager = this.getContactsProvider();
                    HistoryDisplayNameFactory f = new HistoryDisplayNameFactory(contactManager, ServiceLocator.getLocalizer(), loginData, this.displayNames.get());
                    // The store is bound to this account's label and server. All of its callbacks
                    // act only while it is CoreClient.this.history.
                    HistoryStore newHistory = new HistoryStore(this.logger, this.crypto, f, username, server, this.autoConnect.getValue(), this.channelsEnabled.getValue(), this.adhocsEnabled.getValue()) {
                        private static final int NO_TIMER = -1;
                        private static final int BATCH_SIZE = 50;
                        private static final int THROTTLE_MS = 100;
                        // The account label and server joined by "@", used in log lines. For
                        // example, "user" and "host" give "user@host", and an empty or null server
                        // gives just "user".
                        private final String label = StringHelper.nullToEmpty(username) + (StringHelper.isNullOrEmpty((CharSequence) server) ? "" : "@" + server);
                        private final ArrayList<BaseHistoryItem> pendingItems = new ArrayList<>();
                        private final ArrayList<BaseHistoryItem> pendingRemovals = new ArrayList<>();
                        private final Object lock = new Object();
                        // The id of the pending throttle timer, or -1 when none is pending. It is
                        // read and written under lock, except in scheduleThrottle, which is always
                        // called with lock held.
                        private long throttleId = -1L;

                        private void scheduleThrottle(HistoryStore historyStore) {
                            this.throttleId = CoreClient.this.powerManager.get().startRepeatingTimer(100L, (id) -> {
                                // The store may have been replaced since the timer started. Only
                                // the current history's timer delivers anything.
                                if (historyStore == CoreClient.this.history) {
                                    ArrayList newPendingItems;
                                    ArrayList removals;
                                    synchronized(this.lock) {
                                        // A timer that was cancelled or replaced can still fire.
                                        // Checking the id under the lock stops an old tick from
                                        // draining a queue that now belongs to a newer timer.
                                        if (this.throttleId != id) {
                                            return;
                                        }

                                        // Resetting the id here also makes any later tick of this
                                        // repeating timer return at the check above.
                                        this.throttleId = -1L;
                                        newPendingItems = new ArrayList<>(this.pendingItems);
                                        removals = new ArrayList<>(this.pendingRemovals);
                                        this.clearPending();
                                    }

                                    // The queues are copied and cleared under the lock, but
                                    // delivery happens outside it, so new changes can be queued
                                    // while this batch is being processed.
                                    this.notifyItems(historyStore, newPendingItems, null, removals);
                                }
                            }, "history download throttle");
                        }

                        private void clearPending() {
                            this.pendingItems.clear();
                            this.pendingRemovals.clear();
                        }

                        private void cancelThrottle() {
                            if (this.throttleId >= 0L) {
                                CoreClient.this.powerManager.get().stopTimer(this.throttleId);
                                this.throttleId = -1L;
                            }
                        }

                        @Override
                        public void onLoaded(HistoryStore historyStore) {
                            synchronized(CoreClient.this) {
                                // Only the current store may clear the history. A callback from a
                                // store that was already replaced does nothing.
                                if (CoreClient.this.history != historyStore) {
                                    return;
                                }

                                CoreClient.this.setHistory(null);
                            }

                            // Queued status updates and the pending timer are dropped, so nothing
                            // from the closed store is delivered afterwards.
                            synchronized(this.lock) {
                                this.clearPending();
                                this.cancelThrottle();
                            }

                            Char.appendAndLog2(new StringBuilder("(HISTORY) Closed history of "), this.label, CoreClient.this.logger);
                            EventUtils.postEvent(42, CoreClient.this);
                            contactManager.resetSilence();
                            contactManager.resetMuteStates();
                        }

                        @Override
                        public void onStopped(HistoryStore What) {
                            if (CoreClient.this.history == What) {
                                Char.appendAndLog2(new StringBuilder("(HISTORY) Finished loading history of "), this.label, CoreClient.this.logger);
                                EventUtils.postEvent(42, CoreClient.this);
                                // Runs flushLoginManager only if this store is still current when
                                // the background task runs.
                                CoreClient.this.runInBackground(() -> {
                                    if (What == CoreClient.this.history) {
                                        CoreClient.this.flushLoginManager();
                                    }

                                });
                            }
                        }

                        @Override
                        public void onReset(HistoryStore historyStore) {
                            if (CoreClient.this.history == historyStore) {
                                // Updates queued for the previous content are discarded when the
                                // store resets.
                                synchronized(this.lock) {
                                    this.clearPending();
                                    this.cancelThrottle();
                                }

                                Char.appendAndLog2(new StringBuilder("(HISTORY) Loading history of "), this.label, CoreClient.this.logger);
                                EventUtils.postEvent(42, CoreClient.this);
                            }
                        }

                        @Override
                        public Contact getContact(HistoryItem item) {
                            // A null item has no contact.
                            return item != null ? item.resolveContact(contactManager) : null;
                        }

                        @Override
                        public void onListChanged(HistoryStore historyStore, List<BaseHistoryItem> updated) {
                            if (CoreClient.this.history == historyStore) {
                                CoreClient.this.runInBackground(() -> {
                                    if (CoreClient.this.history == historyStore) {
                                        // Saved items are cleared on every contact first and then
                                        // rebuilt from the updated list. The event is posted only
                                        // if a clear or an add reported a change.
                                        boolean hasChanges = (Boolean)contactManager.fold(Boolean.FALSE, (v, value) -> {
                                            return v.clearSavedItems() | value;
                                        });

                                        for(int i = 0; i < updated.size(); ++i) {
                                            BaseHistoryItem item = updated.get(i);
                                            if (item.isSaved()) {
                                                BaseContact2 c2 = (BaseContact2)item.resolveContact(contactManager);
                                                if (c2 != null) {
                                                    hasChanges |= c2.addSavedItem(item);
                                                }
                                            }
                                        }

                                        if (hasChanges) {
                                            CoreClient.this.post(new ContactListEvent2(true, true, false, CoreClient.this.connectionState.isThrottled()));
                                        }

                                    }
                                });
                            }
                        }

                        private void notifyItems(HistoryStore historyStore, List<HistoryItem> items, List<HistoryItem> added, List<HistoryItem> removed) {
                            CoreClient.this.runInBackground(() -> {
                                // The store may have been replaced between scheduling and running
                                // on the background thread, so the check is repeated here.
                                if (historyStore == CoreClient.this.history) {
                                    if (added != null || removed != null) {
                                        // Contact state is updated from added and removed before
                                        // HistoryItemsEvent is posted, so listeners see the
                                        // applied changes.
                                        CoreClient.this.applyHistoryChanges(added, removed);
                                    }

                                    CoreClient.this.post(new HistoryItemsEvent(items, added, removed, false));
                                    ArrayList changedContacts = null;
                                    if (added != null) {
                                        MessageNotificationManager manager = CoreClient.this.messageNotifications.get();
                                        // Notifications are raised only when this value is
                                        // non-null. Saved-item handling below runs either way.
                                        String username = CoreClient.this.getAccount().getPasswordHash();

                                        for (BaseHistoryItem item : (List<BaseHistoryItem>) (List) added) {
                                            BaseContact2 c = (BaseContact2)item.resolveContact(contactManager);
                                            if (c == null) {
                                                continue;
                                            }
                                            c.onHistoryItemAdded(item);
                                            if (username != null) {
                                                String text = item.getText();
                                                if (text != null) {
                                                    // Contacts of type 0 are notified through the
                                                    // channel path. All other types get an item
                                                    // notification.
                                                    if (c.getType() == 0) {
                                                        manager.notifyChannel(text, c.getName(), username);
                                                    } else {
                                                        manager.notifyItemForAccount(new NotificationItemImpl(item.getId(), item.getContactName(), item.getContactType(), item.getAuthor(), ServiceLocator.getLocalizer(), item.getAuthorDisplayName()), text, username);
                                                    }
                                                }
                                            }

                                            if (!item.isSaved()) {
                                                continue;
                                            }
                                            c.onSavedItemAdded(item);
                                            // The contact is added to the changed list only if it
                                            // actually holds the item as saved after
                                            // onSavedItemAdded.
                                            if (!c.containsSavedItem(item)) {
                                                continue;
                                            }
                                            if (changedContacts == null) {
                                                changedContacts = new ArrayList<>();
                                            }

                                            // changedContacts is created only when needed and kept
                                            // in contact-list order, so a ContactListEvent2 is
                                            // posted only when at least one contact changed.
                                            CollectionUtils.addSorted(ContactListImpl.getSortComparator(), changedContacts, c);
                                        }
                                    }

                                    if (items != null) {
                                        for (BaseHistoryItem itemx : (List<BaseHistoryItem>) (List) items) {
                                            if (!itemx.isSaved()) {
                                                continue;
                                            }
                                            BaseContact2 c = (BaseContact2)itemx.resolveContact(contactManager);
                                            if (c == null || !c.addSavedItem(itemx)) {
                                                continue;
                                            }
                                            if (changedContacts == null) {
                                                changedContacts = new ArrayList<>();
                                            }

                                            CollectionUtils.addSorted(ContactListImpl.getSortComparator(), changedContacts, c);
                                        }
                                    }

                                    if (removed != null) {
                                        for (BaseHistoryItem itemx : (List<BaseHistoryItem>) (List) removed) {
                                            // Hidden items are skipped entirely, including
                                            // onHistoryItemRemoved.
                                            if (itemx.isHidden()) {
                                                continue;
                                            }
                                            BaseContact2 c = (BaseContact2)itemx.resolveContact(contactManager);
                                            if (c == null) {
                                                continue;
                                            }
                                            c.onHistoryItemRemoved(itemx);
                                            boolean needsSave = itemx.isSaved();
                                            // A contact counts as changed either when an item that
                                            // is no longer saved is still in its saved set, or
                                            // when a saved item is newly added to it.
                                            if (!needsSave && c.containsSavedItem(itemx) || needsSave && c.addSavedItem(itemx)) {
                                                if (changedContacts == null) {
                                                    changedContacts = new ArrayList<>();
                                                }

                                                CollectionUtils.addSorted(ContactListImpl.getSortComparator(), changedContacts, c);
                                            }
                                        }
                                    }

                                    if (changedContacts != null) {
                                        CoreClient.this.post(new ContactListEvent2(true, changedContacts, false, CoreClient.this.connectionState.isThrottled()));
                                    }

                                }
                            });
                        }

                        @Override
                        public void onItemRemoved(HistoryStore historyStore, HistoryItem item) {
                            if (CoreClient.this.history == historyStore) {
                                CoreClient.this.runInBackground(() -> {
                                    if (historyStore == CoreClient.this.history) {
                                        CoreClient.this.processHistoryItem(item);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onItemsRemoved(HistoryStore historyStore, List<BaseHistoryItem> items) {
                            if (CoreClient.this.history == historyStore) {
                                CoreClient.this.runInBackground(() -> {
                                    if (historyStore == CoreClient.this.history) {
                                        for(int i = 0; i < items.size(); ++i) {
                                            BaseHistoryItem item = items.get(i);
                                            Contact c2 = item.resolveContact(contactManager);
                                            if (c2 != null) {
                                                c2.onHistoryItemRemoved(item);
                                            }
                                        }
                                    }

                                });
                            }
                        }

                        // Status-only updates are batched and delivered after a short delay or once a batch fills up.
                        @Override
                        public void onItemsChanged(HistoryStore historyStore, List<HistoryItem> items, List<HistoryItem> added, List<HistoryItem> removed) {
                            if (historyStore == CoreClient.this.history) {
                                // Calls that add items skip batching and are delivered at once.
                                // Pending status updates stay queued.
                                if (added == null || added.isEmpty()) {
                                    boolean flush = false;
                                    boolean throttle = false;
                                    ArrayList batchItems = null;
                                    ArrayList batchRemovals = null;
                                    synchronized(this.lock) {
                                        int i;
                                        if (items != null) {
                                            for(i = 0; i < items.size(); ++i) {
                                                BaseHistoryItem item = (BaseHistoryItem)items.get(i);
                                                if (this.hasStatus(item)) {
                                                    this.pendingItems.add(item);
                                                }
                                            }
                                        }

                                        if (removed != null) {
                                            for(i = 0; i < removed.size(); ++i) {
                                                BaseHistoryItem item = (BaseHistoryItem)removed.get(i);
                                                if (this.hasStatus(item)) {
                                                    this.pendingRemovals.add(item);
                                                }
                                            }
                                        }

                                        // While anything is pending, only the queued status items
                                        // are delivered. This call's own lists are not passed on
                                        // as they are.
                                        if (!this.pendingItems.isEmpty() || !this.pendingRemovals.isEmpty()) {
                                            this.cancelThrottle();
                                            // Fifty is the batch limit: once either queue reaches
                                            // 50 items it is delivered at once instead of waiting
                                            // for the timer, so a long burst cannot hold updates
                                            // back indefinitely.
                                            if (this.pendingItems.size() >= 50 || this.pendingRemovals.size() >= 50) {
                                                flush = true;
                                                batchItems = new ArrayList<>(this.pendingItems);
                                                batchRemovals = new ArrayList<>(this.pendingRemovals);
                                                this.clearPending();
                                            } else {
                                                // Every call that queues something cancels the old
                                                // timer and starts a new 100 ms one. Delivery
                                                // therefore happens 100 ms after the last status
                                                // change, unless a batch fills first.
                                                this.scheduleThrottle(historyStore);
                                            }
                                        } else {
                                            // Nothing is queued, from this call or earlier, so the
                                            // call's own lists are delivered unchanged and
                                            // immediately.
                                            throttle = true;
                                        }
                                    }

                                    if (flush) {
                                        this.notifyItems(historyStore, batchItems, null, batchRemovals);
                                    } else if (throttle) {
                                        this.notifyItems(historyStore, items, added, removed);
                                    }
                                } else {
                                    this.notifyItems(historyStore, items, added, removed);
                                }
                            }

                        }

                        private boolean hasStatus(BaseHistoryItem item) {
                            // Status 0 means the item carries no status change, so it is not
                            // batched.
                            return item.getStatus() != 0;
                        }

                        @Override
                        public void onItemsReady(HistoryStore listener, List<HistoryItem> items) {
                            if (CoreClient.this.history == listener) {
                                CoreClient.this.post(new HistoryListEvent(items));
                            }

                        }

                        @Override
                        public void onAttachmentReady(HistoryStore listener, HistoryItem item, byte[] data, boolean success, String handlerData) {
                            if (listener == CoreClient.this.history) {
                                CoreClient.this.post(new HistoryItemImageEvent(item, data, success, handlerData));
                            }

                        }

                        @Override
                        public void onItemRestored(HistoryStore listener, HistoryItem item) {
                            // Restoring a hidden item changes no contact.
                            if (!item.isHidden() && CoreClient.this.history == listener) {
                                CoreClient.this.runInBackground(() -> {
                                    if (CoreClient.this.history == listener) {
                                        BaseContact2 contact = (BaseContact2)item.resolveContact(contactManager);
                                        if (contact != null) {
                                            boolean hasChanges = false;
                                            boolean needsSave = item.isSaved();
                                            // Same saved-state test as for removed items in
                                            // notifyItems.
                                            if (!needsSave && contact.containsSavedItem(item) || needsSave && contact.addSavedItem(item)) {
                                                hasChanges = true;
                                            }

                                            if (hasChanges) {
                                                CoreClient.this.post(new ContactListEvent2(true, contact, false, CoreClient.this.connectionState.isThrottled()));
                                            }

                                        }
                                    }
                                });
                            }

                        }
                    };
                    // open receives done, which is why resumed is set below: done is then not run
                    // again at the end of the method.
                    newHistory.open(this.accounts.getCounterEntry(), this.accounts.getRetryEntry(), this.accounts.getPriorityEntry(), this.accounts.getSizeEntry(), this.accounts.getMaxEntry(), this.accounts.getLimitEntry(), this.accounts.getTimeoutEntry(), done);
                    this.setHistory(newHistory);
                    resumed = true;
                } else {
                    // An existing history for the same account is kept, but the three current
                    // config values are applied to it again.
                    this.history.setAutoDelete(this.autoConnect.getValue());
                    this.history.setEnabled(this.channelsEnabled.getValue());
                    this.history.setSilent(this.adhocsEnabled.getValue());
                }
                current = this.history;
            }

            // Polling happens after the lock is released. Callbacks such as onLoaded synchronize
            // on this object, and holding the lock while waiting would block them.
            if (sync) {
                // Checks every 100 ms until loading ends. A null history exits at once.
                while (current != null && current.isLoading()) {
                    BackgroundTask.sleep(100L);
                }
            }

            if (!resumed && done != null) {
                done.run();
            }
        } else {
            // Clears the history under the lock. The logout and done run outside it.
            synchronized(this) {
                if (this.history != null) {
                    this.history.stop();
                    this.setHistory(null);
                }
            }

            this.messageManager.onLogout();
            if (done != null) {
                done.run();
            }

        }
    }

    private void handleInvitations(JSONObject event, long contactTimestamp) {
        // Either array may be absent from the event. getChannelNames can return null, in which
        // case nothing is logged for that list.
        List<String> inviteChannels = ChannelInvitation.getChannelNames(event.optJSONArray("add"));
        List<String> leaveChannels = ChannelInvitation.getChannelNames(event.optJSONArray("rem"));
        if (inviteChannels != null) {
            if (inviteChannels.size() == 1) {
                String channel = (String)inviteChannels.get(0);
                Char.appendAndLog2(new StringBuilder("(SMART) Finished adding an incoming invitation to channel "), channel, this.logger);
            } else {
                this.logger.info("(SMART) Finished adding incoming invitations to channels " + inviteChannels);
            }
        }

        if (leaveChannels != null) {
            if (leaveChannels.size() == 1) {
                String channel = (String)leaveChannels.get(0);
                Char.appendAndLog2(new StringBuilder("(SMART) Finished removing an incoming invitation to channel "), channel, this.logger);
            } else {
                this.logger.info("(SMART) Finished removing incoming invitations to channels " + leaveChannels);
            }
        }

        ContactListImpl contactManager = this.getContactsProvider();
        // The timestamp is stored before isRefreshNeeded is checked, so the check takes the new
        // value into account.
        contactManager.setContactListTimestamp(contactTimestamp);
        if (contactManager.isRefreshNeeded()) {
            this.checkLoginServer();
        }

    }

    /**
     * The values are distinct powers of two, so they can be combined with | and tested with &.
     */
    public static class Flags {
        public static final int FLAG_ONE = 1;
        public static final int FLAG_TWO = 2;
        public static final int FLAG_FOUR = 4;

        private Flags() {
        }
    }
}
