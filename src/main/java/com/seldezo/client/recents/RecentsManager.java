/*
 * Keeps one Recent per contact for the loaded account, newest first, and mirrors the image data of
 * image recents into persistent storage through a background pump thread. loadAccount reads the
 * stored JSON array and the stored image ids, rebuilds recentsList and indexByKey, and starts a
 * new pump. The many addXxx entry points build a RecentItem in addHistoryRecent and pass it to
 * add, which replaces or prepends the contact's recent and queues image writes or erases. Other
 * updates find a recent by contact id and by the history id kept in its summary, then notify the
 * RecentsEvents listener. recentsList, indexByKey, imageRecents and pumpQueue are shared with the
 * pump thread and guarded by synchronizing on recentsList.
 */
package com.seldezo.client.recents;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.AccountSettings;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.AccountSyncState;
import com.seldezo.client.accounts.ClientAccount;
import com.seldezo.client.contacts.AdhocContact;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.client.contacts.ContactGroup;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.LogHelper;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.HistoryStore;
import com.seldezo.client.history.PictureHistoryItem;
import com.seldezo.client.profiles.ImageCache;
import com.seldezo.config.Config;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.BaseContact;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.Recent;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.history.DisconnectReason;
import com.seldezo.history.History;
import com.seldezo.history.HistoryImageEvents;
import com.seldezo.history.HistoryItem;
import com.seldezo.platform.ImageUtils;
import com.seldezo.recents.Recents;
import com.seldezo.recents.RecentsCallback;
import com.seldezo.recents.RecentsEvents;
import com.seldezo.transcriptions.Transcription;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.Compare;
import com.seldezo.util.ServerClock;
import com.seldezo.util.WaitSignal;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the Recent contacts list.
 *
 * <p>Keeps the recent items of the current account, stores them as JSON
 * and keeps the images that were received as image messages.
 */
public class RecentsManager implements Recents {

    /**
     * Lazy collaborators are resolved through get() only when used: storage in save,
     * deleteRecents, loadAccount and the pump; crypto for key derivation; the download use case
     * when add meets a channel with a history limit.
     */
    @Inject
    public RecentsManager(
        Config config,
        ContactListProvider contactListProvider,
        AccountSettingsProvider accountSettingsProvider,
        Lazy<PersistingStorage> storage,
        Lazy<Crypto> crypto,
        Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownloadUseCase
    ) {
        this.config = config;
        this.contactListProvider = contactListProvider;
        this.accountSettingsProvider = accountSettingsProvider;
        this.storage = storage;
        this.crypto = crypto;
        this.channelHistoryDownloadUseCase = channelHistoryDownloadUseCase;
    }

    /**
     * Upper bound on recentsList: add trims the tail past it, and bindContacts reports items
     * beyond it as removed.
     */
    private static final int MAX_RECENTS = 100;
    /**
     * Upper bound on imageRecents: loadAccount deletes the excess stored images, and each
     * ImageWrite in the pump drops images past the tail.
     */
    private static final int MAX_IMAGES = 100;

    private final Config config;
    private final ContactListProvider contactListProvider;
    private final AccountSettingsProvider accountSettingsProvider;
    private final Lazy<PersistingStorage> storage;
    private final Lazy<Crypto> crypto;
    private final Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownloadUseCase;
    /**
     * A single listener; addEventListener replaces any previous one. It is read without the lock,
     * including from the pump thread.
     */
    private RecentsEvents eventsListener;

    /**
     * Notified only by removeContact after a successful removal. The LinkedHashSet keeps
     * registration order and ignores a repeated registration.
     */
    private final Set<RecentsCallback> callbacks = new LinkedHashSet<>();

    /**
     * Most recent first, because add inserts at position 0. indexOfKey binary-searches this list
     * with a probe that carries only an index, so the list's natural order has to follow the
     * items' index values.
     */
    private final ArrayList<Recent> recentsList = new ArrayList<>();
    /**
     * Maps a contact id to the index value stored in the item, not to its list position;
     * indexOfKey turns that value into a position.
     */
    private final Hashtable<String, Integer> indexByKey = new Hashtable<>();
    /**
     * Index for the next item inserted at the front. It is 0 for an empty list and otherwise
     * counts down from -1, so new items sort before older ones. reindex resets it when it reaches
     * Integer.MIN_VALUE.
     */
    private int nextIndex;
    /**
     * Bumped on every structural change so bindContacts() can tell whether the list changed while
     * contacts were resolved outside the lock.
     */
    private long changeCount;
    /**
     * Shared probe for indexOfKey, which sets only its index. Every caller of indexOfKey holds the
     * recentsList lock.
     */
    private final RecentItem lookupRecent = new RecentItem(0, "", 0L, false, null, 0, null, null, "");
    /**
     * Copy made with clone() in loadAccount. It is null before any load and after removeAll, and
     * isAdhocEnabled and getContactList pass it on as it is.
     */
    private Account account;
    /**
     * Captured in loadAccount from isAdhocEnabled(account). It gates the type 1/3 fallback in
     * bindContacts and getRecentByName.
     */
    private boolean allowAdhoc;
    /**
     * Name and resource of the loaded account; loadAccount compares them with the new account to
     * skip reloading the same one.
     */
    private String accountName = "";
    private String accountResource = "";
    /**
     * Base from ClientAccount.deriveKey that prefixes every stored image id; the pump thread
     * receives it as its base.
     */
    private String recentsStorageKey = "";
    /**
     * Storage key of the recents JSON array, taken from storageKey() in loadAccount. save writes
     * nothing while it is empty, as after removeAll.
     */
    private String imageKeyPrefix = "";

    // multithreaded recents (shared):
    private boolean loading;

    // multithreaded recents (synchronized on recentsList):
    private final ImageCache imageCache = new ImageCache();
    private List<Recent> imageRecents; // if null, images are not saved at all
    /**
     * Stop flag of the current pump. loadAccount creates a fresh holder, and stopImagePump sets it
     * and drops it, so a stopped thread never sees it cleared again.
     */
    private BooleanHolder imageStopFlag;
    /**
     * Wakes the pump after a task is queued. Callers read it under the lock and call
     * notifyWaitersSync after releasing the lock.
     */
    private WaitSignal imagePump;
    /**
     * FIFO of PumpTask: producers append under the lock and the pump takes from the front.
     */
    private List<PumpTask> pumpQueue;
    /**
     * Non-null once a pump thread has been started for the current image state. stopImagePump only
     * drops the reference; the thread ends when it sees its stop flag.
     */
    private BackgroundTask imageThread;

    /**
     * Uses the loaded account, which may be null after removeAll.
     */
    private boolean isAdhocEnabled() {
        return isAdhocEnabled(account);
    }

    /**
     * Both the global config setting and the account's own settings must be enabled.
     */
    private boolean isAdhocEnabled(Account account) {
        return config.getBooleanSetting115().getValue() && accountSettingsProvider.getSettingsFor(account).isEnabled();
    }

    private ContactList getContactList() {
        return contactListProvider.getContactList(account);
    }

    /**
     * getItems returns a fresh list, so sorting it in place leaves recentsList untouched.
     */
    private List<BaseContact> getSortedContacts() {
        List<BaseContact> contacts = getItems();
        contacts.sort(RecentsComparator.getInstance());
        return contacts;
    }

    /**
     * Visitor for ContactList.forEachContact. It keeps the non-deleted AdhocContact with the
     * smallest RecentTimeBuckets.getRefreshDelayMs value for the time since its last activity.
     * Only a strictly smaller value replaces the current pick, so on ties the first contact seen
     * stays.
     */
    public static class ContactFinder implements Function1<Contact, Unit> {
        public Contact contact;
        /**
         * Starts at Long.MAX_VALUE so that any candidate with a smaller value replaces the empty
         * pick.
         */
        private long bestTime = Long.MAX_VALUE;

        private ContactFinder() {
        }

        @Override
        public Unit invoke(Contact c) {
            if (c instanceof AdhocContact && !c.isDeleted()) {
                long t = RecentTimeBuckets.getRefreshDelayMs(ServerClock.getLocalTime() - c.getLastActivityTime());
                if (bestTime > t) {
                    contact = c;
                    bestTime = t;
                }
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Returns null when the contact list holds no live adhoc contact.
     */
    private Contact findNearestContact() {
        ContactFinder finder = new ContactFinder();
        getContactList().forEachContact(finder);
        return finder.contact;
    }

    /**
     * Blanks the recent in place instead of removing it: key, distance, longitude, rating and
     * transcription are cleared and the type becomes 4096. clear, removeOlderThan and
     * addHistoryRecent use it.
     */
    private void resetRecent(Recent recent) {
        recent.setKey(null);
        recent.setDistance(0.0);
        recent.setLongitude(0.0);
        recent.setRating(0.0);
        recent.setTranscription((Transcription)null);
        recent.setType(4096);
    }

    /**
     * Starts a pump thread only when images are tracked and no thread reference is held, and
     * returns true only in that case. Both callers, loadAccount and setBackground, hold the
     * recentsList lock. The thread gets the current field values as arguments, so later changes to
     * the fields by stopImagePump or loadAccount do not redirect it.
     */
    private boolean resumeImagePump() {
        if ((imageRecents == null) || (imageThread != null)) {
            return false;
        }

        final String storageKey = recentsStorageKey;
        final List<Recent> images = imageRecents;
        final List<PumpTask> pumpTasks = pumpQueue;
        final BooleanHolder stopFlag = imageStopFlag;
        final WaitSignal wakeup = imagePump;

        if ((wakeup == null) || (stopFlag == null)) {
            return false;
        }

        // Cleared before the thread starts, so its loop runs.
        stopFlag.setValue(false);
        imageThread = new BackgroundTask("recent image pump") {
            @Override
            public void run() {
                runImagePump(storageKey, stopFlag, wakeup, images, pumpTasks);
            }
        };
        imageThread.start();
        LogHelper.logInfo("(RECENTS) Resuming image thread");
        return true;
    }

    /**
     * Stops the running pump, wakes it and drops every image field, so resumeImagePump cannot
     * restart until loadAccount creates new ones. The lists are cleared before they are dropped,
     * so the old thread, which still holds the same list objects, finds them empty.
     */
    private void stopImagePump() {
        // The flag is set before the wakeup is notified, so the woken thread sees it set as soon
        // as its wait returns.
        if (imageStopFlag != null) {
            imageStopFlag.setValue(true);
            imageStopFlag = null;
        }

        if (imagePump != null) {
            imagePump.notifyWaitersSync();
            imagePump = null;
        }

        if (imageRecents != null) {
            imageRecents.clear();
            imageRecents = null;
        }

        if (pumpQueue != null) {
            pumpQueue.clear();
            pumpQueue = null;
        }

        if (imageThread != null) {
            imageThread = null;
            LogHelper.logInfo("(RECENTS) Stopping image thread");
        }
    }

    /**
     * Renumbers every item 0..size-1 in list order and rebuilds indexByKey from each item's key.
     * add calls it when nextIndex would underflow.
     */
    private void reindex() {
        indexByKey.clear();

        for (int i = 0; i < recentsList.size(); i++) {
            Recent recent = recentsList.get(i);
            recent.setIndex(i);
            indexByKey.put(recent.getKey(), i);
        }

        // -1 lets the next front insert sort before index 0.
        nextIndex = recentsList.isEmpty() ? 0 : -1;
    }

    private void fireChanged() {
        if (eventsListener != null) {
            eventsListener.onRecentsChanged();
        }
    }

    private void fireUpdated() {
        if (eventsListener != null) {
            eventsListener.onRecentsUpdated();
        }
    }

    /**
     * Sends updated before changed.
     */
    private void fireChangedAndUpdated() {
        if (eventsListener != null) {
            eventsListener.onRecentsUpdated();
            eventsListener.onRecentsChanged();
        }
    }

    /**
     * Replaces the current listener instead of adding one.
     */
    @Override
    public void addEventListener(RecentsEvents listener) {
        eventsListener = listener;
    }

    @Override
    public void removeCallback(RecentsCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Builds a new list. First come the live adhoc contacts that have no recent of their own,
     * sorted with AdhocContact's comparator. Then come the recents whose contact is bound, leaving
     * out adhoc ones when adhoc is disabled. Recents that bindContacts has not bound yet have no
     * contact and are left out.
     */
    @Override
    public List<BaseContact> getItems() {
        boolean adhocEnabled = isAdhocEnabled();
        List<BaseContact> contacts = new ArrayList<>();
        List<Adhoc> adhocList;
        if (adhocEnabled) {
            adhocList = getContactList().getAdhocs();
            adhocList.sort(AdhocContact.getComparator());
        } else {
            adhocList = null;
        }

        synchronized (recentsList) {
            if (adhocList != null) {
                for (int i = 0; i < adhocList.size(); i++) {
                    Adhoc adhoc = adhocList.get(i);
                    // An adhoc that already has a recent is skipped, so the contact is not listed
                    // twice.
                    if (!indexByKey.containsKey(adhoc.getId()))
                        contacts.add(adhoc);
                }
            }

            for (Recent recent : recentsList) {
                Contact c = recent.getContact();
                if ((c != null) && (adhocEnabled || !(c instanceof Adhoc)))
                    contacts.add(recent);
            }
        }

        return contacts;
    }

    /**
     * Binds the loaded recents to the contacts of the current contact list, as bindContacts() does.
     */
    @Override
    public void load() {
        bindContacts();
    }

    @Override
    public void refresh() {
        bindContacts();
    }

    /**
     * True when any recent exists; otherwise true only if the contact list holds a non-deleted
     * AdhocContact.
     */
    @Override
    public boolean isLoaded() {
        synchronized (recentsList) {
            if (!recentsList.isEmpty())
                return true;
        }

        return getContactList().findContact((c) -> c instanceof AdhocContact && !c.isDeleted()) != null;
    }

    /**
     * Ranks candidates by RecentTimeBuckets.getRefreshDelayMs of their age, the smaller value
     * winning. The best recent (by creation time) is weighed against the nearest adhoc contact (by
     * last activity). The recent wins ties and also wins when both name the same contact.
     */
    @Override
    public BaseContact getSelectedItem() {
        Contact c1 = isAdhocEnabled() ? findNearestContact() : null;

        Recent r1 = null;
        long t1 = Long.MAX_VALUE;
        synchronized (recentsList) {
            for (Recent r2 : recentsList) {
                long t2 = r2.getCreatedTime();
                long t = RecentTimeBuckets.getRefreshDelayMs(ServerClock.getLocalTime() - t2);
                if (t1 > t) {
                    r1 = r2;
                    t1 = t;
                }
            }
        }

        if (r1 == null) // recents list is empty
            return c1;

        if (c1 == null) // no adhocs
            return r1;

        if (c1.matchesName(r1.getContact())) // same contact
            return r1;

        // Example: if the recent ranks 5000 and the adhoc contact 2000, the adhoc contact is
        // returned; if both rank 5000, the recent is returned.
        if (RecentTimeBuckets.getRefreshDelayMs(ServerClock.getLocalTime() - c1.getLastActivityTime()) < t1)
            return c1;

        return r1;
    }

    /**
     * Empties the list and the index, queues erases for image recents, and saves the now empty
     * array. The pump is notified after the lock is released.
     */
    @Override
    public void deleteAll() {
        WaitSignal signal = null;

        synchronized (recentsList) {
            for (Recent r : recentsList) {
                // Flags 8 marks image recents; addImageMessage creates them with type 8. signal
                // keeps the result of the last such call.
                if (r.getFlags() == 8) {
                    signal = removeImageFor(r);
                }
            }

            recentsList.clear();
            indexByKey.clear();
            nextIndex = 0;
            changeCount++;
        }

        // Notified outside the lock, before the storage write in save.
        if (signal != null) {
            signal.notifyWaitersSync();
        }

        save();
    }

    /**
     * True for a recent with no url, zero location values, no transcription and flags 4096.
     * removeOlderThan and hasOlderItems skip such items.
     */
    private boolean isEmptyRecent(Recent r) {
        return ((r.getUrl() == null) && (r.getDistance() == 0.0) && (r.getLongitude() == 0.0) && (r.getRating() == 0.0) &&
            (r.getTranscription() == null) && (r.getFlags() == 4096));
    }

    @Override
    public void bindContacts() {
        // makes sure that every recent has a contact and that the list fits the limit,
        // drops the recents that don't

        for (; ; ) {
            // Optimistic loop: snapshot the list and changeCount under the lock, resolve contacts
            // without holding it, then rebuild only if no add or removal changed changeCount in
            // between. Otherwise the whole pass starts over with a fresh snapshot.
            ArrayList<Recent> toCheck;
            ArrayList<Contact> contacts;
            long checkedVersion = 0;
            synchronized (recentsList) {
                toCheck = new ArrayList<>(recentsList);
                contacts = new ArrayList<>();
                checkedVersion = changeCount;
            }

            boolean isChanged = false;
            ArrayList<Recent> extraItems = null;
            for (Recent item : toCheck) {
                // getSize holds the contact type here; the rebuild below stores c.getType() back
                // into it.
                int typeId = item.getSize();
                ContactList cl = getContactList();
                Contact c = cl.getContactById(item.getKey());
                // When adhoc is allowed and no contact has the stored id, a type 1 recent is
                // looked up by label as type 3 and a type 3 recent as type 1. Finding one counts
                // as a change.
                if ((c == null) && (allowAdhoc) && ((typeId == 1) || (typeId == 3))) {
                    c = cl.findContact(item.getLabel(), (typeId == 1) ? 3 : 1);
                    if (c != null) {
                        isChanged = true;
                    }
                }
                // Falls back to the contact already bound to the recent. Failing that, it builds a
                // placeholder from the label for types 0, 1, 3 and 4; any other type or an empty
                // label leaves c null.
                if (c == null) {
                    c = item.getContact();
                    if (c == null) {
                        String name = item.getLabel();
                        if (!ImageUtils.isNullOrEmpty(name)) {
                            switch (typeId) {
                                case 0:
                                    c = new UserContact(name);
                                    break;
                                case 1:
                                    c = new ChannelContact2(name);
                                    break;
                                case 3:
                                    c = new ContactGroup(name);
                                    break;
                                case 4:
                                    c = new AdhocContact(name, item.getAdhocData());
                                    break;
                            }
                        }
                    }

                    // Contacts not taken from the contact list are shown with status 0 and as not
                    // connected.
                    if (c != null) {
                        c.setStatus(0);
                        c.setConnected(false);
                    }
                }
                // contacts stays index-aligned with toCheck, and null means the item could not be
                // resolved.
                contacts.add(c);
            }

            synchronized (recentsList) {
                // A concurrent change makes the snapshot stale; continue drops this pass's results
                // and retries.
                if (checkedVersion != changeCount) {
                    continue;
                }

                // The rebuild keeps the snapshot's order and renumbers indexes from 0. Items
                // without a contact, or beyond MAX_RECENTS, go to extraItems. Example: with 102
                // resolved items, the first 100 stay and 2 are reported as removed.
                recentsList.clear();
                indexByKey.clear();

                int newListIndex = 0;
                for (int i = 0; i < toCheck.size(); i++) {
                    Contact c = contacts.get(i);
                    Recent item = toCheck.get(i);

                    if ((c != null) && (recentsList.size() < MAX_RECENTS)) {
                        String contactId = c.getId();
                        indexByKey.put(contactId, newListIndex);
                        recentsList.add(item);
                        item.setContact(c);
                        item.setSummary(contactId);
                        item.setSize(c.getType());
                        item.setIndex(newListIndex);
                        newListIndex++;
                    } else {
                        if (extraItems == null) {
                            extraItems = new ArrayList<>();
                        }
                        extraItems.add(item);
                        isChanged = true;
                    }
                }

                // Same rule as reindex: the next front insert gets -1.
                nextIndex = (recentsList.isEmpty() ? 0 : -1);
            }

            // Removals are reported outside the lock. Then exactly one event follows: changed if
            // anything was dropped or re-resolved, otherwise updated.
            if (extraItems != null) {
                RecentsEvents listener = eventsListener;
                if (listener != null) {
                    for (Recent item : extraItems) {
                        listener.onRecentRemoved(item);
                    }
                }
            }
            if (isChanged) {
                fireChanged();
            } else {
                fireUpdated();
            }

            return;
        }
    }

    public void clearImageCache() {
        imageCache.clear();
    }

    /**
     * Reads the flag without synchronization. loadAccount sets it after the empty-name check and
     * clears it before returning true.
     */
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void addCallback(RecentsCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Deletes the stored JSON array and the stored images of the given account. The in-memory list
     * of the loaded account is not changed, and an empty username does nothing.
     */
    @Override
    public void deleteRecents(String username, String network) {
        if (ImageUtils.isNullOrEmpty(username))
            return;

        PersistingStorage s = storage.get();

        String key = storageKey(username, network);
        s.remove(key);
        // Image ids are keyed by the deriveKey base, not by the JSON key.
        RecentImageId.deleteForAccount(s, ClientAccount.deriveKey(username, network, crypto.get()));
    }

    /**
     * Steps forward through the sorted list; see findAdjacentContact.
     */
    @Override
    public Contact nextContact(Contact origin) {
        return findAdjacentContact(origin, 1);
    }

    /**
     * Walks the RecentsComparator order and returns the first contact that is not blocked, whether
     * the entry is a contact itself or a recent's bound contact. Returns null if there is none.
     */
    @Override
    public Contact getSelectedContact() {
        List<BaseContact> list = getSortedContacts();
        for (BaseContact item : list) {
            if (item instanceof Contact) {
                Contact c = (Contact)item;
                if (!c.isBlocked())
                    return c;
            } else if (item instanceof Recent) {
                Contact c = ((Recent)item).getContact();
                if ((c != null) && (!c.isBlocked())) {
                    return c;
                }
            }
        }

        return null;
    }

    /**
     * Blanks, in place with resetRecent, the recents whose isEnabled() is true. It saves only if
     * one changed and fires no event.
     */
    @Override
    public void clear() {
        boolean isChanged = false;
        synchronized (recentsList) {
            for (Recent r : recentsList) {
                if (r.isEnabled()) {
                    resetRecent(r);
                    isChanged = true;
                }
            }
        }

        if (isChanged) {
            save();
        }
    }

    /**
     * Key of the recents JSON for an account, from ClientAccount.recentsKey. Stored images use
     * ClientAccount.deriveKey as their base instead.
     */
    private String storageKey(String username, String network) {
        return ClientAccount.recentsKey(username, network, crypto.get());
    }

    /**
     * Writes the recents as a JSON array under the current account key. Writes nothing when no
     * account is loaded.
     */
    @Override
    public void save() {
        String jsonKey = null;
        String json = null;
        // The JSON text is built under the lock; the storage write runs after the lock is
        // released.
        synchronized (recentsList) {
            if (!ImageUtils.isNullOrEmpty(imageKeyPrefix)) {
                JSONArray entries = new JSONArray();
                jsonKey = imageKeyPrefix;
                for (Recent recent : recentsList) {
                    entries.put(recent.toJson());
                }
                json = entries.toString();
            }
        }
        if (json != null) {
            storage.get().putString(jsonKey, json);
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (recentsList) {
            return recentsList.isEmpty();
        }
    }

    /**
     * Drops every translation. It fires an update only if one was set, and it does not save.
     */
    public void clearHistory() {
        boolean isChanged = false;
        synchronized (recentsList) {
            for (Recent recent : recentsList) {
                if (recent.getTranslation() != null) {
                    recent.setTranslation(null);
                    isChanged = true;
                }
            }
        }

        if (isChanged) {
            fireUpdated();
        }
    }

    /**
     * Blanks, but does not remove, each non-empty recent whose timestamp is before the cutoff.
     * Image erases for image recents are queued first, then the pump is notified and the list
     * saved if anything changed. Example: a cutoff of 1000 blanks a recent at 999 but keeps one at
     * 1000.
     */
    @Override
    public void removeOlderThan(long timestamp) {
        WaitSignal signal = null;
        boolean isChanged = false;
        synchronized (recentsList) {
            for (Recent recent : recentsList) {
                // Blanked recents count as empty, so a second call with the same cutoff changes
                // nothing.
                if ((recent.getTimestamp() < timestamp) && (!isEmptyRecent(recent))) {
                    if (recent.getFlags() == 8) {
                        signal = removeImageFor(recent);
                    }

                    resetRecent(recent);

                    isChanged = true;
                }
            }
        }

        if (signal != null) {
            signal.notifyWaitersSync();
        }

        if (isChanged) {
            save();
        }
    }

    /**
     * Same test as removeOlderThan, without changing anything.
     */
    @Override
    public boolean hasOlderItems(long timestamp) {
        synchronized (recentsList) {
            for (Recent recent : recentsList) {
                if ((recent.getTimestamp() < timestamp) && (!isEmptyRecent(recent))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A recent for the contact's id is enough.
     */
    @Override
    public boolean isInRecents(Contact contact) {
        if (contact == null) {
            return false;
        } else if (getRecent(contact) != null) {
            return true;
        } else if (!(contact instanceof AdhocContact)) {
            return false;
        }
        // An AdhocContact with no recent still counts when the contact list holds a type 4 contact
        // with its name.
        return getContactList().findContact(contact.getName(), 4) != null;
    }

    /**
     * The recent's summary holds the history id of the entry it shows. A null summary is compared
     * as an empty string.
     */
    @Override
    public Recent findRecentByHistoryId(Contact contact, String id) {
        if ((contact != null) && (id != null)) {
            Recent recent = getRecentById(contact.getId());
            if ((recent != null) && id.equals(ImageUtils.nullToEmpty(recent.getSummary()))) {
                return recent;
            }
        }
        return null;
    }

    /**
     * Marks a contact's image recent with state 5 and queues erasing its stored image; the recent
     * stays in recentsList. It acts only when the recent's flags is 8 and the image lists exist.
     */
    private void eraseRecent(String contactId, String entryId) {
        if (contactId == null) {
            return;
        }

        boolean isChanged = false;
        WaitSignal signal = null;
        synchronized (recentsList) {
            Recent recent = getRecentById(contactId);
            if ((recent != null) && (recent.getFlags() == 8)) {
                String currentEntryId = recent.getSummary();
                // The entry matches when the recent's summary or the given entryId is empty, or
                // when the two are equal.
                if (ImageUtils.isNullOrEmpty(currentEntryId) || ImageUtils.isNullOrEmpty(entryId) || currentEntryId.equals(entryId)) {
                    // If the recent is tracked in imageRecents, it leaves that list and an
                    // ImageErase naming it is queued. Otherwise only its state changes.
                    if (imageRecents != null) {
                        int pos = indexInList(recent, imageRecents);
                        if (pos >= 0) {
                            RecentItem item = (RecentItem)imageRecents.get(pos);
                            signal = imagePump;
                            imageRecents.remove(pos);
                            ImageErase task = new ImageErase(item);
                            pumpQueue.add(task);
                            // State 5 makes the send-state updates return early, and loadAccount's
                            // image scan skips recents in that state.
                            if (item.getState() != 5) {
                                item.setStatusAt(5, ServerClock.getLocalTime());
                            }
                        } else {
                            if (recent.getState() != 5) {
                                recent.setStatusAt(5, ServerClock.getLocalTime());
                            }
                        }
                        isChanged = true;
                    }
                }
            }
        }

        if (signal != null) {
            signal.notifyWaitersSync();
        }

        if (isChanged) {
            RecentsEvents listener = eventsListener;
            if (listener != null) {
                listener.onRecentsChanged();
            }
        }
    }

    /**
     * Returns false for an empty display label. For the same name and resource it keeps the loaded
     * list and returns true. Otherwise it reads and parses the JSON and lists the stored image
     * ids. Under the lock it then replaces every account field, rebuilds the list, restarts image
     * tracking and resumes the pump. Storage deletions run after the lock.
     */
    @Override
    public boolean loadAccount(Account account) {
        final String username = account.getDisplayLabel();
        if (ImageUtils.isNullOrEmpty(username)) {
            return false;
        }

        final String network = account.getPhone();
        final boolean newAllowAdhoc = isAdhocEnabled(account);
        loading = true;

        boolean sameAccount;
        synchronized (recentsList) {
            // The same account means namesEqual on the names and a case-insensitive, null-safe
            // match on the resource.
            sameAccount = BaseContact2.namesEqual(accountName, username)
                && (StringHelper.compareIgnoreCaseNullSafe(accountResource, network) == 0);
        }

        if (!sameAccount) {
            clearImageCache();

            final String storageKey = ClientAccount.deriveKey(username, network, crypto.get());
            final String jsonKey = storageKey(username, network);
            JSONArray json = null;
            ArrayList<String> trash = null;
            PersistingStorage s = storage.get();

            // A parse error is logged and the account loads with an empty list.
            String jsonString = s.getString(jsonKey);
            if (!ImageUtils.isNullOrEmpty(jsonString)) {
                try {
                    json = new JSONArray(jsonString);
                } catch (JSONException e) {
                    LogHelper.logError("(RECENTS) Error parsing recents " + e);
                }
            }

            // Storage is read before the lock is taken.
            final String[] imageMetas = RecentImageId.listForAccount(s, storageKey);
            int newIndex = 0;
            synchronized (recentsList) {
                recentsStorageKey = storageKey;
                this.account = account.clone();
                accountName = username;
                accountResource = network;
                allowAdhoc = newAllowAdhoc;
                imageKeyPrefix = jsonKey;
                recentsList.clear();
                // changeCount restarts at 0 and is bumped once for each item loaded.
                changeCount = 0;
                indexByKey.clear();
                nextIndex = 0;

                // Stops the previous account's pump before new holders, lists and a queue are
                // created for this one.
                stopImagePump();
                imageStopFlag = new BooleanHolder();
                imagePump = new WaitSignal();
                imageRecents = new ArrayList<>();
                pumpQueue = new ArrayList<>();

                if (json != null) {
                    for (int i = 0; i < json.length(); i++) {
                        RecentItem recent = RecentItem.fromJson(json.optJSONObject(i));
                        if (recent != null) {
                            String contactId = recent.getKey();
                            // When the JSON repeats a contact id, the first occurrence is kept.
                            boolean isFound = indexByKey.get(contactId) != null;
                            if (!isFound) {
                                recent.setIndex(newIndex);
                                indexByKey.put(contactId, newIndex);
                                recentsList.add(recent);
                                changeCount++;
                                newIndex++;
                            }
                        }
                    }
                }
                nextIndex = recentsList.isEmpty() ? 0 : -1;

                if (imageMetas != null) {
                    // After sorting, the loop expects each full-image id to be followed directly
                    // by its thumbnail id. An id that is not a valid full-image id (isValidId with
                    // false) is skipped here; the pump writes full images under false ids and
                    // thumbnails under true ids.
                    Arrays.sort(imageMetas);

                    synchronized (recentsList) {
                        for (int i = 0; i < imageMetas.length; i++) {
                            String imageMeta = imageMetas[i];
                            if (!RecentImageId.isValidId(imageMeta, false)) {
                                continue;
                            }
                            long version = RecentImageId.getTimestamp(imageMeta);
                            String contactId = RecentImageId.getContactId(imageMeta);
                            String entryId = RecentImageId.getHistoryId(imageMeta);
                            String thumbMeta;

                            // The next id counts as this image's thumbnail only when it is a valid
                            // thumbnail id with the same timestamp, contact id and history id.
                            if (i < imageMetas.length - 1) {
                                thumbMeta = imageMetas[i + 1];
                                if ((!RecentImageId.isValidId(thumbMeta, true)) ||
                                    ((version != RecentImageId.getTimestamp(thumbMeta)) ||
                                    (!contactId.equals(RecentImageId.getContactId(thumbMeta))) ||
                                    (!entryId.equals(RecentImageId.getHistoryId(thumbMeta))))) {
                                    thumbMeta = null;
                                }
                            } else {
                                thumbMeta = null;
                            }

                            // Images of contacts with no loaded recent stay in imageMetas and are
                            // deleted below.
                            int first = indexOfKey(contactId);
                            if (first < 0) {
                                continue;
                            }

                            Recent recent = recentsList.get(first);
                            // An image is kept only when its timestamp equals the recent's and the
                            // recent is not in state 5. Kept ids are set to null so the cleanup
                            // skips them, and the verified flag records whether a thumbnail was
                            // paired.
                            if ((recent.getTimestamp() == version) && (recent.getState() != 5)) {
                                imageRecents.add(recent);
                                imageMetas[i] = null;
                                if (thumbMeta != null) {
                                    i++;
                                    imageMetas[i] = null;
                                }
                                recent.setVerified(thumbMeta != null);
                            }
                        }
                    }

                    // imageRecents is ordered by RecentItem's comparator. Entries past MAX_IMAGES
                    // are dropped from the tail, and both of their ids go to trash. Example: 103
                    // images leave 100 and put 6 ids in trash.
                    Collections.sort(imageRecents, RecentItem.getComparator());
                    if (imageRecents.size() > MAX_IMAGES) {
                        trash = new ArrayList<>();
                        trash.ensureCapacity((imageRecents.size() - MAX_IMAGES) * 2);
                        for (int i = imageRecents.size() - 1; i >= MAX_IMAGES; i--) {
                            RecentItem recent = (RecentItem)imageRecents.get(i);
                            imageRecents.remove(i);
                            trash.add(RecentImageId.buildId(
                                storageKey, recent.getTimestamp(),
                                recent.getKey(), recent.getSummary(), false));
                            trash.add(RecentImageId.buildId(
                                storageKey, recent.getTimestamp(),
                                recent.getKey(), recent.getSummary(), true));
                            LogHelper.logError("(RECENTS) Deleting excess image that belongs to " + recent.getKey());
                        }
                    }
                }

                // The new pump starts with an empty task queue.
                resumeImagePump();
            }

            // Any id still set here matched no loaded recent and is deleted outside the lock.
            if (imageMetas != null) {
                for (int i = 0; i < imageMetas.length; i++) {
                    String imageMeta = imageMetas[i];
                    if (imageMeta != null) {
                        LogHelper.logError("(RECENTS) Deleting invalid image " + imageMeta);
                        s.delete2(imageMeta);
                    }
                }
            }

            // trash holds the full-image and thumbnail ids of the excess images.
            if (trash != null) {
                for (int i = 0; i < trash.size(); i++) {
                    s.delete2(trash.get(i));
                }
            }
        }

        loading = false;
        return true;
    }

    @Override
    public void refreshHistoryItem(Contact contact, String historyId) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(historyId))) {
            return;
        }

        Recent recent = getRecent(contact);
        if ((recent != null) && historyId.equals(ImageUtils.nullToEmpty(recent.getSummary()))) {
            if (recent.getState() != 5) {
                recent.setStatusAt(0, ServerClock.getLocalTime());
                // Integer.MAX_VALUE retries with status 0 is the state that add()
                // accepts for resending a duplicate.
                recent.setStatus(Integer.MAX_VALUE);
                fireChangedAndUpdated();
            }
        }
    }

    /**
     * Forgets the loaded account without touching storage. Empty keys turn save into a no-op, and
     * the pump is stopped.
     */
    @Override
    public void removeAll() {
        synchronized (recentsList) {
            imageKeyPrefix = "";
            accountName = "";
            accountResource = "";
            allowAdhoc = false;
            recentsStorageKey = "";
            account = null;
            recentsList.clear();
            changeCount = 0;
            indexByKey.clear();
            nextIndex = 0;
            stopImagePump();
        }
    }

    /**
     * Compares the server id with getSid(); a null sid is compared as an empty string.
     */
    @Override
    public Recent getRecentByServerId(Contact contact, String serverId) {
        if ((contact == null) || (serverId == null)) {
            return null;
        }
        Recent recent = getRecentById(contact.getId());
        if (recent != null) {
            if (serverId.equals(ImageUtils.nullToEmpty(recent.getSid()))) {
                return recent;
            }
        }
        return null;
    }

    @Override
    public boolean isContactListed(Contact contact) {
        return (getRecent(contact) != null);
    }

    @Override
    public boolean hasContact(Contact contact) {
        return isContactListed(contact);
    }

    @Override
    public Contact getContactById(String contactId) {
        Recent recent = getRecentById(contactId);
        if (recent != null) {
            return recent.getContact();
        }
        return null;
    }

    /**
     * Removes the contact's recent from the list and the index. For an image recent it queues an
     * ImageErase without a recent, marks the recent with image order Long.MAX_VALUE and moves it
     * to the tail of imageRecents; the pump deletes marked items from that tail. onRecentRemoved
     * runs under the lock, and the pump wakeup and the changed event come after it.
     */
    @Override
    public boolean removeById(String contactId) {
        if (ImageUtils.isNullOrEmpty(contactId)) {
            return false;
        }

        boolean isFound = false;
        WaitSignal ready = null;
        synchronized (recentsList) {
            int pos = indexOfKey(contactId);
            if (pos >= 0) {
                Recent recent = recentsList.get(pos);
                recentsList.remove(pos);
                changeCount++;
                indexByKey.remove(contactId);

                if (recent.getFlags() == 8) {
                    if (imageRecents != null) {
                        int imagePos = indexInList(recent, imageRecents);
                        if (imagePos >= 0) {
                            ready = imagePump;
                            pumpQueue.add(new ImageErase());
                            // Moving the recent to the tail keeps marked items together at the
                            // end, where the pump's tail scan stops at the first unmarked one.
                            if (imagePos < imageRecents.size() - 1) {
                                imageRecents.remove(imagePos);
                                imageRecents.add(recent);
                            }
                            recent.setImageOrder(Long.MAX_VALUE);
                        }
                    } else {
                        LogHelper.logError("(RECENTS) Can't remove image - pump is not running");
                    }
                }

                RecentsEvents listener = eventsListener;
                if (listener != null) {
                    listener.onRecentRemoved(recent);
                }

                isFound = true;
            }
        }

        if (ready != null) {
            ready.notifyWaitersSync();
        }

        if (isFound) {
            fireChanged();
        }
        return isFound;
    }

    /**
     * Removes the recents of adhoc contacts, as removeById removes one by its contact id.
     */
    @Override
    public void removeAdhocs() {
        // Ids are collected under the lock and removed afterwards. Each removeById call takes the
        // lock again and fires its own events.
        ArrayList<String> ids = new ArrayList<>();
        synchronized (recentsList) {
            for (Recent recent : recentsList) {
                Contact c = recent.getContact();
                if (c instanceof Adhoc) {
                    ids.add(c.getId());
                }
            }
        }
        for (String id : ids) {
            removeById(id);
        }
    }

    /**
     * Callbacks hear about the contact only when a recent was actually removed.
     */
    @Override
    public boolean removeContact(Contact contact) {
        boolean isRemoved = (contact != null) && removeById(contact.getId());
        if (isRemoved) {
            for (RecentsCallback callback : callbacks) {
                callback.onRecentContact(contact);
            }
        }
        return isRemoved;
    }

    /**
     * eraseRecent keeps the recent listed but erases its stored image.
     */
    @Override
    public void removeHistoryItem(Contact contact, String id) {
        if (contact == null) {
            return;
        }

        String contactId = contact.getId();
        eraseRecent(contactId, id);
    }

    /**
     * Changes memory only and fires an update; it does not save.
     */
    @Override
    public void setTranscriptionLanguage(Contact contact, String serverId, String translation) {
        Recent recent = getRecentByServerId(contact, serverId);
        if (recent != null) {
            recent.setTranslation(translation);
            fireUpdated();
        }
    }

    /**
     * Maps a contact id to its list position: it reads the stored index, then binary-searches the
     * list with lookupRecent carrying that index. Returns -1 for an unknown id or a missed search.
     * The caller must hold the recentsList lock because lookupRecent is shared.
     */
    private int indexOfKey(String key) {
        Integer idx = indexByKey.get(key);
        if (idx == null) {
            return -1;
        }
        lookupRecent.setIndex(idx.intValue());
        int res = Collections.binarySearch(recentsList, lookupRecent);
        return ((res >= 0) && (res < recentsList.size())) ? res : -1;
    }

    /**
     * Acts on the recent showing history id id, unless that recent is in state 5.
     */
    @Override
    public void updateSendState(Contact contact, String id, boolean countAttempt) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(id))) {
            return;
        }

        Recent recent = getRecent(contact);
        if ((recent == null) || (!id.equals(ImageUtils.nullToEmpty(recent.getSummary())))) {
            return;
        }

        final int status = recent.getState();
        if (status == 5) {
            return;
        }

        int retry;
        // In state 0 the count continues, plus one when countAttempt is set; any other state
        // restarts at 0. Example: state 0, 2 retries, countAttempt and a maximum of 3 give 3,
        // which goes to updateRetryCount.
        if (status != 0) {
            retry = 0;
        } else {
            retry = recent.getStatus() + (countAttempt ? 1 : 0);
        }

        // Reaching HistoryStore.maxRetries for the recent's flags hands over to updateRetryCount
        // instead of re-arming state 0.
        if ((status == 0) && (retry >= HistoryStore.maxRetries(recent.getFlags()))) {
            updateRetryCount(recent, retry);
            return;
        }

        recent.setStatusAt(0, ServerClock.getLocalTime());
        recent.setStatus(retry);
        fireChangedAndUpdated();
    }

    /**
     * Follows the same retry rules as updateSendState, with the transport as an extra condition.
     * Returns false whenever nothing was re-armed, including when the limit is reached.
     */
    @Override
    public boolean retrySend(Contact contact, String id, boolean onWebsocket, int transport) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(id))) {
            return false;
        }

        Recent recent = getRecent(contact);
        if ((recent == null) || (!id.equals(ImageUtils.nullToEmpty(recent.getSummary())))) {
            return false;
        }

        final int status = recent.getState();
        if (status == 5) {
            return false;
        }

        int retry;
        // The count continues in state 0 when the transport equals the recent's type, or whenever
        // the transport is -1. Otherwise it restarts at 0.
        if (((status == 0) && (recent.getType() == transport)) || (transport == -1)) {
            retry = recent.getStatus() + (onWebsocket ? 1 : 0);
        } else {
            retry = 0;
        }

        if ((status == 0) && (retry >= HistoryStore.maxRetries(recent.getFlags()))) {
            updateRetryCount(recent, retry);
            return false;
        }

        recent.setStatusAt(0, ServerClock.getLocalTime());
        // A negative transport keeps the current type; any other value becomes the new type.
        if (transport < 0) {
            transport = recent.getType();
        }
        recent.setStatus(retry);
        recent.setType(transport);
        fireChangedAndUpdated();
        return true;
    }

    @Override
    public Contact previousContact(Contact origin) {
        return findAdjacentContact(origin, -1);
    }

    /**
     * Builds a contact id from the name and a type. Without prioritizeGroup it uses type 0. With
     * it, adhoc ids use type 4, and other names use type 1, then type 3 when adhoc is allowed.
     */
    @Override
    public Recent getRecentByName(String name, boolean prioritizeGroup) {
        if (name != null) {
            if (prioritizeGroup) {
                if (AdhocContact.isAdhocId(name)) {
                    return getRecentById(BaseContact2.buildId(name, 4));
                }
                Recent recent = getRecentById(BaseContact2.buildId(name, 1));
                if ((recent == null) && (allowAdhoc)) {
                    return getRecentById(BaseContact2.buildId(name, 3));
                }
                return recent;
            }
            return getRecentById(BaseContact2.buildId(name, 0));
        }
        return null;
    }

    /**
     * Same image bookkeeping as removeById: mark the recent with image order Long.MAX_VALUE, move
     * it to the tail and queue a tail erase. It returns the pump signal for the caller to notify
     * after leaving the lock, or null. Callers hold the lock.
     */
    private WaitSignal removeImageFor(Recent recent) {
        WaitSignal result = null;
        if (imageRecents != null) {
            int pos = indexInList(recent, imageRecents);
            if (pos >= 0) {
                result = imagePump;
                pumpQueue.add(new ImageErase());
                if (pos < imageRecents.size() - 1) {
                    imageRecents.remove(pos);
                    imageRecents.add(recent);
                }
                recent.setImageOrder(Long.MAX_VALUE);
            }
            return result;
        }
        LogHelper.logError("(RECENTS) Can't remove image - pump is not running");
        return null;
    }

    /**
     * Not saved; fires both events.
     */
    @Override
    public void setTranscription(Contact contact, String serverId, Transcription transcription) {
        Recent r = getRecentByServerId(contact, serverId);
        if (r != null) {
            r.setTranscription(transcription);
            fireChangedAndUpdated();
        }
    }

    /**
     * Creates a flags-8 image recent through addHistoryRecent. displayTo becomes the history id,
     * displayFrom the details, conversationId the serverId argument, and the two byte arrays are
     * queued for writing by add.
     */
    @Override
    public void addImageMessage(Contact contact, String id, String from,
                                long time, String displayFrom,
                                String displayTo, String conversationId,
                                byte[] imageData,
                                byte[] thumbnailData, String imageId) {
        // For a ChannelContact2 the author is built from the loaded account's own name; for other
        // contacts there is none.
        ChannelUser forwardedFrom = contact instanceof ChannelContact2
            ? ChannelUserImpl.createFromName(accountName)
            : null;
        addHistoryRecent(8, false, contact, forwardedFrom,
            id, from, time, displayTo, displayFrom, null, null, conversationId, 0L, imageData,
            thumbnailData, imageId, null, -1, 0, 0, 0.0, 0.0, 0.0, null, false,
            null);
    }

    @Override
    public void addAuthorAudioMessage(Contact contact, ChannelUser forwardedFrom,
                                         String id, String from, long time,
                                         String displayFrom,
                                         String conversationId, int priority,
                                         String message) {
        // Type 1, incoming. displayFrom becomes the history id, conversationId the serverId
        // argument, priority the status argument and message the text.
        addHistoryRecent(1, true, contact, forwardedFrom,
            id, from, time, displayFrom, null, null, conversationId, null, 0L, null,
            null, null, null, priority, 0, 0, 0.0, 0.0, 0.0, message, false,
            null);
    }

    @Override
    public void addAudioMessage(Contact forwardedTo, String id,
                                         String from, long time,
                                         String displayFrom,
                                         String conversationId, int priority,
                                         int recipients,
                                         String message) {
        // Type 1, not incoming, with no author. priority goes in as the status argument and
        // recipients as the recipient count.
        addHistoryRecent(1, false, forwardedTo, null,
            id, from, time, displayFrom, null, null,
            conversationId, null, 0L,
            null, null, null, null, priority, 0,
            recipients, 0.0, 0.0, 0.0, message, false,
            null);
    }

    @Override
    public void addAuthorTextMessage(Contact contact, long time,
                                     String displayFrom, String displayTo,
                                     String conversationId,
                                     ChannelUser forwardedFrom,
                                     int recipients) {
        // Type 4096, incoming. displayTo becomes the history id and displayFrom the details.
        // Status -1 is turned into 0 by addHistoryRecent.
        addHistoryRecent(4096, true, contact, forwardedFrom,
            null, null, time, displayTo, displayFrom, null,
            conversationId, null, 0L,
            null, null, null, null, -1, 0, recipients, 0.0, 0.0, 0.0,
            null, false,
            null);
    }

    @Override
    public void addAuthorTextMessageWithLevel(Contact contact, long time,
                                             String displayFrom,
                                             String displayTo,
                                             String conversationId, int priority,
                                             ChannelUser forwardedFrom,
                                             int depth) {
        // Type 2, incoming. priority becomes the level and depth the recipient count.
        addHistoryRecent(2, true, contact, forwardedFrom,
            null, null, time, displayTo, displayFrom, null,
            conversationId, null, 0L,
            null, null, null, null, -1, priority, depth, 0.0, 0.0, 0.0,
            null, false, null);
    }

    @Override
    public void addTextMessage(Contact contact, long time,
                               String displayFrom, String displayTo,
                               int priority) {
        // Type 4096, not incoming. priority goes in as the recipient count and the level stays 0.
        addHistoryRecent(4096, false, contact, null,
            null, null, time, displayTo, displayFrom, null, null, null, 0L,
            null, null, null, null, -1, 0, priority, 0.0, 0.0, 0.0, null, false,
            null);
    }

    @Override
    public void addTextMessageWithLevel(Contact contact, long time,
                                        String displayFrom, String displayTo,
                                        int priority, int depth) {
        // Type 2, not incoming. priority becomes the level and depth the recipient count.
        addHistoryRecent(2, false, contact, null,
            null, null, time, displayTo, displayFrom, null, null, null, 0L,
            null, null, null, null, -1, priority, depth, 0.0, 0.0, 0.0, null, false,
            null);
    }

    @Override
    public void addChannelEmergency(Channel channel, long time, String id,
                                    String entryId) {
        // Type 8192, not incoming, ongoing. entryId becomes the history id and id the text.
        addHistoryRecent(8192, false, channel, null,
            null, null, time, entryId, null, null, null, null, 0L, null,
            null, null, null, -1, 0, 0, 0.0, 0.0, 0.0, id, true, null);
    }

    @Override
    public void addEmergencyEnd(Channel channel, long time,
                                       ChannelUser forwardedFrom, String id,
                                       String reason, String user,
                                       DisconnectReason code) {
        // Type 8192, incoming, not ongoing. id goes in as from, user as the history id, reason as
        // the text, and code as the disconnect reason.
        addHistoryRecent(8192, true, channel,
            forwardedFrom, null, id, time, user, null, null, null,
            null, 0L, null, null, null, null, -1, 0, 0, 0.0, 0.0, 0.0,
            reason, false, code);
    }

    @Override
    public void addEmergency(Channel channel, long time, ChannelUser forwardedFrom,
                             String id, String entryId) {
        // Type 8192, incoming, ongoing. entryId becomes the history id and id the text.
        addHistoryRecent(8192, true, channel,
            forwardedFrom, null, null, time, entryId, null, null, null, null, 0L,
            null, null, null, null, -1, 0, 0, 0.0, 0.0, 0.0, id, true, null);
    }

    @Override
    public void addChannelEmergencyEnd(Channel channel, ChannelUser forwardedFrom,
                                          long time, String id, String reason,
                                          DisconnectReason code) {
        // Type 8192, not incoming, not ongoing. reason becomes the history id, id the text, and
        // code is kept.
        addHistoryRecent(8192, false, channel,
            forwardedFrom, null, null, time, reason, null, null, null, null, 0L,
            null, null, null, null, -1, 0, 0, 0.0, 0.0, 0.0, id, false, code);
    }

    /**
     * Attaches send details to the recent showing entryId: recipients as tags, serverId via
     * setAvatar, imageId via setPath and transport as the type. Retries restart at 0, and the
     * state keeps its value with a fresh time.
     */
    @Override
    public void addFileMessage(Contact contact, String entryId, String[] recipients,
                               String serverId, String imageId, int transport) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(entryId))) {
            return;
        }

        Recent recent = getRecent(contact);
        if ((recent != null) && (entryId.equals(ImageUtils.nullToEmpty(recent.getSummary())))) {
            recent.setTags(recipients);
            recent.setAvatar(serverId);
            recent.setPath(imageId);
            recent.setType(transport);
            recent.setStatus(0);
            recent.setStatusAt(recent.getState(), ServerClock.getLocalTime());
            fireChangedAndUpdated();
        }
    }

    /**
     * Same as addFileMessage, but the state becomes the given status.
     */
    @Override
    public void addFileMessageWithStatus(Contact contact, String entryId, String[] recipients,
                                         String serverId, String imageId,
                                         int transport, int status) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(entryId))) {
            return;
        }

        Recent recent = getRecent(contact);
        if ((recent != null) && (entryId.equals(ImageUtils.nullToEmpty(recent.getSummary())))) {
            recent.setTags(recipients);
            recent.setAvatar(serverId);
            recent.setPath(imageId);
            recent.setType(transport);
            recent.setStatus(0);
            recent.setStatusAt(status, ServerClock.getLocalTime());
            fireChangedAndUpdated();
        }
    }

    /**
     * Changes the state only when it differs, and returns true only then.
     */
    @Override
    public boolean updateStatus(Contact contact, String id, int status, long time) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(id))) {
            return false;
        }

        Recent recent = getRecent(contact);
        if ((recent != null) && (id.equals(ImageUtils.nullToEmpty(recent.getSummary()))) && (recent.getState() != status)) {
            recent.setStatusAt(status, time);
            fireChangedAndUpdated();
            return true;
        }
        return false;
    }

    /**
     * Same as updateStatus, and it also stores the recipient count.
     */
    @Override
    public boolean updateStatusWithRecipients(Contact contact, String id, int status, long time, int recipients) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(id))) {
            return false;
        }

        Recent recent = getRecent(contact);
        if ((recent != null) && (id.equals(ImageUtils.nullToEmpty(recent.getSummary()))) && (recent.getState() != status)) {
            recent.setStatusAt(status, time);
            recent.setCount(recipients);
            fireChangedAndUpdated();
            return true;
        }
        return false;
    }

    /**
     * Only when the transport differs: refreshes the state time and stores the new transport.
     */
    @Override
    public void updateTransferred(Contact contact, String id, int transport) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(id))) {
            return;
        }

        Recent recent = getRecent(contact);
        if ((recent != null) && (id.equals(ImageUtils.nullToEmpty(recent.getSummary()))) && (recent.getType() != transport)) {
            recent.setStatusAt(recent.getState(), ServerClock.getLocalTime());
            recent.setType(transport);
            fireChangedAndUpdated();
        }
    }

    /**
     * Same retry rules as retrySend, without a result.
     */
    @Override
    public void updateRetryStateWithTransferred(Contact contact, String id, boolean onWebsocket, int transport) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(id))) {
            return;
        }

        Recent recent = getRecent(contact);
        if ((recent == null) || (!id.equals(ImageUtils.nullToEmpty(recent.getSummary())))) {
            return;
        }

        final int status = recent.getState();
        if (status == 5) {
            return;
        }

        int retries;
        if (((status == 0) && (recent.getType() == transport)) || (transport == -1)) {
            retries = recent.getStatus() + (onWebsocket ? 1 : 0);
        } else {
            retries = 0;
        }

        if ((status == 0) && (retries >= HistoryStore.maxRetries(recent.getFlags()))) {
            updateRetryCount(recent, retries);
            return;
        }

        recent.setStatusAt(0, ServerClock.getLocalTime());
        if (transport < 0) {
            transport = recent.getType();
        }
        recent.setStatus(retries);
        recent.setType(transport);
        fireChangedAndUpdated();
    }

    /**
     * Which state counts as retrying depends on the flags. For flags 1 (the type addAudioMessage
     * passes) it is state 6, otherwise state 0.
     */
    @Override
    public void updateRetryState(Contact contact, String id, boolean onTcp) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(id))) {
            return;
        }

        Recent recent = getRecent(contact);
        if ((recent == null) || (!id.equals(ImageUtils.nullToEmpty(recent.getSummary())))) {
            return;
        }

        final int status = recent.getState();
        if (status == 5) {
            return;
        }

        final int drive = recent.getFlags();
        // Retries continue only from that state, plus one when onTcp is set; otherwise they
        // restart at 0. Example: flags 1, state 6, 2 retries and onTcp give 3.
        final int retrySendStatus = (drive == 1) ? 6 : 0;
        final int retries = ((status == retrySendStatus) ? recent.getStatus() + (onTcp ? 1 : 0) : 0);
        if ((status == retrySendStatus) && (retries >= HistoryStore.maxRetries(drive))) {
            updateRetryCount(recent, retries);
            return;
        }

        recent.setStatusAt(retrySendStatus, ServerClock.getLocalTime());
        recent.setStatus(retries);
        fireChangedAndUpdated();
    }

    /**
     * Sets state 1 once; repeated calls fire nothing.
     */
    @Override
    public void markHistoryItemRead(Contact contact, String id) {
        if ((contact == null) || (ImageUtils.isNullOrEmpty(id))) {
            return;
        }

        Recent recent = getRecent(contact);
        if ((recent != null) && (id.equals(ImageUtils.nullToEmpty(recent.getSummary())))) {
            if (recent.getState() != 1) {
                recent.setStatusAt(1, ServerClock.getLocalTime());
                fireChangedAndUpdated();
            }
        }
    }

    /**
     * Runs when the retry count reaches the limit. A recent in state 0 or 6 moves to state 1
     * unless it is favorite with type 1. In that case, or in any other state, only the retry count
     * is stored, and only if it changed.
     */
    private void updateRetryCount(Recent recent, int retries) {
        final int status = recent.getState();
        if (((status == 0) || (status == 6)) &&
            ((!recent.isFavorite()) || (recent.getType() != 1))) {
            recent.setStatusAt(1, ServerClock.getLocalTime());
            fireChangedAndUpdated();
            return;
        }

        if (retries == recent.getStatus()) {
            return;
        }

        recent.setStatus(retries);
        fireChangedAndUpdated();
    }

    /**
     * Queues writing one part (full or thumbnail) for the recent showing id, and moves the recent
     * to the front of imageRecents. Without image lists it only logs. The wakeup is notified after
     * the lock.
     */
    @Override
    public void setImageData(Contact contact, String id, boolean isThumbnail, byte[] data) {
        if ((contact == null) || (id == null) || (data == null)) {
            return;
        }

        WaitSignal ready = null;
        synchronized (recentsList) {
            Recent recent = getRecent(contact);
            if ((recent == null) || (!id.equals(ImageUtils.nullToEmpty(recent.getSummary())))) {
                return;
            }

            if (imageRecents != null) {
                ready = imagePump;
                // The part the flag does not select is passed as null, so the pump writes only one
                // id.
                pumpQueue.add(new ImageWrite(recent, isThumbnail ? null : data, isThumbnail ? data : null));
                int imagePos = indexInList(recent, imageRecents);
                if (imagePos >= 0) {
                    imageRecents.remove(imagePos);
                }
                imageRecents.add(0, recent);
            } else {
                LogHelper.logError("(RECENTS) Can't save image - image imagePump is not running");
            }
        }
        if (ready != null) {
            ready.notifyWaitersSync();
        }
    }

    /**
     * An empty id returns null without taking the lock.
     */
    @Override
    public Recent getRecentById(String contactId) {
        if (!ImageUtils.isNullOrEmpty(contactId)) {
            synchronized (recentsList) {
                int pos = indexOfKey(contactId);
                if (pos >= 0) {
                    return recentsList.get(pos);
                }
            }
        }
        return null;
    }

    @Override
    public Recent getRecent(Contact contact) {
        if (contact != null) {
            return getRecentById(contact.getId());
        }
        return null;
    }

    /**
     * Channel items are looked up with prioritizeGroup, so as type 1, 3 or 4 ids; other items as
     * type 0.
     */
    @Override
    public Contact findContactByHistoryItem(HistoryItem historyItem) {
        if (historyItem != null) {
            return findContactByName(historyItem.getContactName(), historyItem.isChannelItem());
        }
        return null;
    }

    @Override
    public Contact findContactByName(String contactName, boolean prioritizeGroup) {
        Recent recent = getRecentByName(contactName, prioritizeGroup);
        if (recent != null) {
            return recent.getContact();
        }
        return null;
    }

    /**
     * Returns the channel's recent only when it is favorite, has flags 1 or 8, its label names the
     * channel, and its user has the author's name.
     */
    @Override
    public Recent getRecentByChannelAndAuthor(String channelName, String authorName) {
        if (ImageUtils.isNullOrEmpty(channelName) || (ImageUtils.isNullOrEmpty(authorName))) {
            return null;
        }
        String recentId = BaseContact2.buildId(channelName, 1);
        Recent recent = getRecentById(recentId);
        if ((recent != null) && (recent.isFavorite())) {
            int itemType = recent.getFlags();
            if (((itemType == 1) || (itemType == 8)) &&
                (BaseContact2.namesEqual(channelName, recent.getLabel()))) {
                ChannelUser user = recent.getUser();
                if (user != null && user.hasName(authorName)) {
                    return recent;
                }
            }
        }
        return null;
    }

    /**
     * Builds the contact id from contactId and type and passes it to eraseRecent with eventId as
     * the entry id.
     */
    @Override
    public void addContactEvent(String contactId, int type, String eventId) {
        if (contactId == null) {
            return;
        }

        String id = BaseContact2.buildId(contactId, type);
        eraseRecent(id, eventId);
    }

    @Override
    public void addLocation(Contact contact, long time, double lat,
                            double lng, String entryId, double accuracy,
                            String speed, String location) {
        // Type 512, not incoming. location becomes the history id, entryId the details, lat, lng
        // and accuracy the three location values, and speed the text.
        addHistoryRecent(512, false,
            contact, null, null, null, time, location,
            entryId, null, null, null, 0L, null, null, null, null, -1, 0, 0, lat, lng, accuracy,
            speed, false, null);
    }

    @Override
    public void addLocationFromAuthor(Contact contact, ChannelUser forwardedFrom, long time,
                                      double lat, double lng, String entryId,
                                      double accuracy, String speed,
                                      String from) {
        // Same as addLocation, incoming with an author, and from becomes the history id.
        addHistoryRecent(512, true,
            contact, forwardedFrom, null, null, time, from,
            entryId, null, null, null, 0L, null, null, null, null, -1, 0, 0, lat, lng, accuracy,
            speed, false, null);
    }

    /**
     * Same as add, without image data or a duplicate flag.
     */
    @Override
    public void update(Recent recent) {
        add(recent, null, null, null);
    }

    /**
     * Merges a recent into the list and moves it to the front. An existing recent of the same
     * contact is treated as a duplicate, ignored when older, or replaced by a copy carrying the
     * new fields. Image bookkeeping, channel history sync and trimming to MAX_RECENTS run under
     * the lock. The pump wakeup and the changed event come after it.
     */
    @Override
    public void add(Recent recent, byte[] image, byte[] thumbnail, BooleanHolder duplicateFlag) {
        Contact contact = recent.getContact();
        if (contact == null) {
            return;
        }

        WaitSignal signal;
        synchronized (recentsList) {
            int pos = indexOfKey(contact.getId());
            int imagePos = -1;
            Recent updated;
            if (pos >= 0) {
                Recent existing = recentsList.get(pos);
                // A duplicate needs the same favorite flag and flags, plus either the same
                // non-empty sid or summaries that match ignoring case.
                if ((recent.isFavorite() == existing.isFavorite()) && (recent.getFlags() == existing.getFlags()) &&
                    ((!ImageUtils.isNullOrEmpty(recent.getSid()) && recent.getSid().equals(ImageUtils.nullToEmpty(existing.getSid())))
                        || BaseHistoryItem.sameKeyIgnoreCase(recent.getSummary(), existing.getSummary()))) {
                    // the same item was added again
                    if (duplicateFlag != null) {
                        duplicateFlag.setValue(true);
                    }
                    // Status 0 with Integer.MAX_VALUE retries is the state refreshHistoryItem() leaves.
                    // That state, like status 1, takes the new send details and restarts at retry
                    // 0. Otherwise only a real status (greater than -1) is copied.
                    if (((existing.getState() == 0) && (existing.getStatus() == Integer.MAX_VALUE)) || (existing.getState() == 1)) {
                        existing.setTags(recent.getTags());
                        existing.setAvatar(recent.getSid());
                        existing.setPath(recent.getNote());
                        existing.setStatus(0);
                        existing.setStatusAt(0, recent.getTimestamp());
                        fireChangedAndUpdated();
                    } else if (recent.getState() > -1) {
                        existing.setStatusAt(recent.getState(), recent.getTimestamp());
                        fireChangedAndUpdated();
                    }
                    return;
                }

                if (existing.getTimestamp() > recent.getTimestamp()) {
                    // older than the stored item: only remember the channel history position
                    String name = contact.getName();
                    if ((name != null) && (contact instanceof Channel)) {
                        AccountSettings settings = accountSettingsProvider.getSettingsFor(account);
                        Optional<AccountSyncState> entry = settings.getChannels().stream()
                            .filter(item -> name.equals(item.getAccountName())).findFirst();
                        // The stored time becomes the recent's timestamp plus 1000 ms, written
                        // only when no entry exists or the stored value is lower. Example: a
                        // recent at 50000 writes 51000 unless 51000 or more is stored already.
                        if (entry.isEmpty() || (entry.get().getLastHistoryTimestamp() < recent.getTimestamp() + 1000L)) {
                            settings.setLastMessageTime(name, recent.getTimestamp() + 1000L);
                        }
                    }
                    return;
                }

                // Fields are copied in pairs that do not match by name: setKey takes getUrl,
                // setLabel getIcon, setIcon getDescription, setUrl getAddress and setAddress
                // getAvatar, while setNote and setPath take getSummary and getNote.
                updated = existing.clone();
                updated.setFlags(recent.getFlags());
                updated.setTimestamp(recent.getTimestamp());
                updated.setFavorite(recent.isFavorite());
                updated.setNote(recent.getSummary());
                updated.setKey(recent.getUrl());
                updated.setAdhocData(recent.getAdhocData());
                // A state of -1 or below becomes 0. The send type and retries restart at 0.
                updated.setStatusAt(recent.getState() > -1 ? recent.getState() : 0, recent.getTimestamp());
                updated.setType(0);
                updated.setStatus(0);
                updated.setUser(recent.getUser() != null ? recent.getUser().copy() : null);
                updated.setLabel(recent.getIcon());
                updated.setIcon(recent.getDescription());
                updated.setTags(recent.getTags());
                updated.setAvatar(recent.getSid());
                updated.setUrl(recent.getAddress());
                updated.setDuration(recent.getDuration());
                updated.setPath(recent.getNote());
                updated.setRank(recent.getRank());
                updated.setCount(recent.getCount());
                updated.setDistance(recent.getDistance());
                updated.setLongitude(recent.getLongitude());
                updated.setRating(recent.getRating());
                updated.setAddress(recent.getAvatar());
                updated.setPinned(recent.isRead());
                updated.setHistoryState(recent.getHistoryState());
                updated.setTranscription(recent.getTranscription());
                updated.setTranslation(recent.getTranslation());
                // The old position is freed; the copy is inserted at the front below.
                recentsList.remove(pos);
                changeCount++;
            } else {
                updated = recent;
                changeCount++;
            }

            // Audible recents use their own timestamp as last activity; all others use the current
            // local time.
            if (recent.isAudible()) {
                updated.setLastActivity(recent.getTimestamp());
            } else {
                updated.setLastActivity(ServerClock.getLocalTime());
            }

            // If the contact already had a tracked image, it is marked with Long.MAX_VALUE, moved
            // to the tail and an erase is queued. A new image for a flags-8 recent is then queued
            // for writing and placed at the front of imageRecents.
            List<Recent> images = imageRecents;
            if (images != null) {
                signal = imagePump;
                if (pos >= 0) {
                    imagePos = indexInList(updated, images);
                }
                if (imagePos >= 0) {
                    RecentItem item = (RecentItem)imageRecents.get(imagePos);
                    item.setImageOrder(Long.MAX_VALUE);
                    if (imagePos < imageRecents.size() - 1) {
                        imageRecents.remove(imagePos);
                        imageRecents.add(item);
                    }
                    pumpQueue.add(new ImageErase());
                }
                if ((updated.getFlags() == 8) && ((image != null) || (thumbnail != null))) {
                    pumpQueue.add(new ImageWrite(updated, image, thumbnail));
                    imageRecents.add(0, updated);
                }
            } else {
                signal = null;
            }

            updated.setContact(contact);
            recentsList.add(0, updated);
            // For a channel with a history limit above 0, the sync entry whose account name equals
            // the channel name goes to the download use case. For a writable channel with no
            // unread messages, the last message time becomes the timestamp plus 1000 ms.
            if (contact.isChannel()) {
                Channel channel = (Channel)contact;
                if (channel.getHistoryLimit() > 0) {
                    List<AccountSyncState> entries = accountSettingsProvider.getSettingsFor(account).getChannels();
                    String name = contact.getName();
                    if (name != null) {
                        entries.stream().filter(item -> name.equals(item.getAccountName())).findFirst()
                            .ifPresent(item -> channelHistoryDownloadUseCase.get().invoke(Collections.singletonList(item), Boolean.FALSE));
                    }
                }
                if (!channel.isReadOnly() && (channel.getUnreadCount() == 0)) {
                    accountSettingsProvider.getSettingsFor(account).setLastMessageTime(contact.getName(), updated.getTimestamp() + 1000L);
                }
            }

            // When pos is 0 the contact was already first and the clone kept its index, so no new
            // index or trimming is needed.
            if (pos != 0) {
                // new items get decreasing indexes so that they sort before the older ones
                updated.setIndex(nextIndex);
                indexByKey.put(updated.getKey(), nextIndex);
                // Counting down to Integer.MIN_VALUE triggers reindex, which renumbers from 0.
                if (--nextIndex == Integer.MIN_VALUE) {
                    reindex();
                }
                // The oldest items fall off the tail, and onRecentRemoved is called for each one
                // while the lock is held.
                while (recentsList.size() > MAX_RECENTS) {
                    Recent removed = recentsList.get(recentsList.size() - 1);
                    recentsList.remove(recentsList.size() - 1);
                    indexByKey.remove(removed.getKey());
                    changeCount++;
                    RecentsEvents listener = eventsListener;
                    if (listener != null) {
                        listener.onRecentRemoved(removed);
                    }
                }
            }
        }

        if (signal != null) {
            signal.notifyWaitersSync();
        }
        fireChanged();
    }

    /**
     * Builds a RecentItem from message fields and passes it to add. type becomes the flags, and
     * the constructor also receives the contact's id, type, name and display name together with
     * timestamp, incoming, details and historyId.
     */
    private void addHistoryRecent(int type, boolean incoming, Contact contact, ChannelUser author,
                                  String messageId, String from, long timestamp, String historyId,
                                  String details, String[] recipients,
                                  String serverId, String conversationId,
                                  long duration, byte[] image,
                                  byte[] thumbnail, String imageId,
                                  BooleanHolder duplicateFlag, int status,
                                  int level, int recipientCount, double latitude,
                                  double longitude, double accuracy,
                                  String text, boolean ongoing,
                                  DisconnectReason disconnectReason) {
        if (contact == null) {
            return;
        }

        RecentItem item = new RecentItem(type, contact.getId(), timestamp, incoming, details, contact.getType(),
            contact.getName(), contact.getDisplayName(), historyId);
        // A status of -1 or below becomes 0, the state used for a new item.
        item.setStatusAt(status <= -1 ? 0 : status, timestamp);
        item.setType(0);
        item.setStatus(0);
        item.setUser(author != null ? author.copy() : null);
        // The setters do not match the values by name: messageId goes to label, from to icon,
        // serverId to avatar, conversationId to url, latitude to distance, accuracy to rating,
        // text to address and ongoing to pinned.
        item.setLabel(messageId);
        item.setIcon(from);
        item.setTags(recipients);
        item.setAvatar(serverId);
        item.setUrl(conversationId);
        // The recent's time is the message's (the constructor's timestamp); its duration is not kept.
        item.setPath(imageId);
        item.setLastActivity(ServerClock.getLocalTime());
        item.setRank(level);
        item.setCount(recipientCount);
        item.setDistance(latitude);
        item.setLongitude(longitude);
        item.setRating(accuracy);
        item.setAddress(text);
        item.setPinned(ongoing);
        item.setHistoryState(disconnectReason);
        item.setContact(contact);
        // With location messages disabled (enableSendLocation, on by default), the item is still
        // added but its location and content are cleared.
        if (!config.getBooleanSetting72().getValue() && (type == 512)) {
            resetRecent(item);
        }
        add(item, image, thumbnail, duplicateFlag);
    }

    /**
     * Under the lock, restarts the pump when images are tracked and no thread reference is held;
     * returns whether one started.
     */
    @Override
    public boolean setBackground(boolean force) {
        synchronized (recentsList) {
            return resumeImagePump();
        }
    }

    /**
     * Delivers a recent's image to listener, either from the cache or through a pump task.
     */
    @Override
    public void loadImages(final Recent recent, final HistoryImageEvents listener,
                           final History history, final boolean achThumbnail) {
        if ((recent == null) || (listener == null)) {
            return;
        }

        // A full-image request is first served from imageCache, keyed by the recent's summary, and
        // the cached image is released after the listener call.
        if (!achThumbnail) {
            ReferencedImage fixed = imageCache.getImage(recent.getSummary(), false);
            if (fixed != null) {
                listener.onImageReady(recent.getSummary(), fixed, false);
                fixed.release();
                return;
            }
        }

        WaitSignal ready = null;
        synchronized (recentsList) {
            // Without a pump thread reference the request is not queued, and the listener gets no
            // call.
            if ((pumpQueue == null) || (imageThread == null)) {
                return; // image pump isn't running
            }
            ready = imagePump;
            pumpQueue.add(new ImageLoad(recent, listener, history, achThumbnail));
        }
        if (ready != null) {
            ready.notifyWaitersSync();
        }
    }

    /**
     * Stored as a full image (thumbnail false), which is the kind loadImages looks up.
     */
    @Override
    public void setImage(String fullId, ReferencedImage image) {
        imageCache.putImage(fullId, false, image);
    }

    /**
     * Marker type; runImagePump dispatches on the concrete class.
     */
    public interface PumpTask {
    }

    /**
     * With a recent, the pump deletes that recent's two ids. Without one, it deletes the tail
     * images marked with image order Long.MAX_VALUE.
     */
    public static class ImageErase implements PumpTask {
        public Recent recent;

        public ImageErase() {
        }

        public ImageErase(Recent recent) {
            this.recent = recent;
        }
    }

    /**
     * Either part may be null, and a null part is not written.
     */
    public static class ImageWrite implements PumpTask {
        public Recent recent;
        public byte[] image;
        public byte[] thumbnail;

        public ImageWrite(Recent recent, byte[] full, byte[] thumb) {
            this.recent = recent;
            this.image = full;
            this.thumbnail = thumb;
        }
    }

    /**
     * Extends PictureHistoryItem so it can be handed to History.loadImage as the item. Its text
     * and timestamp are copied from the recent when the task is created.
     */
    public static class ImageLoad extends PictureHistoryItem implements PumpTask {
        public Recent recent;
        public HistoryImageEvents events;
        public History history;
        public boolean thumbnail;

        public ImageLoad(Recent recent, HistoryImageEvents listener, History history, boolean achThumbnail) {
            super(recent.isFavorite());
            this.recent = recent;
            events = listener;
            this.history = history;
            thumbnail = achThumbnail;
            setText(recent.getSummary());
            setTimestamp(recent.getTimestamp());
        }
    }

    /////////// BACKGROUND IMAGE PUMP ////////////

    private void runImagePump(String base, BooleanHolder stopFlag, WaitSignal wakeup,
                              List<Recent> images, List<PumpTask> pumpTasks) {
        // Body of the pump thread. It pops tasks in FIFO order under the lock, does the storage
        // work without the lock, then waits on wakeup. It returns on a null argument or once
        // stopFlag is set, which is checked after each task and before each wait. base is the
        // image key prefix captured when the thread started.
        if ((base == null) || (stopFlag == null) || (wakeup == null) || (images == null) ||
            (pumpTasks == null)) {
            return;
        }

        PersistingStorage s = storage.get();
        String id;
        byte[] data;
        // The inner loop drains the queue, and the outer loop waits for the next wakeup.
        while (!stopFlag.getValue()) {
            for (; ; ) {
                PumpTask task = null;
                synchronized (recentsList) {
                    if (pumpTasks.isEmpty()) {
                        break;
                    }
                    task = pumpTasks.get(0);
                    pumpTasks.remove(0);
                }

                if (task instanceof ImageErase) {
                    Recent erase = ((ImageErase)task).recent;
                    if (erase == null) {
                        // delete the images of the removed recents from the end of the list
                        for (; ; ) {
                            Recent imageRecent = null;
                            synchronized (recentsList) {
                                if (images.isEmpty()) {
                                    break;
                                }
                                imageRecent = images.get(images.size() - 1);
                                // Stops at the first tail entry that is not marked, so unmarked
                                // images are never deleted here.
                                if (imageRecent.getImageOrder() != Long.MAX_VALUE) {
                                    break;
                                }
                                images.remove(images.size() - 1);
                            }
                            LogHelper.logInfo("Deleting an image from recents " + imageRecent.getContact());
                            s.delete2(RecentImageId.buildId(base,
                                imageRecent.getTimestamp(), imageRecent.getKey(), imageRecent.getSummary(), false));
                            s.delete2(RecentImageId.buildId(base,
                                imageRecent.getTimestamp(), imageRecent.getKey(), imageRecent.getSummary(), true));
                        }
                    } else {
                        LogHelper.logInfo("Erasing an image from recents " + erase.getContact());
                        s.delete2(RecentImageId.buildId(base,
                            erase.getTimestamp(), erase.getKey(), erase.getSummary(), false));
                        s.delete2(RecentImageId.buildId(base,
                            erase.getTimestamp(), erase.getKey(), erase.getSummary(), true));
                    }
                } else if (task instanceof ImageLoad) {
                    ImageLoad load = (ImageLoad)task;
                    // The listener may decline the load.
                    if (load.events.shouldLoadImage(load.getText(), load.thumbnail)) {
                        data = null;
                        id = null;
                        // A recent marked for deletion skips storage.
                        if (load.recent.getImageOrder() != Long.MAX_VALUE) {
                            id = RecentImageId.buildId(base,
                                load.getTimestamp(), load.recent.getKey(), load.recent.getSummary(),
                                load.thumbnail);
                            data = s.readBytes(id);
                        }
                        if (data != null) {
                            load.events.onImageDataReceived(load.getText(), data, load.thumbnail, id);
                        } else if (load.history != null) {
                            load.history.loadImage(load, load.events, load.thumbnail, true);
                        }
                    }
                } else if (task instanceof ImageWrite) {
                    ImageWrite write = (ImageWrite)task;
                    String fullId = null;
                    String thumbId = null;
                    if (write.image != null) {
                        fullId = RecentImageId.buildId(base,
                            write.recent.getTimestamp(), write.recent.getKey(), write.recent.getSummary(), false);
                        s.writeBytes(fullId, write.image);
                    }
                    if (write.thumbnail != null) {
                        thumbId = RecentImageId.buildId(base,
                            write.recent.getTimestamp(), write.recent.getKey(), write.recent.getSummary(), true);
                        s.writeBytes(thumbId, write.thumbnail);
                    }
                    // After a write, images past MAX_IMAGES are dropped from the tail of the list,
                    // and their stored ids are deleted.
                    for (; ; ) {
                        RecentItem trashed = null;
                        synchronized (recentsList) {
                            if (images.size() <= MAX_IMAGES) {
                                break;
                            }
                            trashed = (RecentItem)images.get(images.size() - 1);
                            images.remove(images.size() - 1);
                        }
                        s.delete2(RecentImageId.buildId(base,
                            trashed.getTimestamp(), trashed.getKey(), trashed.getSummary(), false));
                        s.delete2(RecentImageId.buildId(base,
                            trashed.getTimestamp(), trashed.getKey(), trashed.getSummary(), true));
                    }
                    // The listener receives each written part with its storage id.
                    RecentsEvents listener = eventsListener;
                    if (listener != null) {
                        if (write.image != null) {
                            listener.onRecentChanged(write.recent,
                                write.image, false, fullId);
                        }
                        if (write.thumbnail != null) {
                            listener.onRecentChanged(write.recent,
                                write.thumbnail, true, thumbId);
                        }
                    }
                }

                if (task == null) {
                    break;
                }
                if (stopFlag.getValue()) {
                    return;
                }
            }
            if (stopFlag.getValue()) {
                return;
            }
            // Blocks until a producer queues a task or stopImagePump notifies after setting the
            // flag.
            wakeup.awaitTimeout(Long.MAX_VALUE);
        }
    }

    /**
     * Finds recent in a list ordered by RecentItem's comparator: a lower-bound search followed by
     * an equality check. Returns -1 when it is absent or either argument is null.
     */
    private int indexInList(Recent recent, List<Recent> list) {
        if ((recent == null) || (list == null)) {
            return -1;
        }

        Compare comp = RecentItem.getComparator();
        int pos = CollectionUtils.lowerBoundIndex(list, comp, recent);
        if ((pos < 0) || (pos >= list.size())) {
            return -1;
        }
        return (comp.compare(list.get(pos), recent) == 0) ? pos : -1;
    }

    /**
     * Walks the sorted list from origin in the given direction, wrapping around, for at most one
     * full round. It returns the first selectable contact that the contact list resolves.
     */
    private Contact findAdjacentContact(Contact origin, int direction) {
        List<BaseContact> list = getSortedContacts();
        if (list.isEmpty())
            return null;

        int originIdx = -1;
        if (origin != null)
        {
            for (int i = 0; (i < list.size()) && (originIdx == -1); i++)
            {
                BaseContact item = list.get(i);
                // Origin matches either the entry itself or the contact bound to a RecentItem.
                if (((item instanceof BaseContact2) && (origin.equals(item))) || ((item instanceof RecentItem) && ((origin.equals(((RecentItem)item).getContact())))))
                    originIdx = i;
            }
        }

        // When origin is not found, the walk starts just before index 0 and moves forward.
        if (originIdx == -1)
        {
            direction = 1;
        }

        int pos = originIdx;
        int count = list.size();
        while (count-- > 0)
        {
            // Moving forward wraps to 0 at the end or once past index 9, so forward steps stay
            // within the first 10 entries, while stepping back from 0 wraps to the last entry.
            // Example: with 15 entries, origin 9 and direction 1 next try 0.
            pos += direction;
            if (pos < 0)
                pos = list.size() - 1;
            else if ((pos >= list.size()) || (pos >= 10))
                pos = 0;

            BaseContact item = list.get(pos);
            Contact c = toContact(item);
            if ((c != null) && (c.isSelectable()))
                return c;
        }

        return null;
    }

    /**
     * Converts only AdhocContact entries and RecentItem entries, the latter through their bound
     * contact, and returns the contact list's findContact result for it.
     */
    private Contact toContact(BaseContact item) {
        Contact contact;
        if (item instanceof AdhocContact)
            contact = (Contact)item;
        else if (item instanceof RecentItem)
            contact = item.getContact();
        else
            return null;
        return getContactList().findContact(contact);
    }
}
