/*
 * Holds one account's settings in memory and persists them as a single JSON string in
 * PersistingStorage. The settings are per-channel sync state, ad hoc channel subscribers,
 * per-channel gains, muted names, contact feature entries, muted contacts, login servers, a
 * free-form config object, widgets, recent searches and offline message records. loadFromStorage
 * first flushes and clears the previous account, then derives the storage key with
 * ClientAccount.settingsKey and parses the stored JSON through loadFromJson. Most mutators that
 * change data call scheduleSave, which bumps a version counter and starts a PowerManager timer if
 * none is running. When the timer fires, onSaveFinished writes buildJson output only if the saved
 * version lags. Most lists stay sorted by their entry type's comparator, so lookups use
 * CollectionUtils binary-search helpers and inserts go at the lower-bound index.
 */
package com.seldezo.accounts;

import com.seldezo.client.accounts.ClientAccount;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.Endpoint;
import com.seldezo.core.Logger;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.CastUtil;
import com.seldezo.util.Compare;
import com.seldezo.util.IntComparators;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.PartitionedList;
import com.seldezo.utils.IndexedArrayList;
import com.seldezo.utils.StringHelper;
import com.seldezo.utils.TimestampedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号设定值，以 JSON 形式保存在持久存储中，修改后延迟保存
 */
public class AccountSettingsStore implements AccountSettings {
    private final Logger logger;
    private final PersistingStorage storage;
    /**
     * Sync state per channel name, kept sorted by AccountSyncState.getSharedComparator; every
     * insert uses the lower-bound index so the binary searches stay valid.
     */
    private final ArrayList<AccountSyncState> channels = new ArrayList<>();
    /**
     * Ad hoc channels sorted case-insensitively by id through AdhocChannel.comparator; setContacts
     * drops ids the contact list no longer knows.
     */
    private final ArrayList<AdhocChannel> adhocs = new ArrayList<>();
    /**
     * Gain entries sorted by their lowercased key with GainEntry.nameComparator, which is
     * case-sensitive, so every lookup key is lowercased first.
     */
    private final ArrayList<GainEntry> gains = new ArrayList<>();
    /**
     * Names sorted by TimestampedName.byName; each carries a number taken from getNextIndex that
     * serves as its age, and the list is held to 1000 entries.
     */
    private final PartitionedList<TimestampedName> mutedChannelUsers;
    /**
     * Feature entries sorted by type, then case-insensitive name, through
     * FeatureSupportEntry.comparator.
     */
    private final ArrayList<FeatureSupportEntry> contacts = new ArrayList<>();
    /**
     * Muted contacts, ordered by type and then case-insensitive name like the feature entries.
     */
    private final ArrayList<MutedUser> mutedUsers = new ArrayList<>();
    /**
     * Login servers in the order given; they are not sorted, and only loadLoginServers removes
     * duplicates.
     */
    private final ArrayList<Endpoint> loginServers = new ArrayList<>();
    private final PowerManager powerManager;
    private final Crypto crypto;
    /**
     * Read only by hasPendingUpdates; the save path does not check it.
     */
    private final boolean allowSaving;
    /**
     * Key under which the JSON is stored; saveNow writes nothing while it is null or empty.
     */
    private String storageKey;
    /**
     * Free-form values behind the get/set*Value methods; stays null until a setter calls
     * ensureConfig or a load finds a config object.
     */
    private JSONObject config;
    /**
     * Opaque JSON object that mergeFromJson replaces and getJsonBackup returns; buildJson stores
     * it only when non-empty.
     */
    private JSONObject widgets;
    /**
     * Most recent first, at most MAX_RECENT_SEARCHES entries; null means none, and save() sets it
     * back to null.
     */
    private List<String> recentChannelSearches;
    /**
     * Kept sorted by OfflineMessage.comparator; set to null again once hasMessage removes the last
     * record.
     */
    private List<OfflineMessage> offlineMessages;
    /**
     * A bit counts as a feature in hasFeature only when it is set here and clear in
     * disabledFeatureFlags.
     */
    private long featureFlags;
    private long disabledFeatureFlags;
    /**
     * Separate bitmask written by setFeatures and tested by isStale; hasFeature does not read it.
     */
    private long features;
    /**
     * Starts at 0, which is why getMaxMessageSize applies the same floor as setLimit.
     */
    private int maxPacketSize;
    /**
     * Id of the pending save timer; 0 means no timer is running, and scheduleSave starts one only
     * then.
     */
    private long saveTaskId;
    /**
     * Value of version at the last write; a write is due only while it is below version.
     */
    private long savedVersion;
    /**
     * Counts changes. For example, three setIntValue calls inside the delay raise it from 0 to 3,
     * the timer then writes once, and savedVersion becomes 3.
     */
    private long version;
    /**
     * Returned by getNetworkKey and replaced by removeSubscriber.
     */
    private String defaultContact;

    /**
     * The logger may be null; each loader checks it before logging.
     */
    public AccountSettingsStore(Logger logger, PersistingStorage storage, PowerManager powerManager, Crypto crypto, boolean allowSaving) {
        this.logger = logger;
        this.storage = storage;
        // The anonymous subclass forwards onChanged to IndexedArrayList.normalize; isChannelMuted
        // calls it once after each successful insert.
        mutedChannelUsers = new PartitionedList<TimestampedName>() {
            @Override
            public void onChanged() {
                IndexedArrayList.normalize(this);
            }
        };
        this.powerManager = powerManager;
        this.crypto = crypto;
        this.allowSaving = allowSaving;
    }

    @Override
    public synchronized void save() {
        if (recentChannelSearches == null) {
            return;
        }
        recentChannelSearches = null;
        scheduleSave();
    }

    @Override
    public boolean hasPendingUpdates() {
        return allowSaving;
    }

    @Override
    public synchronized void reset() {
        if (offlineMessages == null || offlineMessages.isEmpty()) {
            return;
        }
        offlineMessages = null;
        scheduleSave();
    }

    @Override
    public void clear() {
        synchronized (this) {
            saveNow();
        }
    }

    @Override
    public synchronized int getGain(String channelName, int defGain) {
        String key = ClientAccount.trimToEmpty(channelName);
        if (ImageUtils.isNullOrEmpty(key)) {
            return defGain;
        }
        key = ImageUtils.toLowerCaseChars(key);
        // Binary search, valid only because gains stays sorted by nameComparator.
        GainEntry entry = CollectionUtils.findSorted(GainEntry.nameComparator(), gains, key);
        if (entry == null) {
            return defGain;
        }
        entry.touch();
        scheduleSave();
        return entry.getGain();
    }

    @Override
    public synchronized void setGain(String channelName, int gain) {
        String key = ClientAccount.trimToEmpty(channelName);
        if (ImageUtils.isNullOrEmpty(key)) {
            return;
        }
        key = ImageUtils.toLowerCaseChars(key);
        GainEntry data = CollectionUtils.findSorted(GainEntry.nameComparator(), gains, key);
        if (data != null) {
            int prevGain = data.getGain();
            if (prevGain != gain) {
                data.setGain(gain);
                scheduleSave();
            }
            return;
        }
        data = new GainEntry(key, gain);
        CollectionUtils.addSorted(GainEntry.nameComparator(), gains, data);
        scheduleSave();
    }

    @Override
    public int getMaxMessageSize() {
        int ret = maxPacketSize;
        if (ret < 262144) {
            ret = 262144;
        }
        return ret;
    }

    @Override
    public synchronized List<String> getChannelNames() {
        if (recentChannelSearches != null) {
            return new ArrayList<>(recentChannelSearches);
        }
        return new ArrayList<>();
    }

    @Override
    public synchronized void filterBy(String val) {
        if (ImageUtils.isNullOrEmpty(val)) {
            return;
        }
        if (recentChannelSearches == null) {
            recentChannelSearches = new ArrayList<>();
            recentChannelSearches.add(val);
            scheduleSave();
            return;
        }
        recentChannelSearches.remove(val);
        // Trims to MAX_RECENT_SEARCHES - 1 so the insert below ends at the cap. For example, 25
        // entries without val lose the last one, and val becomes entry 0 of 25. If val was already
        // present, its removal leaves 24 and nothing is trimmed.
        while (recentChannelSearches.size() >= MAX_RECENT_SEARCHES) {
            recentChannelSearches.remove(recentChannelSearches.size() - 1);
        }
        recentChannelSearches.add(0, val);
        scheduleSave();
    }

    @Override
    public List<String> getSubscribers(String name) {
        if (ImageUtils.isNullOrEmpty(name)) {
            return null;
        }
        AdhocChannel channel;
        synchronized (this) {
            channel = CollectionUtils.findEqual(AdhocChannel.comparator(), adhocs, name);
            if (channel == null) {
                return null;
            }
        }
        return channel.getSubscribers();
    }

    @Override
    public void setSubscribers(String name, List<String> subscribers) {
        if (ImageUtils.isNullOrEmpty(name)) {
            return;
        }
        Compare comparator = AdhocChannel.comparator();
        AdhocChannel data = null;
        synchronized (this) {
            int i = CollectionUtils.lowerBoundIndex(adhocs, comparator, name);
            // A lower-bound index outside 0..size leaves nothing to insert or update.
            if (i < 0 || i > adhocs.size()) {
                return;
            }
            if (i < adhocs.size()) {
                AdhocChannel adhocChannel = adhocs.get(i);
                if (comparator.compare(adhocChannel, name) == 0) {
                    data = adhocChannel;
                }
            }
            if (data == null) {
                data = new AdhocChannel(name, subscribers);
                adhocs.add(i, data);
                scheduleSave();
                return;
            }
        }
        // The subscriber list is updated outside of the lock, it has its own
        if (data.updateSubscribers(subscribers)) {
            // The instance lock is taken again because scheduleSave changes version and
            // saveTaskId.
            synchronized (this) {
                scheduleSave();
            }
        }
    }

    @Override
    public synchronized void removeChannel(String name) {
        if (ImageUtils.isNullOrEmpty(name)) {
            return;
        }
        AdhocChannel data = CollectionUtils.removeSorted(AdhocChannel.comparator(), adhocs, name);
        if (data != null) {
            scheduleSave();
        }
    }

    @Override
    public boolean isSaved() {
        return hasFeature(32768L);
    }

    @Override
    public boolean isEnabled() {
        return hasFeature(4L);
    }

    @Override
    public boolean isLoaded() {
        return (disabledFeatureFlags & 0x80L) == 0;
    }

    @Override
    public boolean isStale() {
        return (features & 8L) == 8L;
    }

    @Override
    public boolean isAutoConnect() {
        return hasFeature(1048576L);
    }

    @Override
    public boolean hasFeatures(long enabled, long disabled) {
        synchronized (this) {
            if ((featureFlags == enabled) && (disabledFeatureFlags == disabled)) {
                return false;
            }
            featureFlags = enabled;
            disabledFeatureFlags = disabled;
            scheduleSave();
            return true;
        }
    }

    @Override
    public synchronized void setFeatures(long f) {
        if (f == features) {
            return;
        }
        features = f;
        scheduleSave();
    }

    @Override
    public synchronized boolean hasChannel(String name) {
        TimestampedName data = CollectionUtils.findSorted(TimestampedName.byName(), mutedChannelUsers, name);
        return (data != null);
    }

    @Override
    public synchronized boolean isChannelMuted(String name) {
        if (ImageUtils.isNullOrEmpty(name)) {
            return false;
        }
        long minTime = mutedChannelUsers.getNextIndex();
        if (!CollectionUtils.addSorted(TimestampedName.byName(), mutedChannelUsers,
            new TimestampedName(name, minTime))) {
            return false;
        }
        mutedChannelUsers.setNextIndex(mutedChannelUsers.getNextIndex() + 1);
        // minTime starts as the new entry's number, so the scan below picks the entry with the
        // smallest number. For example, with 1001 entries numbered 0 to 1000, the one numbered 0
        // is removed.
        if (mutedChannelUsers.size() > 1000) {
            // Drop the oldest entry
            int minIndex = 0;
            for (int i = 0; i < mutedChannelUsers.size(); i++) {
                long t = mutedChannelUsers.get(i).getTimestamp();
                if (t < minTime) {
                    minIndex = i;
                    minTime = t;
                }
            }
            mutedChannelUsers.remove(minIndex);
        }
        mutedChannelUsers.onChanged();
        scheduleSave();
        return true;
    }

    @Override
    public synchronized void removeValue(String key) {
        // Removes a name from the muted-name list; a save is scheduled only if it was present.
        TimestampedName data = CollectionUtils.removeSorted(TimestampedName.byName(), mutedChannelUsers, key);
        if (data != null) {
            scheduleSave();
        }
    }

    @Override
    public synchronized void removeKey(String key) {
        if (config == null) {
            return;
        }
        if (config.remove(key) == null) {
            return;
        }
        scheduleSave();
    }

    @Override
    public synchronized void setLongValue(String key, long val) {
        ensureConfig();
        try {
            config.put(key, val);
            scheduleSave();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized long getLongValue(String key, long def) {
        long ret = def;
        if (this.config != null) {
            ret = this.config.optLong(key, ret);
        }
        return ret;
    }

    @Override
    public synchronized void setStringValue(String key, String val) {
        ensureConfig();
        try {
            config.put(key, val);
            scheduleSave();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized String getStringValue(String key, String def) {
        if (this.config == null) {
            return def;
        }
        String s = ImageUtils.nullToEmpty(def);
        s = this.config.optString(key, s);
        return (String) ImageUtils.emptyToNull(s);
    }

    @Override
    public synchronized void setIntValue(String key, int val) {
        ensureConfig();
        try {
            config.put(key, val);
            scheduleSave();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized int getIntValue(String key, int def) {
        int ret = def;
        if (this.config != null) {
            ret = this.config.optInt(key, ret);
        }
        return ret;
    }

    @Override
    public synchronized void setBoolValue(String key, boolean val) {
        ensureConfig();
        try {
            config.put(key, val);
            scheduleSave();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized boolean getBoolValue(String key, boolean def) {
        boolean ret = def;
        if (this.config != null) {
            ret = this.config.optBoolean(key, ret);
        }
        return ret;
    }

    @Override
    public synchronized void setArrayValue(String key, JSONArray val) {
        ensureConfig();
        try {
            config.put(key, val);
            scheduleSave();
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized JSONArray getArrayValue(String key) {
        if (this.config == null) {
            return null;
        }
        JSONArray ret = this.config.optJSONArray(key);
        return ret;
    }

    @Override
    public JSONObject getJsonBackup() {
        return widgets;
    }

    @Override
    public synchronized void mergeFromJson(JSONObject json) {
        widgets = json;
        scheduleSave();
    }

    @Override
    public synchronized String getNetworkKey() {
        return defaultContact;
    }

    @Override
    public synchronized void addMessageRecord(String contactName, boolean isOutgoing, long timestamp, int type) {
        if (ImageUtils.isNullOrEmpty(contactName)) {
            return;
        }
        if (timestamp == 0) {
            return;
        }
        if (offlineMessages == null) {
            offlineMessages = new ArrayList<>();
        }
        OfflineMessage message = new OfflineMessage(contactName, isOutgoing, timestamp, type);
        if (CollectionUtils.addSorted(OfflineMessage.comparator(), offlineMessages, message)) {
            scheduleSave();
        }
    }

    @Override
    public synchronized boolean hasMessage(String contactName, boolean isOutgoing, long timestamp, int type) {
        if ((offlineMessages == null) || offlineMessages.isEmpty()) {
            return false;
        }
        OfflineMessage message = OfflineMessage.obtain(contactName, isOutgoing, timestamp, type);
        if (CollectionUtils.removeSorted(OfflineMessage.comparator(), offlineMessages, message) == null) {
            return false;
        }
        scheduleSave();
        if (offlineMessages.isEmpty()) {
            offlineMessages = null;
        }
        return true;
    }

    @Override
    public void setChannelConnected(String name, boolean connected) {
        if (ImageUtils.isNullOrEmpty(name)) {
            return;
        }
        synchronized (this) {
            Compare comparator = AccountSyncState.getSharedComparator();
            int i = CollectionUtils.lowerBoundIndex(channels, comparator, name);
            if (i < 0 || i > channels.size()) {
                return;
            }
            if (i < channels.size()) {
                AccountSyncState data = channels.get(i);
                if (comparator.compare(data, name) == 0) {
                    if (data.updateConnected(connected)) {
                        scheduleSave();
                    }
                    return;
                }
            }
            AccountSyncState data = new AccountSyncState(name, connected, -1, -1);
            channels.add(i, data);
            scheduleSave();
        }
    }

    @Override
    public synchronized List<AccountSyncState> getChannels() {
        ArrayList<AccountSyncState> ret = new ArrayList<>();
        for (AccountSyncState data : channels) {
            ret.add(new AccountSyncState(data.getAccountName(), data.isConnected(), data.getLastHistoryTimestamp(), data.getMissingHistoryTimestamp()));
        }
        return ret;
    }

    @Override
    public synchronized void setChannelType(String name, int type) {
        if (ImageUtils.isNullOrEmpty(name)) {
            return;
        }
        Compare comparator = FeatureSupportEntry.comparator();
        // obtain returns one shared instance with its fields overwritten; it is used only as the
        // search key here.
        FeatureSupportEntry firstArg = FeatureSupportEntry.obtain(type, name);
        int i = CollectionUtils.lowerBoundIndex(contacts, comparator, firstArg);
        if (i < 0 || i >= contacts.size()) {
            return;
        }
        FeatureSupportEntry data = contacts.get(i);
        if (comparator.compare(firstArg, data) != 0) {
            return;
        }
        data = contacts.get(i);
        if (data.getFeatures() == 0) {
            contacts.remove(i);
            scheduleSave();
            return;
        }
        if (data.getInfo() != 0) {
            data.setInfo(0);
            scheduleSave();
        }
    }

    @Override
    public synchronized void addChannel(String name, int type, int support, long features, long defaultFeatures) {
        if (ImageUtils.isNullOrEmpty(name)) {
            return;
        }
        Compare comparator = FeatureSupportEntry.comparator();
        FeatureSupportEntry firstArg = FeatureSupportEntry.obtain(type, name);
        int i = CollectionUtils.lowerBoundIndex(contacts, comparator, firstArg);
        if ((i < 0) || (i > contacts.size())) {
            return;
        }
        if ((i < contacts.size()) && (comparator.compare(firstArg, contacts.get(i)) == 0)) {
            if ((support == 0) && (features == 0)) {
                contacts.remove(i);
                scheduleSave();
                return;
            }
            FeatureSupportEntry data = contacts.get(i);
            // All three setters run, so every field is updated before the combined result decides
            // whether to save.
            boolean changed1 = data.setInfo(support);
            boolean changed2 = data.setFeatures(features);
            boolean changed3 = data.setDefaultFeatures(defaultFeatures);
            if (!changed1 && !changed2 && !changed3) {
                return;
            }
            scheduleSave();
            return;
        }
        // A new entry is created only if support or features is non-zero, matching the removal
        // rule above.
        if ((support != 0) || (features != 0)) {
            FeatureSupportEntry data = new FeatureSupportEntry(type, name, support, features, defaultFeatures);
            contacts.add(i, data);
            scheduleSave();
        }
    }

    @Override
    public synchronized void setChannelMute(String contactName, int contactType, boolean muted) {
        if (ImageUtils.isNullOrEmpty(contactName)) {
            return;
        }
        Compare comparator = MutedUser.comparator();
        MutedUser firstArg = MutedUser.obtain(contactType, contactName);
        int i = CollectionUtils.lowerBoundIndex(mutedUsers, comparator, firstArg);
        if ((i < 0) || (i > mutedUsers.size())) {
            return;
        }
        if ((i < mutedUsers.size()) && (comparator.compare(firstArg, mutedUsers.get(i)) == 0)) {
            if (!muted) {
                mutedUsers.remove(i);
                scheduleSave();
            }
            return;
        }
        if (muted) {
            MutedUser data = new MutedUser(contactType, contactName);
            mutedUsers.add(i, data);
            scheduleSave();
        }
    }

    @Override
    public synchronized void setContacts(ContactList contacts) {
        boolean changed = false;
        int i = 0;
        while (i < adhocs.size()) {
            String name = adhocs.get(i).getId();
            // The index advances only when an entry is kept, because remove shifts the later
            // entries down.
            if (contacts.findContact(name, 4) == null) {
                adhocs.remove(i);
                changed = true;
            } else {
                i++;
            }
        }
        if (changed) {
            scheduleSave();
        }
    }

    @Override
    public synchronized void updateContacts(ContactList contacts) {
        boolean changed = false;
        int i = 0;
        while (i < this.contacts.size()) {
            FeatureSupportEntry data = this.contacts.get(i);
            BaseContact2 contact = resolveContact(data.getName(), data.getType(), contacts);
            if (contact != null) {
                contact.setRank(data.getInfo());
                contact.setExtraFlags(data.getDefaultFeatures());
                contact.setTypeFlags(data.getFeatures());
                i++;
            } else {
                this.contacts.remove(i);
                changed = true;
            }
        }
        if (changed) {
            scheduleSave();
        }
    }

    @Override
    public void setMissingHistory(String account, long timestamp) {
        if (ImageUtils.isNullOrEmpty(account)) {
            return;
        }
        synchronized (this) {
            Compare comparator = AccountSyncState.getSharedComparator();
            int i = CollectionUtils.lowerBoundIndex(channels, comparator, account);
            if ((i < 0) || (i > channels.size())) {
                return;
            }
            if ((i < channels.size()) && (comparator.compare(channels.get(i), account) == 0)) {
                AccountSyncState data = channels.get(i);
                if (data.updateMissingHistoryTimestamp(timestamp)) {
                    scheduleSave();
                }
                return;
            }
            AccountSyncState data = new AccountSyncState(account, true, -1, timestamp);
            channels.add(i, data);
            scheduleSave();
        }
    }

    @Override
    public void setLastMessageTime(String account, long timestamp) {
        if (ImageUtils.isNullOrEmpty(account)) {
            return;
        }
        synchronized (this) {
            Compare comparator = AccountSyncState.getSharedComparator();
            int i = CollectionUtils.lowerBoundIndex(channels, comparator, account);
            if ((i < 0) || (i > channels.size())) {
                return;
            }
            if ((i < channels.size()) && (comparator.compare(channels.get(i), account) == 0)) {
                AccountSyncState data = channels.get(i);
                if (data.updateLastHistoryTimestamp(timestamp)) {
                    scheduleSave();
                }
                return;
            }
            AccountSyncState data = new AccountSyncState(account, true, timestamp, -1);
            channels.add(i, data);
            scheduleSave();
        }
    }

    @Override
    public synchronized void removeSubscriber(String networkKey) {
        defaultContact = networkKey;
        scheduleSave();
    }

    @Override
    public synchronized void removeContacts(ContactList contacts) {
        boolean changed = false;
        int i = 0;
        while (i < mutedUsers.size()) {
            MutedUser data = mutedUsers.get(i);
            BaseContact2 contact = resolveContact(data.getName(), data.getType(), contacts);
            if (contact != null) {
                contact.setMuted(true);
                i++;
            } else {
                mutedUsers.remove(i);
                changed = true;
            }
        }
        if (changed) {
            scheduleSave();
        }
    }

    @Override
    public synchronized void applyContacts(ContactList conversations, boolean autoConnect, Emergency emergency) {
        // Clear the marks; channels still present in the contact list are marked below
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).setSelected(false);
        }
        Compare comparator = AccountSyncState.getSharedComparator();
        // The lambda returns Unit.INSTANCE because forEachContact takes a Kotlin function.
        conversations.forEachContact(c -> {
            int t = c.getType();
            if ((t == 1) || (t == 3)) {
                ChannelContact2 channel = (ChannelContact2) c;
                // Updating existing data or adding if needed
                if (channel.isAutoDisconnectDisabled()) {
                    // Channels with auto-disconnect disabled are always enabled, and their stored
                    // entry is forced to connected.
                    channel.setEnabled(true);
                    int i = CollectionUtils.lowerBoundIndex(channels, comparator, channel.getName());
                    if ((i < 0) || (i > channels.size())) {
                        // Unlikely, but nothing we can do
                        return Unit.INSTANCE;
                    }
                    if ((i < channels.size()) && (comparator.compare(channels.get(i), channel.getName()) == 0)) {
                        // Updating existing item - it is still selected
                        AccountSyncState data = channels.get(i);
                        data.setSelected(true);
                        if (!data.isConnected()) {
                            // Channel was manually disabled previously, re-enabling automatically
                            data.updateConnected(true);
                            scheduleSave();
                        }
                        return Unit.INSTANCE;
                    }
                    // Adding new channel
                    AccountSyncState data = new AccountSyncState(channel.getName(), true, -1, -1);
                    data.setSelected(true);
                    channels.add(i, data);
                    scheduleSave();
                    return Unit.INSTANCE;
                }
                int i = CollectionUtils.lowerBoundIndex(channels, comparator, channel.getName());
                AccountSyncState data;
                // True when no entry with this name exists yet, either because the lower bound
                // fell past the end or because the element there has a different name.
                boolean changed = (i >= channels.size()) || (comparator.compare(channels.get(i), channel.getName()) != 0);
                if (changed) {
                    data = new AccountSyncState(channel.getName(), autoConnect, -1, -1);
                    channels.add(i, data);
                } else {
                    data = channels.get(i);
                }
                // The channel is enabled when an emergency can start on it, or when its entry is
                // connected and it has an emergency.
                channel.setEnabled(emergency.canStartEmergencyOn(channel) || ((data.isConnected() && emergency.hasEmergency(channel))));
                data.setSelected(true);
                if (changed) {
                    scheduleSave();
                }
            }
            return Unit.INSTANCE;
        });
        // Remove channels that are no longer in the contact list
        for (int i = channels.size() - 1; i >= 0; i--) {
            // Iterating from the end means each removal shifts only entries already visited; each
            // removal just bumps version, so the write still happens once.
            if (!channels.get(i).isSelected()) {
                channels.remove(i);
                scheduleSave();
            }
        }
    }

    @Override
    public synchronized Endpoint[] getLoginServers() {
        if (ClientConfig.isFeatureDisabled()) {
            return null;
        }
        if (loginServers.isEmpty()) {
            return null;
        }
        Endpoint[] ret = new Endpoint[loginServers.size()];
        for (int i = 0; i < loginServers.size(); i++) {
            ret[i] = loginServers.get(i);
        }
        return ret;
    }

    @Override
    public void setLoginServers(Endpoint[] value) {
        if (ClientConfig.isFeatureDisabled()) {
            return;
        }
        synchronized (this) {
            loginServers.clear();
            if (value != null) {
                loginServers.ensureCapacity(value.length);
                for (Endpoint endpoint : value) {
                    loginServers.add(new Endpoint(endpoint));
                }
            }
            scheduleSave();
        }
    }

    @Override
    public void setLimit(int value) {
        int ret = value;
        if (ret < 262144) {
            ret = 262144;
        }
        maxPacketSize = ret;
    }

    /**
     * 恢复帐号对应的存储的设定值
     */
    public synchronized void loadFromStorage(String schema, String account) {
        // Runs first so that pending changes of the previous account are written under its own key
        // before storageKey changes.
        reset2();
        storageKey = decryptConfigKey(schema, account);
        if (ImageUtils.isNullOrEmpty(storageKey)) {
            return;
        }
        String json = storage.getString(storageKey);
        // A missing key or missing JSON leaves the store cleared; a string that fails to parse is
        // ignored in the same way.
        if (ImageUtils.isNullOrEmpty(json)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            loadFromJson(o);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void loadFromJson(JSONObject json) {
        // The top-level feature mask shares the key "f" with FeatureSupportEntry.KEY_FEATURES.
        featureFlags = json.optLong(KEY_FEATURES, 0);
        disabledFeatureFlags = json.optLong("foff", 0);
        features = json.optLong("features", 0);
        // Missing "mps" defaults to 262144, and setLimit raises any smaller value to it.
        int limit = json.optInt("mps", 262144);
        setLimit(limit);
        JSONArray disabledChannels = json.optJSONArray(KEY_DISCONNECTED_CHANNELS);
        // The legacy "disconnectedChannels" array wins over "channels". buildJson never writes
        // that key, so the scheduled save rewrites the data in the "channels" form.
        if (disabledChannels != null) {
            importDisabledChannels(disabledChannels);
            scheduleSave();
        } else {
            loadChannels(json.optJSONArray(KEY_CHANNELS));
        }
        loadAdhocs(json.optJSONArray(KEY_ADHOCS));
        loadGains(json.optJSONObject(KEY_GAINS));
        loadMutedChannelUsers(json.optJSONArray(KEY_MUTED_USERS));
        loadContacts(json.optJSONArray(KEY_CONTACTS));
        loadMutedUsers(json.optJSONArray(KEY_MUTED));
        loadLoginServers(json.optJSONArray(KEY_LOGIN_SERVERS));
        defaultContact = json.optString(KEY_DEFAULT_CONTACT);
        config = json.optJSONObject(KEY_CONFIG);
        widgets = json.optJSONObject(KEY_WIDGETS);
        // Stays null when the key is absent, which save() and getChannelNames treat as no
        // searches.
        recentChannelSearches = parseRecentSearches(json.optJSONArray(KEY_RECENT_CHANNEL_SEARCHES));
        offlineMessages = parseOfflineMessages(json.optJSONArray(KEY_OFFLINE_MESSAGES));
    }

    @Override
    public JSONObject toJson() {
        JSONObject ret;
        synchronized (this) {
            ret = buildJson();
        }
        return ret;
    }

    /**
     * Callers must hold the instance lock; toJson and saveNow both do. Collections are written
     * only when non-empty, "mps" goes through getMaxMessageSize so the floor applies, and the
     * config and widgets objects are skipped when null or empty.
     */
    private JSONObject buildJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put(KEY_FEATURES, featureFlags);
            ret.put("foff", disabledFeatureFlags);
            ret.put("features", features);
            ret.put("mps", getMaxMessageSize());
            ret.put(KEY_DEFAULT_CONTACT, defaultContact);
        } catch (JSONException ignored) {
        }
        JSONArray jsonArray = channelsToJson();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                ret.put(KEY_CHANNELS, jsonArray);
            } catch (JSONException ignored) {
            }
        }
        jsonArray = adhocsToJson();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                ret.put(KEY_ADHOCS, jsonArray);
            } catch (JSONException ignored) {
            }
        }
        JSONObject gainsObject = gainsToJson();
        if (gainsObject != null && gainsObject.length() > 0) {
            try {
                ret.put(KEY_GAINS, gainsObject);
            } catch (JSONException ignored) {
            }
        }
        jsonArray = mutedChannelUsersToJson();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                ret.put(KEY_MUTED_USERS, jsonArray);
            } catch (JSONException ignored) {
            }
        }
        jsonArray = contactsToJson();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                ret.put(KEY_CONTACTS, jsonArray);
            } catch (JSONException ignored) {
            }
        }
        jsonArray = mutedUsersToJson();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                ret.put(KEY_MUTED, jsonArray);
            } catch (JSONException ignored) {
            }
        }
        jsonArray = loginServersToJson();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                ret.put(KEY_LOGIN_SERVERS, jsonArray);
            } catch (JSONException ignored) {
            }
        }
        jsonArray = toJsonArray(recentChannelSearches);
        if (jsonArray != null) {
            try {
                ret.put(KEY_RECENT_CHANNEL_SEARCHES, jsonArray);
            } catch (JSONException ignored) {
            }
        }
        jsonArray = toOfflineJsonArray(offlineMessages);
        if (jsonArray != null) {
            try {
                ret.put(KEY_OFFLINE_MESSAGES, jsonArray);
            } catch (JSONException ignored) {
            }
        }
        if (config != null && config.length() > 0) {
            try {
                ret.put(KEY_CONFIG, config);
            } catch (JSONException ignored) {
            }
        }
        if (widgets != null && widgets.length() > 0) {
            try {
                ret.put(KEY_WIDGETS, widgets);
            } catch (JSONException ignored) {
            }
        }
        return ret;
    }

    private boolean hasFeature(long features) {
        // With a multi-bit mask, the result is true when any requested bit is enabled and none of
        // them is disabled. For example, with featureFlags 0x8004 and disabledFeatureFlags 0x8000,
        // hasFeature(4) is true and hasFeature(32768) is false.
        return (featureFlags & features) != 0 && (features & disabledFeatureFlags) == 0;
    }

    private void ensureConfig() {
        // Creates the config object on first write, so getters must still handle null.
        if (config == null) {
            config = new JSONObject();
        }
    }

    private void reset2() {
        // A running timer means there may be unsaved changes. saveNow runs before any field is
        // cleared, because buildJson reads them.
        if (saveTaskId != 0) {
            // Save pending changes before switching to another account
            powerManager.cancelTimer(saveTaskId);
            saveTaskId = 0;
            saveNow();
        }
        storageKey = null;
        savedVersion = 0;
        version = 0;
        channels.clear();
        gains.clear();
        contacts.clear();
        mutedUsers.clear();
        mutedChannelUsers.clear();
        loginServers.clear();
        if (recentChannelSearches != null) {
            // Emptied in place, not set to null; loadFromJson then assigns a fresh value.
            recentChannelSearches.clear();
        }
        config = null;
        widgets = null;
        adhocs.clear();
        offlineMessages = null;
        defaultContact = null;
        featureFlags = 0;
        disabledFeatureFlags = 0;
        features = 0;
    }

    private void saveNow() {
        String key;
        JSONObject o;
        // JSON is built only when a key is known and version is ahead; savedVersion is raised at
        // build time, so later changes show as pending again.
        if (!ImageUtils.isNullOrEmpty(storageKey) && savedVersion < version) {
            key = storageKey;
            o = buildJson();
            savedVersion = version;
        } else {
            key = null;
            o = null;
        }
        // Any timer is cancelled whether or not a write happens, because the state is now saved or
        // there is nothing to save.
        if (saveTaskId != 0) {
            powerManager.cancelTimer(saveTaskId);
            saveTaskId = 0;
        }
        if (o != null && storageKey != null) {
            storage.putString(key, o.toString());
        }
    }

    private String decryptConfigKey(String network, String accountKey) {
        // The key is derived from the schema and account by ClientAccount.settingsKey, with crypto
        // passed through.
        return ClientAccount.settingsKey(network, accountKey, crypto);
    }

    private void scheduleSave() {
        // Coalesces writes. Each change only bumps version, and one timer, started on the first
        // change, writes after SAVE_DELAY_MS whatever has built up.
        version++;
        if (saveTaskId == 0) {
            // PowerManager calls onSaveFinished with the timer id; the timer is a repeating one,
            // so it is cancelled on its first run.
            saveTaskId = powerManager.startRepeatingTimer(SAVE_DELAY_MS, this::onSaveFinished, "save account settings");
        }
    }

    private void onSaveFinished(long id) {
        synchronized (this) {
            // Ids of timers already cancelled by saveNow or reset2 no longer match saveTaskId and
            // are ignored.
            if (id == saveTaskId) {
                powerManager.cancelTimer(saveTaskId);
                saveTaskId = 0;
                // A flush through clear() may already have written everything, leaving nothing to
                // do.
                if (savedVersion < version) {
                    saveNow();
                }
            }
        }
    }

    private void loadAdhocs(JSONArray json) {
        // Entries without an id are skipped. Sorting and then removing adjacent duplicates
        // restores the order that lookups rely on, and ids differing only in case count as
        // duplicates.
        adhocs.clear();
        if (json == null) {
            return;
        }
        adhocs.ensureCapacity(json.length());
        for (int i = 0; i < json.length(); i++) {
            AdhocChannel data = AdhocChannel.fromJson(json.optJSONObject(i));
            if (data != null) {
                adhocs.add(data);
            }
        }
        Collections.sort(adhocs, AdhocChannel.comparator());
        CollectionUtils.removeAdjacentDuplicates(AdhocChannel.comparator(), adhocs);
        if (!adhocs.isEmpty() && logger != null) {
            logger.info("(ACCOUNTS) Loaded " + adhocs.size() + " adhocs");
        }
    }

    /**
     * Returns null when empty, so buildJson leaves out the key.
     */
    private JSONArray adhocsToJson() {
        if (adhocs.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < adhocs.size(); i++) {
            AdhocChannel data = adhocs.get(i);
            jsonArray.put(data.toJson());
        }
        return jsonArray;
    }

    private void loadChannels(JSONArray json) {
        // Rebuilds the sorted channel list from stored entries and drops duplicate names.
        channels.clear();
        if (json == null) {
            return;
        }
        channels.ensureCapacity(json.length());
        for (int i = 0; i < json.length(); i++) {
            AccountSyncState data = AccountSyncState.fromJson(json.optJSONObject(i));
            if (data != null) {
                channels.add(data);
            }
        }
        Collections.sort(channels, AccountSyncState.getSharedComparator());
        CollectionUtils.removeAdjacentDuplicates(AccountSyncState.getSharedComparator(), channels);
        if (!channels.isEmpty() && logger != null) {
            logger.info("(ACCOUNTS) Loaded " + channels.size() + " channels");
        }
    }

    /**
     * Writes entries in their sorted order.
     */
    private JSONArray channelsToJson() {
        if (channels.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < channels.size(); i++) {
            AccountSyncState data = channels.get(i);
            jsonArray.put(data.toJson());
        }
        return jsonArray;
    }

    /**
     * Turns a legacy array of names into entries marked not connected. Names are trimmed and empty
     * ones skipped. Returns true when at least one name was imported.
     */
    private boolean importDisabledChannels(JSONArray json) {
        if (json == null) {
            return false;
        }
        channels.clear();
        channels.ensureCapacity(json.length());
        boolean changed = false;
        for (int i = 0; i < json.length(); i++) {
            String name = json.optString(i);
            name = ClientAccount.trimToEmpty(name);
            if (ImageUtils.isNullOrEmpty(name)) {
                continue;
            }
            AccountSyncState data = new AccountSyncState(name, false, -1, -1);
            channels.add(data);
            changed = true;
        }
        Collections.sort(channels, AccountSyncState.getSharedComparator());
        CollectionUtils.removeAdjacentDuplicates(AccountSyncState.getSharedComparator(), channels);
        if (!channels.isEmpty() && logger != null) {
            logger.info("(ACCOUNTS) Imported " + channels.size() + " disabled channels");
        }
        return changed;
    }

    private boolean loadGains(JSONObject json) {
        // Reads an object keyed by channel name. Entries without numeric "ts" and "gain" are
        // skipped. Keys are lowercased by the constructor, so names differing only in case
        // collapse when duplicates are removed.
        gains.clear();
        if (json == null) {
            return false;
        }
        boolean ret = false;
        gains.ensureCapacity(json.length());
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject obj = json.optJSONObject(key);
            GainEntry entry = GainEntry.fromJson(obj, key);
            if (entry != null) {
                gains.add(entry);
                ret = true;
            }
        }
        Collections.sort(gains, GainEntry.nameComparator());
        CollectionUtils.removeAdjacentDuplicates(GainEntry.nameComparator(), gains);
        if (!gains.isEmpty() && logger != null) {
            logger.info("(ACCOUNTS) Loaded " + gains.size() + " gain entries");
        }
        return ret;
    }

    private JSONObject gainsToJson() {
        // Returns null when there are no gains, so buildJson leaves out the key.
        if (gains.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        ArrayList<GainEntry> entries = gains;
        // Over MAX_GAINS, a copy is sorted newest first and only the first MAX_GAINS entries are
        // written. For example, with 520 entries the 20 least recently used are left out of the
        // JSON but stay in memory until the next load.
        if (gains.size() > MAX_GAINS) {
            // Will modify the list, make a copy
            entries = new ArrayList<>(gains);
            entries.sort(GainEntry.gainComparator());
        }
        for (int i = 0; i < entries.size() && i < MAX_GAINS; i++) {
            GainEntry data = entries.get(i);
            JSONObject obj = data.toJson();
            try {
                jsonObject.put(data.getKey(), obj);
            } catch (JSONException ignored) {
            }
        }
        return jsonObject;
    }

    private void loadMutedChannelUsers(JSONArray json) {
        // Names are numbered in array order, so later positions count as newer. The list is then
        // sorted by name and deduplicated.
        mutedChannelUsers.clear();
        if (json == null) {
            return;
        }
        mutedChannelUsers.ensureCapacity(json.length());
        for (int i = 0; i < json.length(); i++) {
            String name = json.optString(i);
            if (ImageUtils.isNullOrEmpty(name)) {
                continue;
            }
            TimestampedName data = new TimestampedName(name, mutedChannelUsers.getNextIndex());
            mutedChannelUsers.add(data);
            mutedChannelUsers.setNextIndex(mutedChannelUsers.getNextIndex() + 1);
        }
        Collections.sort(mutedChannelUsers, TimestampedName.byName());
        CollectionUtils.removeAdjacentDuplicates(TimestampedName.byName(), mutedChannelUsers);
        // When more than 1000 names remain, they are sorted newest first, the oldest are dropped
        // and the name order is restored. A save is scheduled to persist the trimmed list.
        if (mutedChannelUsers.size() > 1000) {
            Collections.sort(mutedChannelUsers, TimestampedName.byTimeDesc());
            while (mutedChannelUsers.size() > 1000) {
                mutedChannelUsers.remove(mutedChannelUsers.size() - 1);
            }
            Collections.sort(mutedChannelUsers, TimestampedName.byName());
            scheduleSave();
        }
        if (!mutedChannelUsers.isEmpty() && logger != null) {
            logger.info("(ACCOUNTS) Loaded " + mutedChannelUsers.size() + " muted channel users");
        }
    }

    /**
     * Names are written in name order, so after a reload their age numbers follow that order
     * rather than when each name was added.
     */
    private JSONArray mutedChannelUsersToJson() {
        if (mutedChannelUsers.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mutedChannelUsers.size(); i++) {
            TimestampedName data = mutedChannelUsers.get(i);
            jsonArray.put(data.getName());
        }
        return jsonArray;
    }

    private void loadContacts(JSONArray json) {
        // Entries without a name are skipped; sorting and removing adjacent duplicates restore the
        // lookup order.
        contacts.clear();
        if (json == null) {
            return;
        }
        contacts.ensureCapacity(json.length());
        for (int i = 0; i < json.length(); i++) {
            FeatureSupportEntry data = FeatureSupportEntry.fromJson(json.optJSONObject(i));
            if (data != null) {
                contacts.add(data);
            }
        }
        Collections.sort(contacts, FeatureSupportEntry.comparator());
        CollectionUtils.removeAdjacentDuplicates(FeatureSupportEntry.comparator(), contacts);
        if (!contacts.isEmpty() && logger != null) {
            logger.info("(ACCOUNTS) Loaded " + contacts.size() + " feature support entries");
        }
    }

    /**
     * Writes the feature entries in sorted order.
     */
    private JSONArray contactsToJson() {
        if (contacts.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < contacts.size(); i++) {
            FeatureSupportEntry data = contacts.get(i);
            jsonArray.put(data.toJson());
        }
        return jsonArray;
    }

    /**
     * Type 0 is looked up as a user and every other type as a channel; the result is passed
     * through CastUtil.castOrNull.
     */
    private BaseContact2 resolveContact(String name, int contactType, ContactList contacts) {
        if (contactType == 0) {
            return CastUtil.castOrNull(contacts.findUser(name));
        }
        return CastUtil.castOrNull(contacts.findChannel(name));
    }

    private void loadMutedUsers(JSONArray json) {
        // Entries without a name are skipped; sorting and removing adjacent duplicates restore the
        // lookup order.
        mutedUsers.clear();
        if (json == null) {
            return;
        }
        mutedUsers.ensureCapacity(json.length());
        for (int i = 0; i < json.length(); i++) {
            MutedUser data = MutedUser.fromJson(json.optJSONObject(i));
            if (data != null) {
                mutedUsers.add(data);
            }
        }
        Collections.sort(mutedUsers, MutedUser.comparator());
        CollectionUtils.removeAdjacentDuplicates(MutedUser.comparator(), mutedUsers);
        if (!mutedUsers.isEmpty() && logger != null) {
            logger.info("(ACCOUNTS) Loaded " + mutedUsers.size() + " muted users");
        }
    }

    /**
     * Writes the muted contacts in sorted order.
     */
    private JSONArray mutedUsersToJson() {
        if (mutedUsers.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mutedUsers.size(); i++) {
            MutedUser data = mutedUsers.get(i);
            jsonArray.put(data.toJson());
        }
        return jsonArray;
    }

    private void loadLoginServers(JSONArray json) {
        // Each string is parsed with new Endpoint(item, false) and kept only if it has a host.
        // Duplicates by address are then removed, and the list is otherwise left unsorted.
        loginServers.clear();
        if (json != null) {
            loginServers.ensureCapacity(json.length());
            for (int i = 0; i < json.length(); i++) {
                String item = json.optString(i);
                Endpoint ep = new Endpoint(item, false);
                if (ep.hasHost()) {
                    loginServers.add(ep);
                }
            }
        }
        CollectionUtils.removeDuplicates(Endpoint.getAddressComparator(), loginServers);
        if (!loginServers.isEmpty() && logger != null) {
            logger.info("(ACCOUNTS) Loaded " + loginServers.size() + " login servers");
        }
    }

    /**
     * Each server is written as the string from format(true).
     */
    private JSONArray loginServersToJson() {
        if (loginServers.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < loginServers.size(); i++) {
            Endpoint data = loginServers.get(i);
            jsonArray.put(data.format(true));
        }
        return jsonArray;
    }

    /**
     * Keeps at most the first MAX_RECENT_SEARCHES entries. For example, 30 stored entries give max
     * 25, and the loop stops after the 25th. An empty array yields null, not an empty list.
     */
    private List<String> parseRecentSearches(JSONArray json) {
        if (json == null) {
            return null;
        }
        List<String> ret = null;
        int max = json.length();
        if (max > MAX_RECENT_SEARCHES) {
            max = MAX_RECENT_SEARCHES;
        }
        for (int i = 0; i < json.length(); i++) {
            String entry = json.optString(i);
            if (entry == null) {
                continue;
            }
            if (ret == null) {
                ret = new ArrayList<>(max);
            }
            ret.add(entry);
            if (ret.size() >= max) {
                break;
            }
        }
        if ((ret != null) && (logger != null)) {
            logger.info("(ACCOUNT) Loaded " + ret.size() + " recent searches");
        }
        return ret;
    }

    /**
     * Returns null for a null or empty list, so buildJson leaves out the key.
     */
    private static JSONArray toJsonArray(List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        JSONArray themesArray = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            themesArray.put(values.get(i));
        }
        return themesArray;
    }

    /**
     * Invalid records are skipped, and an array without valid records yields null. Records are not
     * sorted again; addMessageRecord and hasMessage rely on the stored order, which
     * toOfflineJsonArray writes from the sorted list.
     */
    private ArrayList<OfflineMessage> parseOfflineMessages(JSONArray json) {
        if (json == null) {
            return null;
        }
        ArrayList<OfflineMessage> ret = null;
        for (int i = 0; i < json.length(); i++) {
            OfflineMessage msg = OfflineMessage.fromJson(json.optJSONObject(i));
            if (msg == null) {
                continue;
            }
            if (ret == null) {
                ret = new ArrayList<>();
                ret.ensureCapacity(json.length());
            }
            ret.add(msg);
        }
        if ((ret != null) && (logger != null)) {
            logger.info("(ACCOUNT) Loaded " + ret.size() + " offline messages");
        }
        return ret;
    }

    /**
     * Skips records whose toJson returned null; returns null when no record could be written.
     */
    private static JSONArray toOfflineJsonArray(List<OfflineMessage> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        JSONArray themesArray = null;
        for (int i = 0; i < values.size(); i++) {
            OfflineMessage attach = values.get(i);
            JSONObject json = attach.toJson();
            if (json == null) {
                continue;
            }
            if (themesArray == null) {
                themesArray = new JSONArray();
            }
            themesArray.put(json);
        }
        return themesArray;
    }

    /**
     * Most gain entries written in one save; gainsToJson keeps the most recently used ones.
     */
    private static final int MAX_GAINS = 500;


    /**
     * An ad hoc channel: an id plus a subscriber list guarded by the list's own monitor, which
     * lets setSubscribers update it outside the store's lock.
     */
    public static class AdhocChannel {
        private final List<String> subscribers;

        /**
         * Created by comparator() on first use and cached.
         */
        private static Compare comparator;

        private final String id;

        public AdhocChannel(String id, List<String> subscribers) {
            this.id = id;
            // A non-null list is kept as given, so the caller's list object becomes the stored
            // one.
            this.subscribers = (subscribers == null) ? new ArrayList<>() : subscribers;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns null when there are no subscribers, otherwise a copy made under the list's lock.
         */
        public List<String> getSubscribers() {
            synchronized (subscribers) {
                if (subscribers.isEmpty()) {
                    return null;
                }
                return new ArrayList<String>(subscribers);
            }
        }

        @Override
        public String toString() {
            return id;
        }

        /**
         * Requires a non-empty "id"; the subscribers come from JsonUtils.toStringList applied to
         * the "subscribers" value.
         */
        public static AdhocChannel fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            String id = json.optString("id", "");
            if (ImageUtils.isNullOrEmpty(id)) {
                return null;
            }
            List<String> subscribers = JsonUtils.toStringList(json.opt("subscribers"), 1);
            return new AdhocChannel(id, subscribers);
        }

        /**
         * The list is read under its own lock so a concurrent updateSubscribers cannot change it
         * mid-copy.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                JSONArray javaList = new JSONArray();
                synchronized (subscribers) {
                    for (int i = 0; i < subscribers.size(); i++) {
                        String subscriber = subscribers.get(i);
                        javaList.put(subscriber);
                    }
                }
                json.put("subscribers", javaList);
            } catch (JSONException ignored) {
            }
            return json;
        }

        /**
         * A null list clears the subscribers, and a list of another size replaces them. For equal
         * sizes, names are compared with BaseContact2.namesEqual, and from the first difference on
         * every remaining slot is overwritten. For example, [a, b, c] against [a, x, c] sets slots
         * 1 and 2 and returns true.
         */
        public boolean updateSubscribers(List<String> list) {
            boolean changed = false;
            synchronized (subscribers) {
                if (list == null) {
                    if (subscribers.isEmpty()) {
                        return false;
                    }
                    subscribers.clear();
                    return true;
                }
                if (subscribers.size() != list.size()) {
                    subscribers.clear();
                    subscribers.addAll(list);
                    return true;
                }
                for (int i = 0; i < subscribers.size(); i++) {
                    String name = list.get(i);
                    if (!changed) {
                        changed = !BaseContact2.namesEqual(subscribers.get(i), name);
                    }
                    if (changed) {
                        subscribers.set(i, name);
                    }
                }
            }
            return changed;
        }

        /**
         * Accepts an AdhocChannel or a bare String on either side, so callers can search by name.
         * Other objects compare as the empty string, and comparison ignores case.
         */
        public static Compare comparator() {
            Compare ret = comparator;
            if (ret == null) {
                ret = new Compare() {
                    @Override
                    public int compare(Object x, Object y) {
                        String val1 = "";
                        if (x != null) {
                            if (x instanceof AdhocChannel) {
                                val1 = ImageUtils.nullToEmpty(((AdhocChannel) x).id);
                            } else if (x instanceof String) {
                                val1 = (String) x;
                            }
                        }
                        String val2 = "";
                        if (y != null) {
                            if (y instanceof AdhocChannel) {
                                val2 = ImageUtils.nullToEmpty(((AdhocChannel) y).id);
                            } else if (y instanceof String) {
                                val2 = (String) y;
                            }
                        }
                        return StringHelper.compareIgnoreCase(val1, val2);
                    }
                };
                comparator = ret;
            }
            return ret;
        }

    }

    /**
     * A gain value for one channel key. The timestamp records the last set or read and decides
     * which entries survive the MAX_GAINS limit.
     */
    public static class GainEntry {
        private static final Compare nameComparator;

        private static final Compare gainComparator;

        private int gain;

        private long timestamp;

        private final String key;

        /**
         * New entries take the current clock time as their timestamp.
         */
        public GainEntry(String key, int gain) {
            this.key = ImageUtils.toLowerCaseChars(ClientAccount.trimToEmpty(key));
            this.gain = gain;
            this.timestamp = ServerClock.systemTimeMillis();
        }

        /**
         * getLong and getInt throw when "ts" or "gain" is missing or not numeric; the catch turns
         * that into null, so the entry is skipped.
         */
        public static GainEntry fromJson(JSONObject json, String key) {
            if ((json == null) || (ImageUtils.isNullOrEmpty(key))) {
                return null;
            }
            try {
                long timestamp = json.getLong("ts");
                int gain = json.getInt("gain");
                return new GainEntry(key, timestamp, gain);
            } catch (Exception ex) {
                return null;
            }
        }

        public int getGain() {
            return gain;
        }

        /**
         * Refreshes the timestamp along with the value so the entry counts as recently used.
         */
        public void setGain(int value) {
            timestamp = ServerClock.systemTimeMillis();
            gain = value;
        }

        /**
         * Marks the entry as used without changing its gain; getGain calls this on each hit.
         */
        public void touch() {
            timestamp = ServerClock.systemTimeMillis();
        }

        public String getKey() {
            return key;
        }

        /**
         * Keeps the stored timestamp so a reload does not make every entry look freshly used.
         */
        private GainEntry(String key, long timestamp, int gain) {
            this.key = ImageUtils.toLowerCaseChars(ClientAccount.trimToEmpty(key));
            this.timestamp = timestamp;
            this.gain = gain;
        }

        /**
         * Returns null if JSON building fails; the key is not included because gainsToJson uses it
         * as the property name.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("ts", timestamp);
                json.put("gain", gain);
                return json;
            } catch (JSONException ignored) {
            }
            return null;
        }

        public static Compare nameComparator() {
            return nameComparator;
        }

        public static Compare gainComparator() {
            return gainComparator;
        }

        static {
            // Plain case-sensitive compareTo on the lowercased keys, also accepting String keys,
            // so lookup strings must be lowercased first.
            nameComparator = new Compare() {
                @Override
                public int compare(Object x, Object y) {
                    String val1 = "";
                    if (x != null) {
                        if (x instanceof GainEntry) {
                            val1 = ImageUtils.nullToEmpty(((GainEntry) x).key);
                        } else if (x instanceof String) {
                            val1 = (String) x;
                        }
                    }
                    String val2 = "";
                    if (y != null) {
                        if (y instanceof GainEntry) {
                            val2 = ImageUtils.nullToEmpty(((GainEntry) y).key);
                        } else if (y instanceof String) {
                            val2 = (String) y;
                        }
                    }
                    return val1.compareTo(val2);
                }
            };
            // Most recently used entries first
            gainComparator = new Compare() {
                @Override
                public int compare(Object x, Object y) {
                    long val1 = 0;
                    if (x != null) {
                        if (x instanceof GainEntry) {
                            val1 = ((GainEntry) x).timestamp;
                        }
                    }
                    long val2 = 0;
                    if (y != null) {
                        if (y instanceof GainEntry) {
                            val2 = ((GainEntry) y).timestamp;
                        }
                    }
                    // Arguments are swapped for descending order. For example, timestamps 200 and
                    // 100 give Long.compare(100, 200) = -1, so the newer entry sorts first.
                    return Long.compare(val2, val1);
                }
            };
        }
    }

    /**
     * Info, features and default features stored per contact type and name, and copied onto
     * contacts by updateContacts.
     */
    public static class FeatureSupportEntry {
        private static Compare comparator;

        /**
         * Single instance reused by obtain as a search key.
         */
        private static FeatureSupportEntry pooled;

        private int type;

        private int info;

        private long features;

        private long defaultFeatures;

        private String name;

        /**
         * Requires a non-empty name; missing numeric fields read as 0.
         */
        public static FeatureSupportEntry fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            String name = json.optString(KEY_NAME);
            if (ImageUtils.isNullOrEmpty(name)) {
                return null;
            }
            int type = json.optInt(KEY_TYPE);
            int info = json.optInt(KEY_ID);
            long features = json.optLong(KEY_FEATURES);
            long defaultFeatures = json.optLong(KEY_DEFAULT_FEATURES);
            return new FeatureSupportEntry(type, name, info, features, defaultFeatures);
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getInfo() {
            return info;
        }

        public long getFeatures() {
            return features;
        }

        public long getDefaultFeatures() {
            return defaultFeatures;
        }

        /**
         * Each setter returns true only when the value changed, which lets addChannel decide
         * whether to save.
         */
        public boolean setFeatures(long value) {
            if (features == value) {
                return false;
            }
            features = value;
            return true;
        }

        public boolean setInfo(int value) {
            if (info == value) {
                return false;
            }
            info = value;
            return true;
        }

        public boolean setDefaultFeatures(long value) {
            if (defaultFeatures == value) {
                return false;
            }
            defaultFeatures = value;
            return true;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_TYPE, type);
                json.put(KEY_NAME, name);
                json.put(KEY_ID, info);
                json.put(KEY_FEATURES, features);
                json.put(KEY_DEFAULT_FEATURES, defaultFeatures);
            } catch (JSONException ignored) {
            }
            return json;
        }

        /**
         * Orders by type numerically, then by name ignoring case. Objects of any other class count
         * as type -1 with an empty name, so String keys cannot be used; lookups build a key with
         * obtain.
         */
        public static Compare comparator() {
            Compare ret = comparator;
            if (ret == null) {
                ret = new Compare() {
                    @Override
                    public int compare(Object x, Object y) {
                        int type1 = -1;
                        String val1 = "";
                        if (x != null) {
                            if (x instanceof FeatureSupportEntry) {
                                type1 = ((FeatureSupportEntry) x).type;
                                val1 = ImageUtils.nullToEmpty(((FeatureSupportEntry) x).name);
                            }
                        }
                        int type2 = -1;
                        String val2 = "";
                        if (y != null) {
                            if (y instanceof FeatureSupportEntry) {
                                type2 = ((FeatureSupportEntry) y).type;
                                val2 = ImageUtils.nullToEmpty(((FeatureSupportEntry) y).name);
                            }
                        }
                        if (type1 != type2) {
                            return (type1 < type2) ? -1 : 1;
                        }
                        return StringHelper.compareIgnoreCase(val1, val2);
                    }
                };
                comparator = ret;
            }
            return ret;
        }

        private FeatureSupportEntry() {
        }

        private FeatureSupportEntry(int type, String name, int info, long features, long defaultFeatures) {
            this.type = type;
            this.name = name;
            this.info = info;
            this.features = features;
            this.defaultFeatures = defaultFeatures;
        }

        /**
         * Returns the one shared instance with type and name overwritten. It must not be kept or
         * added to a list, because the next obtain changes it.
         */
        public static FeatureSupportEntry obtain(int type, String name) {
            FeatureSupportEntry ret = pooled;
            if (ret == null) {
                ret = new FeatureSupportEntry();
                pooled = ret;
            }
            ret.type = type;
            ret.name = name;
            return ret;
        }
    }

    /**
     * A muted contact identified by type and name; removeContacts applies the mute to resolved
     * contacts.
     */
    public static class MutedUser {
        private static Compare comparator;

        private static MutedUser pooled;

        private int type;

        private String name;

        /**
         * Requires a non-empty name; a missing type reads as 0, which resolveContact treats as a
         * user.
         */
        public static MutedUser fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            String name = json.optString(KEY_NAME);
            if (ImageUtils.isNullOrEmpty(name)) {
                return null;
            }
            int type = json.optInt(KEY_TYPE);
            return new MutedUser(type, name);
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_TYPE, type);
                json.put(KEY_NAME, name);
            } catch (JSONException ignored) {
            }
            return json;
        }

        /**
         * Same ordering as FeatureSupportEntry: type first, then case-insensitive name, with no
         * String keys.
         */
        public static Compare comparator() {
            Compare ret = comparator;
            if (ret == null) {
                ret = new Compare() {
                    @Override
                    public int compare(Object x, Object y) {
                        int type1 = -1;
                        String val1 = "";
                        if (x != null) {
                            if (x instanceof MutedUser) {
                                type1 = ((MutedUser) x).type;
                                val1 = ImageUtils.nullToEmpty(((MutedUser) x).name);
                            }
                        }
                        int type2 = -1;
                        String val2 = "";
                        if (y != null) {
                            if (y instanceof MutedUser) {
                                type2 = ((MutedUser) y).type;
                                val2 = ImageUtils.nullToEmpty(((MutedUser) y).name);
                            }
                        }
                        if (type1 != type2) {
                            return (type1 < type2) ? -1 : 1;
                        }
                        return StringHelper.compareIgnoreCase(val1, val2);
                    }
                };
                comparator = ret;
            }
            return ret;
        }

        private MutedUser() {
        }

        private MutedUser(int type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * Shared search key, overwritten on every call; it must not be stored.
         */
        public static MutedUser obtain(int type, String name) {
            MutedUser ret = pooled;
            if (ret == null) {
                ret = new MutedUser();
                pooled = ret;
            }
            ret.type = type;
            ret.name = name;
            return ret;
        }
    }

    /**
     * An offline message record of name, flag, timestamp and type; the fields change only through
     * obtain on the pooled instance.
     */
    public static class OfflineMessage {
        private String text;

        private boolean flag;

        private long timestamp;

        private int type;

        private static Compare comparator;

        private static OfflineMessage pooled;

        public OfflineMessage(String text, boolean flag, long timestamp, int type) {
            this.text = text;
            this.flag = flag;
            this.timestamp = timestamp;
            this.type = type;
        }

        /**
         * Rejects a missing or empty name and negative timestamps; the flag is read from
         * KEY_CHANNEL.
         */
        public static OfflineMessage fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            String text = json.optString(KEY_NAME);
            if (ImageUtils.isNullOrEmpty(text)) {
                return null;
            }
            long timestamp = json.optLong(KEY_TIMESTAMP);
            if (timestamp < 0) {
                return null;
            }
            boolean flag = json.optBoolean(KEY_CHANNEL);
            int type = json.optInt(KEY_TYPE);

            return new OfflineMessage(text, flag, timestamp, type);
        }

        /**
         * Returns null when JSON building fails, which toOfflineJsonArray skips.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_NAME, text);
                json.put(KEY_CHANNEL, flag);
                json.put(KEY_TIMESTAMP, timestamp);
                json.put(KEY_TYPE, type);
            } catch (JSONException ex) {
                return null;
            }
            return json;
        }

        /**
         * Orders by name (case-insensitive, null-safe), then false before true for the flag, then
         * ascending timestamp, then type. It returns 0 only when all four match.
         */
        public static Compare comparator() {
            Compare ret = comparator;
            if (ret == null) {
                ret = new Compare() {
                    @Override
                    public int compare(Object x, Object y) {
                        String text1 = null, text2 = null;
                        boolean flag1 = false, flag2 = false;
                        long timestamp1 = 0, timestamp2 = 0;
                        int type1 = 0, type2 = 0;
                        if (x instanceof OfflineMessage) {
                            OfflineMessage msg = (OfflineMessage) x;
                            text1 = msg.text;
                            flag1 = msg.flag;
                            timestamp1 = msg.timestamp;
                            type1 = msg.type;
                        }
                        if (y instanceof OfflineMessage) {
                            OfflineMessage msg = (OfflineMessage) y;
                            text2 = msg.text;
                            flag2 = msg.flag;
                            timestamp2 = msg.timestamp;
                            type2 = msg.type;
                        }
                        int ret = StringHelper.compareIgnoreCaseNullSafe(text1, text2);
                        if (ret != 0) {
                            return ret;
                        }
                        if (flag1 != flag2) {
                            return (flag1) ? 1 : -1;
                        }
                        if (timestamp1 != timestamp2) {
                            return (timestamp1 < timestamp2) ? -1 : 1;
                        }
                        return IntComparators.compareInts(type1, type2);
                    }
                };
                comparator = ret;
            }
            return ret;
        }

        /**
         * Reuses one shared instance as the search key for hasMessage; its fields are overwritten
         * on every call after the first.
         */
        public static OfflineMessage obtain(String text, boolean flag, long timestamp, int type) {
            OfflineMessage ret = pooled;
            if (ret == null) {
                ret = new OfflineMessage(text, flag, timestamp, type);
                pooled = ret;
            } else {
                ret.text = text;
                ret.flag = flag;
                ret.timestamp = timestamp;
                ret.type = type;
            }
            return ret;
        }
    }

    /**
     * Cap used both when adding a search in filterBy and when loading in parseRecentSearches.
     */
    private static final int MAX_RECENT_SEARCHES = 25;

    /**
     * Delay between the first unsaved change and the write, 5000 ms.
     */
    private static final int SAVE_DELAY_MS = 5 * 1000;

    private static final String KEY_CHANNELS = "channels";

    private static final String KEY_ADHOCS = "adhocs";

    private static final String KEY_GAINS = "gains";

    private static final String KEY_MUTED_USERS = "mutedUsers";

    private static final String KEY_CONTACTS = "contacts";

    private static final String KEY_MUTED = "muted";

    /**
     * Short keys shared by the entry classes' JSON; KEY_FEATURES is also the top-level key for
     * featureFlags.
     */
    private static final String KEY_NAME = "n";

    private static final String KEY_TYPE = "t";

    private static final String KEY_ID = "i";

    private static final String KEY_FEATURES = "f";

    private static final String KEY_DEFAULT_FEATURES = "df";

    private static final String KEY_CONFIG = "config";

    private static final String KEY_LOGIN_SERVERS = "loginServers";

    /**
     * Legacy key that loadFromJson reads and buildJson never writes.
     */
    private static final String KEY_DISCONNECTED_CHANNELS = "disconnectedChannels";

    private static final String KEY_RECENT_CHANNEL_SEARCHES = "recentChannelSearches";

    private static final String KEY_WIDGETS = "widgets";

    private static final String KEY_OFFLINE_MESSAGES = "offlineMessages";

    private static final String KEY_CONTACT = "c";

    /**
     * Holds the same string as KEY_CONTACT; OfflineMessage stores its flag under it.
     */
    private static final String KEY_CHANNEL = "c";

    private static final String KEY_TIMESTAMP = "ts";

    private static final String KEY_GAIN = "gain";

    private static final String KEY_DEFAULT_CONTACT = "defaultContact";

}
