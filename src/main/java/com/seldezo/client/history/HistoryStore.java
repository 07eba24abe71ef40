package com.seldezo.client.history;

import com.seldezo.client.core.ClientConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Logger;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.DisconnectReason;
import com.seldezo.history.History;
import com.seldezo.history.HistoryAudioData;
import com.seldezo.history.HistoryAudioEvents;
import com.seldezo.history.HistoryCallback;
import com.seldezo.history.HistoryCounter;
import com.seldezo.history.HistoryImageData;
import com.seldezo.history.HistoryImageEvents;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryItemPage;
import com.seldezo.platform.SafeFile;
import com.seldezo.platform.history.SqliteHistoryIndex;
import com.seldezo.util.AppFolders;
import com.seldezo.util.ServerClock;
import com.seldezo.config.ConfigEntry;
import com.seldezo.utils.Counter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The message history of one account on one server. Items are kept in memory in time order and
 * mirrored in the SQLite index (SqliteHistoryIndex) under the account's history folder; audio goes
 * to the cyclic HistoryFileCache and pictures to the HistoryImageCache in the same folder.
 * The owner learns of every change through the abstract callbacks.
 */
public abstract class HistoryStore implements History {

	private static final String AUDIO_FOLDER = "audio";
	private static final int AUDIO_CACHE_CAPACITY = 64 * 1024 * 1024;

	private final Logger logger;
	private final Crypto crypto;
	private final HistoryDisplayNameFactory displayNames;
	private final String username;
	private final String server;

	private final ArrayList<BaseHistoryItem> items = new ArrayList<>();
	private final CopyOnWriteArrayList<HistoryCallback> listeners = new CopyOnWriteArrayList<>();
	private final Map<String, List<Function1<HistoryItem, Unit>>> observers = new HashMap<>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final AtomicInteger pendingTasks = new AtomicInteger();

	private final HistoryStore2 index = new SqliteHistoryIndex();
	private HistoryFileCache fileCache;
	private HistoryImageCache imageCache;

	private volatile boolean loading;
	private volatile boolean stopped;
	private volatile boolean paused;
	private boolean autoDelete;
	private boolean enabled;
	private boolean silent;
	private boolean uploadEnabled = true;
	private boolean active;
	private boolean adhocsEnabled;
	private boolean channelsEnabled;
	private List<ConfigEntry<Integer>> counters;

	public HistoryStore(Logger logger, Crypto crypto, HistoryDisplayNameFactory displayNames, String username, String server, boolean autoDelete, boolean enabled, boolean silent) {
		this.logger = logger;
		this.crypto = crypto;
		this.displayNames = displayNames;
		this.username = username;
		this.server = server;
		this.autoDelete = autoDelete;
		this.enabled = enabled;
		this.silent = silent;
	}

	// Callbacks to the owner

	public abstract void onLoaded(HistoryStore history);

	public abstract void onStopped(HistoryStore history);

	public abstract void onLoading(HistoryStore history);

	public abstract Contact getContact(HistoryItem item);

	public abstract void onListChanged(HistoryStore history, List<BaseHistoryItem> updated);

	public abstract void onItemRemoved(HistoryStore history, HistoryItem item);

	public abstract void onItemsRemoved(HistoryStore history, List<BaseHistoryItem> items);

	public abstract void onItemsChanged(HistoryStore history, List<HistoryItem> items, List<HistoryItem> added, List<HistoryItem> removed);

	public abstract void onItemsReady(HistoryStore history, List<HistoryItem> items);

	public abstract void onAttachmentReady(HistoryStore history, HistoryItem item, byte[] data, boolean success, String handlerData);

	public abstract void onItemRestored(HistoryStore history, HistoryItem item);

	// Static helpers

	/**
	 * The number of send attempts after which an item of the given type is shown as failed.
	 */
	public static int maxRetries(int type) {
		return ClientConfig.MAX_RETRY_COUNT;
	}

	/**
	 * Removes the stored history of an account, both at the scoped and at the legacy path.
	 */
	public static void deleteHistory(String username, String server) {
		String folder = folderName(username, server);
		deleteFolder(joinFolder(AppFolders.getHistoryFolder(), folder));
		deleteFolder(joinFolder(AppFolders.getHistoryFolderAlt(), folder));
	}

	private static String folderName(String username, String server) {
		StringBuilder sb = new StringBuilder();
		String name = (username == null ? "" : username) + "@" + (server == null ? "" : server);
		for (int i = 0; i < name.length(); i++) {
			char c = Character.toLowerCase(name.charAt(i));
			sb.append(Character.isLetterOrDigit(c) || c == '@' || c == '.' || c == '-' ? c : '_');
		}
		return sb.toString();
	}

	private static String joinFolder(String root, String folder) {
		if (root == null) {
			return null;
		}
		return root + (root.endsWith("/") ? "" : "/") + folder + "/";
	}

	private static void deleteFolder(String path) {
		if (path == null) {
			return;
		}
		HistoryImageCache.purgeFolder(path);
		SqliteHistoryIndex index = new SqliteHistoryIndex();
		index.setBasePath(path);
		index.clear();
		HistoryFileCache.deleteFile(path + AUDIO_FOLDER);
		new java.io.File(path + AUDIO_FOLDER).delete();
		new java.io.File(path).delete();
	}

	// Paths

	/** The legacy (private) location of this account's history. */
	public String getAccountDirectory() {
		return joinFolder(AppFolders.getHistoryFolderAlt(), folderName(username, server));
	}

	/** The scoped location of this account's history, where the store keeps it. */
	public String getPath2() {
		return joinFolder(AppFolders.getHistoryFolder(), folderName(username, server));
	}

	@Override
	public String getPath() {
		String path = getPath2();
		return path != null ? path : "";
	}

	// Loading and closing

	/**
	 * Loads the stored items in the background, storing their counts by kind in the given
	 * account entries, and runs done once they are ready.
	 */
	public void open(ConfigEntry<Integer> voice, ConfigEntry<Integer> sent, ConfigEntry<Integer> missed, ConfigEntry<Integer> in, ConfigEntry<Integer> location, ConfigEntry<Integer> text, ConfigEntry<Integer> emergency, Runnable done) {
		counters = Arrays.asList(voice, sent, missed, in, location, text, emergency);
		loading = true;
		onLoading(this);
		runInBackground(() -> {
			load();
			if (done != null) {
				done.run();
			}
		});
	}

	private void load() {
		String path = getPath();
		SafeFile.makeDirs(path);
		index.setBasePath(path);
		Counter[] c = new Counter[counters.size()];
		for (int i = 0; i < c.length; i++) {
			c[i] = new Counter();
		}
		List<BaseHistoryItem> loaded = index.load(crypto, c[0], c[1], c[2], c[3], c[4], c[5], c[6]);
		for (int i = 0; i < c.length; i++) {
			counters.get(i).setValue(c[i].getValue());
		}
		HistoryFileCache files = new HistoryFileCache(path + AUDIO_FOLDER, AUDIO_CACHE_CAPACITY);
		HistoryImageCache images = new HistoryImageCache(path, 0);
		images.open();
		ArrayList<HistoryItem> ready;
		ArrayList<BaseHistoryItem> saved = new ArrayList<>();
		synchronized (items) {
			if (stopped) {
				files.close();
				images.close();
				return;
			}
			fileCache = files;
			imageCache = images;
			items.clear();
			items.addAll(loaded);
			items.sort(BaseHistoryItem.getTimeComparator());
			ready = new ArrayList<>(items);
			for (BaseHistoryItem item : items) {
				if (item.isSaved()) {
					saved.add(item);
				}
			}
			loading = false;
		}
		logger.info("(HISTORY) Loaded " + ready.size() + " items");
		onItemsReady(this, ready);
		onListChanged(this, saved);
		onStopped(this);
	}

	@Override
	public void stop() {
		synchronized (items) {
			if (stopped) {
				return;
			}
			stopped = true;
			loading = false;
		}
		runInBackground(() -> {
			synchronized (items) {
				index.close();
				if (fileCache != null) {
					fileCache.close();
				}
				if (imageCache != null) {
					imageCache.close();
				}
				items.clear();
			}
		});
		worker.shutdown();
		onLoaded(this);
	}

	@Override
	public void reload() {
		synchronized (items) {
			if (stopped || loading || counters == null) {
				return;
			}
			loading = true;
		}
		onLoading(this);
		runInBackground(this::load);
	}

	@Override
	public void refresh() {
		ArrayList<HistoryItem> all;
		synchronized (items) {
			all = new ArrayList<>(items);
		}
		onItemsReady(this, all);
	}

	@Override
	public boolean isLoading() {
		return loading;
	}

	@Override
	public boolean isSyncing() {
		return pendingTasks.get() > 0;
	}

	@Override
	public boolean hasItem(String username, String network) {
		return BaseHistoryItem.sameKeyIgnoreCase(this.username, username) && BaseHistoryItem.sameKeyIgnoreCase(this.server, network);
	}

	private void runInBackground(Runnable task) {
		pendingTasks.incrementAndGet();
		try {
			worker.execute(() -> {
				try {
					task.run();
				}
				catch (Throwable t) {
					logger.logError("(HISTORY) Background task failed", t);
				}
				finally {
					pendingTasks.decrementAndGet();
				}
			});
		}
		catch (java.util.concurrent.RejectedExecutionException e) {
			pendingTasks.decrementAndGet();
		}
	}

	// Settings

	@Override
	public void setUploadEnabled(boolean enabled) {
		this.uploadEnabled = enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void resetRetries(Contact contact) {
		for (BaseHistoryItem item : select(item -> !item.isIncoming() && item.isFromContact(contact) && item.getRetryCount() > 0)) {
			item.setRetryCount(0);
			item.setSending(true);
			changed(item);
		}
	}

	/**
	 * The owner sends each item through its onItemRemoved callback.
	 */
	@Override
	public void retry(List<? extends HistoryItem> items) {
		for (HistoryItem item : items) {
			onItemRemoved(this, item);
		}
	}

	@Override
	public void setAutoDelete(boolean enabled) {
		this.autoDelete = enabled;
	}

	@Override
	public void setSilent(boolean enable) {
		this.silent = enable;
	}

	@Override
	public void setPaused(boolean pause) {
		this.paused = pause;
	}

	@Override
	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public void setAdhocsEnabled(boolean enabled) {
		this.adhocsEnabled = enabled;
	}

	@Override
	public void setChannelsEnabled(boolean enabled) {
		this.channelsEnabled = enabled;
	}

	// Listeners and observers

	@Override
	public void addListener(HistoryCallback callback) {
		listeners.addIfAbsent(callback);
	}

	@Override
	public void removeListener(HistoryCallback callback) {
		listeners.remove(callback);
	}

	@Override
	public void observeItem(String id, Function1<? super HistoryItem, Unit> cb) {
		HistoryItem item = findItemById(id);
		if (item != null) {
			cb.invoke(item);
			return;
		}
		synchronized (observers) {
			List<Function1<HistoryItem, Unit>> list = observers.get(id);
			if (list == null) {
				list = new ArrayList<>();
				observers.put(id, list);
			}
			//noinspection unchecked
			list.add((Function1<HistoryItem, Unit>) cb);
		}
	}

	// Queries

	@Override
	public int getItemCount() {
		synchronized (items) {
			return items.size();
		}
	}

	@Override
	public long getAudioSize() {
		long total = 0;
		java.io.File[] files = new java.io.File(getPath() + AUDIO_FOLDER).listFiles();
		if (files != null) {
			for (java.io.File f : files) {
				total += f.length();
			}
		}
		return total;
	}

	@Override
	public int getMessageCount() {
		synchronized (items) {
			int count = 0;
			for (BaseHistoryItem item : items) {
				if (!item.isMarkedHidden()) {
					count++;
				}
			}
			return count;
		}
	}

	@Override
	public HistoryItemPage loadHistory(Contact contact, int maxMessageCount, String loadUpToMessageId, String loadUpToMessageUumid, int typeMask, String findId, HistoryCounter counter) {
		ArrayList<HistoryItem> page = new ArrayList<>();
		int total = 0;
		boolean more = false;
		boolean foundLimit = false;
		boolean foundId = (findId == null);
		synchronized (items) {
			// Newest first, so the page holds the latest items.
			for (int i = items.size() - 1; i >= 0; i--) {
				BaseHistoryItem item = items.get(i);
				// The counter filters: it answers 1 for an item to keep and 0 for one to skip.
				if (item.isMarkedHidden() || ((item.getType() & typeMask) == 0) || !item.isFromContact(contact)
						|| ((counter != null) && (counter.countItem(item) == 0))) {
					continue;
				}
				total++;
				if (foundLimit) {
					continue;
				}
				if (page.size() >= maxMessageCount && foundId) {
					more = true;
					foundLimit = true;
					continue;
				}
				page.add(item);
				if (!foundId && item.matchesId(findId)) {
					foundId = true;
				}
				if ((loadUpToMessageId != null && item.matchesId(loadUpToMessageId)) || (loadUpToMessageUumid != null && item.hasUumid(loadUpToMessageUumid))) {
					foundLimit = true;
				}
			}
		}
		Collections.reverse(page);
		return new HistoryItemPage(page, total, more);
	}

	@Override
	public boolean hasRecentItems(int type, Contact contact, int max) {
		synchronized (items) {
			int seen = 0;
			for (int i = items.size() - 1; i >= 0 && seen < max; i--) {
				BaseHistoryItem item = items.get(i);
				if (contact != null && !item.isFromContact(contact)) {
					continue;
				}
				seen++;
				if ((item.getType() & type) != 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean hasOlderItems(long oldestTimestampMs) {
		synchronized (items) {
			return !items.isEmpty() && items.get(0).getTimeSent() < oldestTimestampMs;
		}
	}

	private interface Match {
		boolean matches(BaseHistoryItem item);
	}

	private BaseHistoryItem find(Match match) {
		synchronized (items) {
			for (int i = items.size() - 1; i >= 0; i--) {
				BaseHistoryItem item = items.get(i);
				if (match.matches(item)) {
					return item;
				}
			}
		}
		return null;
	}

	private static HistoryItem required(HistoryItem item, String what) {
		if (item == null) {
			throw new NoSuchElementException("No history item with " + what);
		}
		return item;
	}

	@Override
	public HistoryItem findItem(String sid) {
		return find(item -> sid.equals(item.getSid()));
	}

	@Override
	public HistoryItem findItem(Contact contact, String author, int type, long messageId) {
		return find(item -> item.getType() == type && item.getTime() == messageId && item.isFromContact(contact) && BaseHistoryItem.sameKeyIgnoreCase(author, item.getAuthorName()));
	}

	@Override
	public HistoryItem findItemById(String id) {
		return find(item -> item.matchesId(id));
	}

	@Override
	public HistoryItem findItemByUid(String uid) {
		return required(find(item -> item.hasUumid(uid)), "uumid " + uid);
	}

	@Override
	public HistoryItem findItemByServerId(String serverId) {
		return required(find(item -> item.matchesCallId(serverId)), "server id " + serverId);
	}

	@Override
	public HistoryItem findItemByHash(String recordingHash) {
		return required(find(item -> recordingHash.equals(item.getHash())), "hash " + recordingHash);
	}

	@Override
	public HistoryItem getItemBySid(String sid, boolean incoming) {
		return find(item -> item.isIncoming() == incoming && sid.equals(item.getSid()));
	}

	@Override
	public HistoryItem findUserItemBySid(String username, String sid, boolean incoming) {
		return find(item -> item.isIncoming() == incoming && sid.equals(item.getSid()) && (username == null || BaseHistoryItem.sameKeyIgnoreCase(username, item.getUserName())));
	}

	@Override
	public HistoryItem findChannelItem(String channel, String sid, boolean incoming) {
		return find(item -> item.isIncoming() == incoming && BaseHistoryItem.sameKeyIgnoreCase(channel, item.getChannel()) && (sid == null || sid.equals(item.getSid())));
	}

	@Override
	public HistoryItem findChannelItemBySid(String channel, String sid, boolean incoming) {
		return findChannelItem(channel, sid, incoming);
	}

	@Override
	public HistoryItem findContactItem(String user, String sid, boolean incoming) {
		return find(item -> item.isIncoming() == incoming && !item.isRemote() && BaseHistoryItem.sameKeyIgnoreCase(user, item.getUserName()) && sid.equals(item.getSid()));
	}

	@Override
	public HistoryItem findRemoteItem(String user, String sid, boolean incoming) {
		return find(item -> item.isIncoming() == incoming && item.isRemote() && BaseHistoryItem.sameKeyIgnoreCase(user, item.getUserName()) && sid.equals(item.getSid()));
	}

	@Override
	public HistoryItem findUserItem(Contact contact, String displayName) {
		return find(item -> item instanceof ContactHistoryItem && item.isFromContact(contact) && BaseHistoryItem.sameKeyIgnoreCase(displayName, item.getDisplayName()));
	}

	@Override
	public List<HistoryItem> getUserItems(Contact contact) {
		ArrayList<HistoryItem> result = new ArrayList<>();
		synchronized (items) {
			for (BaseHistoryItem item : items) {
				if (item instanceof ContactHistoryItem && item.isFromContact(contact)) {
					result.add(item);
				}
			}
		}
		return result;
	}

	@Override
	public boolean isUserBlocked(Contact contact) {
		BaseHistoryItem last = find(item -> item instanceof UserHistoryEntry && item.isFromContact(contact));
		return last != null && last.isActive();
	}

	// Adding

	private static <T extends BaseHistoryItem> T setContact(T item, Contact contact) {
		// isFromContact and the index's contact_name and contact_type columns read the contact's
		// identity and channel kind back from the fields setTranscription and setTranscribed fill.
		item.setTranscription(contact.getIdentity());
		item.setTranscribed(contact.isChannel());
		return item;
	}

	private HistoryItem add(BaseHistoryItem item) {
		if (!item.isOutgoing() && silent) {
			item.setRead(true);
		}
		synchronized (items) {
			if (stopped) {
				return item;
			}
			// Items of the same time all stay (addSorted kept only one of them).
			int at = Collections.binarySearch(items, item, BaseHistoryItem.getTimeComparator());
			if (!items.contains(item)) {
				items.add((at < 0) ? (-at - 1) : (at + 1), item);
			}
		}
		if (enabled) {
			runInBackground(() -> index.add(item, fileCache, imageCache));
		}
		ArrayList<HistoryItem> added = new ArrayList<>(1);
		added.add(item);
		onItemsChanged(this, null, added, null);
		for (HistoryCallback callback : listeners) {
			callback.onItem(item);
		}
		List<Function1<HistoryItem, Unit>> waiting;
		synchronized (observers) {
			waiting = observers.remove(item.getText());
		}
		if (waiting != null) {
			for (Function1<HistoryItem, Unit> cb : waiting) {
				cb.invoke(item);
			}
		}
		return item;
	}

	private void changed(HistoryItem item) {
		if (enabled) {
			runInBackground(() -> index.update((BaseHistoryItem) item));
		}
		ArrayList<HistoryItem> list = new ArrayList<>(1);
		list.add(item);
		onItemsChanged(this, list, null, null);
	}

	@Override
	public void addItem(HistoryItem item) {
		add((BaseHistoryItem) item);
	}

	@Override
	public HistoryItem addTextMessageOut(String text, Contact contact, long timestamp, boolean live, int recipients) {
		TextHistoryItem item = new TextHistoryItem(timestamp, null, false, contact.getIdentity(), contact.isChannel(), text, null, null);
		item.setLive(live);
		item.setRecipients(recipients);
		return add(item);
	}

	@Override
	public HistoryItem addTextMessageIn(String text, Contact contact, long timestamp, long arrivalTime, String serverId, long recordingId, ChannelUser author, int recipients, String uumid) {
		if (uumid != null) {
			BaseHistoryItem existing = find(item -> item.hasUumid(uumid));
			if (existing != null) {
				return existing;
			}
		}
		// The server id goes where matchesCallId and findItemByServerId look for it.
		TextHistoryItem item = new TextHistoryItem(timestamp, null, true, contact.getIdentity(), contact.isChannel(), text, author, serverId);
		item.setArrivalTime(arrivalTime);
		item.setRecording(contact, recordingId);
		item.setRecipients(recipients);
		item.setUumid(uumid);
		return add(item);
	}

	@Override
	public HistoryItem addStatusItem(Contact contact, String author, int type, long timestamp) {
		NoticeHistoryItem item = new NoticeHistoryItem(true, contact.getName(), null, author, false);
		setContact(item, contact);
		item.setType(type);
		item.setTimeSent(timestamp);
		return add(item);
	}

	@Override
	public HistoryItem addLocation(long timestamp, boolean live, Contact contact, double latitude, double longitude, String reverseGeocodedLocation, double accuracy, String emergencyId, String uuid) {
		LocationHistoryItem item = new LocationHistoryItem(timestamp, false, contact.getIdentity(), contact.isChannel(), null, latitude, longitude, reverseGeocodedLocation, accuracy, null, null);
		item.setLive(live);
		item.setEmergencyId(emergencyId);
		item.setUumid(uuid);
		return add(item);
	}

	@Override
	public HistoryItem addPictureItem(Contact to, String subchannel, String channelUser, byte[] small, byte[] large, String source, long timestamp, long timeTaken, String contentType, int downloaded, boolean live, String uuid) {
		PictureHistoryItem item = new PictureHistoryItem(false);
		setContact(item, to);
		item.setSubchannel(subchannel);
		item.setFilePath(source);
		item.setTimeSent(timestamp);
		item.setRecording(to, timeTaken);
		item.setDownloaded(downloaded);
		item.setLive(live);
		item.setUumid(uuid);
		saveImages(item, small, large);
		return add(item);
	}

	@Override
	public HistoryItem addMessageIn(Contact from, ChannelUser author, String subchannel, String channelUser, String[] serverAddresses, String serverId, String source, long timeSent, long timeTaken, String contentType, boolean allowAddNew, long recordingId, int transferStatus, int reviewed, int downloaded, String reviewer, boolean serverIdSearch, String uumid) {
		BaseHistoryItem existing = null;
		if (serverIdSearch && serverId != null) {
			existing = find(item -> item.matchesCallId(serverId));
		}
		if (existing == null && uumid != null) {
			existing = find(item -> item.hasUumid(uumid));
		}
		if (existing != null || !allowAddNew) {
			if (existing != null) {
				existing.setServerAddresses(serverAddresses);
				existing.setTransferred(transferStatus);
				existing.setDownloaded(downloaded);
				changed(existing);
			}
			return existing;
		}
		PictureHistoryItem item = new PictureHistoryItem(timeSent, null, true, null, null, null, timeSent);
		setContact(item, from);
		item.setSender(author);
		item.setSubchannel(subchannel);
		item.setServerAddresses(serverAddresses);
		if (serverId != null) {
			item.setServerId(serverId);
		}
		item.setFilePath(source);
		item.setText(contentType);
		item.setTimeSent(timeSent);
		item.setRecording(from, recordingId);
		item.setTransferred(transferStatus);
		item.setReviewed(reviewed, reviewer);
		item.setDownloaded(downloaded);
		item.setUumid(uumid);
		return add(item);
	}

	@Override
	public HistoryItem addCallItem(int type, long callId, String channel, String caller, boolean incoming, long timestamp) {
		CallHistoryItem item = new CallHistoryItem(incoming, type, timestamp, crypto.getKeyId());
		item.setCallId(String.valueOf(callId));
		item.setTranscription(channel);
		item.setSender(com.seldezo.client.contacts.ChannelUserImpl.createWithFullName(caller, null));
		return add(item);
	}

	@Override
	public HistoryItem addEmergencyItem(int type, String emergencyId, int incoming) {
		EmergencyHistoryItem item = new EmergencyHistoryItem(incoming != 0);
		item.setType(type);
		item.setEmergencyId(emergencyId);
		item.setTimeSent(ServerClock.getLocalTime());
		return add(item);
	}

	@Override
	public void addEmergencyStart(Channel channel, ChannelUser author, String emergencyId, String historyId, long timestamp) {
		add(setContact(new EmergencyHistoryItem(true, channel.getName(), author, emergencyId, historyId, timestamp), channel));
	}

	@Override
	public void addEmergencyEnd(Channel channel, ChannelUser author, String emergencyEnder, String emergencyId, String historyId, long timestamp, DisconnectReason endReason) {
		add(setContact(new EmergencyHistoryItem(true, channel.getName(), author, emergencyEnder, emergencyId, historyId, timestamp, endReason), channel));
	}

	@Override
	public void addEmergencyStatus(Channel channel, String emergencyId, String historyId, long timestamp) {
		add(setContact(new EmergencyHistoryItem(true, channel.getName(), null, emergencyId, historyId, timestamp), channel));
	}

	@Override
	public void addChannelUsers(Channel channel, String[] names, String[] displayNames) {
		add(setContact(new MultiLineHistoryEntry(false, channel.getName(), null, displayNames, names, true, ServerClock.getLocalTime()), channel));
	}

	@Override
	public void removeChannelUsers(Channel channel, String[] names, String[] displayNames) {
		add(setContact(new MultiLineHistoryEntry(false, channel.getName(), null, displayNames, names, false, ServerClock.getLocalTime()), channel));
	}

	@Override
	public void addChannelInvite(Channel channel, String[] names, String[] displayNames, ChannelUser invitedBy, long time) {
		add(setContact(new MultiLineHistoryEntry(false, channel.getName(), invitedBy, displayNames, names, true, time), channel));
	}

	@Override
	public void addChannelRename(Channel channel, String name, ChannelUser renamedBy) {
		add(setContact(new TextHistoryEntry(true, channel.getName(), renamedBy, name), channel));
	}

	@Override
	public void addBlockEvent(Channel channel, ChannelUser admin, String name, boolean blocked, long duration) {
		add(setContact(new UserHistoryEntry(true, channel.getName(), admin, name, blocked, (int) (duration / 1000L)), channel));
	}

	@Override
	public void addModeratorEvent(Channel channel, ChannelUser admin, String name, boolean added) {
		add(setContact(new AlertHistoryItem(true, channel.getName(), admin, name, added), channel));
	}

	@Override
	public void addAdminEvent(Channel channel, ChannelUser admin, String name, boolean added) {
		add(setContact(new ChannelEventItem(true, channel.getName(), admin, name, added), channel));
	}

	@Override
	public void addTrustEvent(Channel channel, ChannelUser admin, String name, boolean added) {
		add(setContact(new NoticeHistoryItem(true, channel.getName(), admin, name, added), channel));
	}

	@Override
	public void addMuteEvent(Channel channel, ChannelUser admin, String name, boolean muted, long duration) {
		add(setContact(new AudioHistoryItem(true, channel.getName(), admin, name, muted, (int) (duration / 1000L)), channel));
	}

	@Override
	public void addKickEvent(Channel channel, ChannelUser admin, String name) {
		add(setContact(new ChannelHistoryItem(true, channel.getName(), admin, name), channel));
	}

	@Override
	public void addMuteChange(Channel channel, String name, boolean muted, long duration) {
		add(setContact(new AudioHistoryItem(false, channel.getName(), null, name, muted, (int) (duration / 1000L)), channel));
	}

	@Override
	public void addModeratorChange(Channel channel, String name, boolean added) {
		add(setContact(new AlertHistoryItem(false, channel.getName(), null, name, added), channel));
	}

	@Override
	public void addAdminChange(Channel channel, String name, boolean added) {
		add(setContact(new ChannelEventItem(false, channel.getName(), null, name, added), channel));
	}

	@Override
	public void addTrustChange(Channel channel, String name, boolean added) {
		add(setContact(new NoticeHistoryItem(false, channel.getName(), null, name, added), channel));
	}

	@Override
	public void addBlockChange(Channel channel, String name, boolean blocked, long duration) {
		add(setContact(new UserHistoryEntry(false, channel.getName(), null, name, blocked, (int) (duration / 1000L)), channel));
	}

	@Override
	public HistoryItem getLatestItem(String channel, String user) {
		return find(item -> item.isIncoming() && BaseHistoryItem.sameKeyIgnoreCase(channel, item.getChannel()) && BaseHistoryItem.sameKeyIgnoreCase(user, item.getAuthorName()));
	}

	@Override
	public void addChannelEvent(Channel channel, String name) {
		add(setContact(new TextHistoryEntry(false, channel.getName(), null, name), channel));
	}

	@Override
	public HistoryItem addUserItem(String username, String sid, boolean incoming) {
		HistoryItem existing = findUserItemBySid(username, sid, incoming);
		if (existing != null) {
			return existing;
		}
		ContactHistoryItem2 item = new ContactHistoryItem2(incoming);
		item.setUserName(username != null ? username : "");
		item.setSid(sid);
		item.setTimeSent(ServerClock.getLocalTime());
		return add(item);
	}

	@Override
	public void setUserMuted(Contact contact, String user, boolean add) {
		UserHistoryEntry item = new UserHistoryEntry(false, contact.getName(), null, user, add, 0);
		setContact(item, contact);
		item.setTimeSent(ServerClock.getLocalTime());
		add(item);
	}

	/**
	 * Collects, oldest first, the outgoing items of the selected kinds that are still being sent
	 * and were sent less than thresholdTime ms ago.
	 */
	@Override
	public void collectMatchingItems(long thresholdTime, int maxCount, List<HistoryItem> found, boolean images, boolean alerts, boolean audios, boolean locations, boolean texts) {
		long since = ServerClock.getLocalTime() - thresholdTime;
		synchronized (items) {
			for (BaseHistoryItem item : items) {
				if (found.size() >= maxCount) {
					break;
				}
				if (item.isIncoming() || !item.isSending() || item.getLastModified() < since) {
					continue;
				}
				boolean selected = (images && (item instanceof PictureHistoryItem))
						|| (alerts && (item instanceof AlertHistoryItem))
						|| (audios && (item instanceof AudioHistoryItem2))
						|| (locations && (item instanceof LocationHistoryItem))
						|| (texts && (item instanceof TextHistoryItem));
				if (selected) {
					found.add(item);
				}
			}
		}
	}

	// Changing

	@Override
	public void flushItem(HistoryItem item) {
		// Writes the item through to the index and tells no listener: rows and gallery pages flush
		// the item they draw (HistoryListItem, GalleryActivity), and callers that change what is
		// shown publish it themselves (HistoryViewModel.translate).
		if (enabled) {
			runInBackground(() -> index.update((BaseHistoryItem) item));
		}
	}

	@Override
	public void commitItem(HistoryItem item) {
		// The payload set on the item (a voice message's header and packets) goes to the file
		// cache before the index takes its offset and size.
		if (enabled) {
			runInBackground(() -> ((BaseHistoryItem) item).acceptsCache(fileCache, imageCache));
		}
		changed(item);
	}

	@Override
	public void markRead(HistoryItem message) {
		if (!message.isRead()) {
			message.setRead(true);
			changed(message);
		}
	}

	@Override
	public void archiveItem(HistoryItem message) {
		add((BaseHistoryItem) message);
	}

	@Override
	public void setItemExposed(HistoryItem item, boolean exposed) {
		changed(item);
	}

	@Override
	public void cancelItem(HistoryItem item) {
		item.setSending(false);
		item.setStatusTime(0, ServerClock.getLocalTime());
		changed(item);
	}

	@Override
	public void updateTransferred(HistoryItem message, int transferred) {
		message.setTransferred(transferred);
		changed(message);
	}

	@Override
	public void updateDownloaded(HistoryItem message, int downloaded) {
		message.setDownloaded(downloaded);
		changed(message);
	}

	@Override
	public void updateReview(HistoryItem message, int reviewed, String reviewer) {
		message.setReviewed(reviewed, reviewer);
		changed(message);
	}

	@Override
	public boolean tryUpdateStatus(HistoryItem message, int status, long time) {
		return tryUpdateStatusWithRecipients(message, status, time, message.getRecipients());
	}

	@Override
	public boolean tryUpdateStatusWithRecipients(HistoryItem message, int status, long time, int recipients) {
		// An older report never overwrites a newer one.
		if (message.getStatus() == status && message.getRecipients() == recipients || time < message.getStatusTime()) {
			return false;
		}
		message.setStatusTime(status, time);
		message.setRecipients(recipients);
		changed(message);
		return true;
	}

	@Override
	public void updateItemRetry(HistoryItem item, boolean increaseRetryCount) {
		tryUpdateItemRetry(item, increaseRetryCount, item.getTransferred(), false);
	}

	@Override
	public void updateItemRetryTransferred(HistoryItem item, boolean increaseRetryCount, int transferred) {
		tryUpdateItemRetry(item, increaseRetryCount, transferred, false);
	}

	@Override
	public void updateItemRetryDelayed(HistoryItem item, boolean increaseRetryCount, boolean delay) {
		tryUpdateItemRetry(item, increaseRetryCount, item.getTransferred(), delay);
	}

	/**
	 * Counts a send attempt. Once the item reaches its type's limit it stops retrying; a delayed
	 * retry keeps the item sending without counting an attempt.
	 */
	@Override
	public boolean tryUpdateItemRetry(HistoryItem item, boolean increaseRetryCount, int transferred, boolean delay) {
		int retries = item.getRetryCount();
		if (retries >= maxRetries(item.getType())) {
			return false;
		}
		if (increaseRetryCount && !delay && uploadEnabled) {
			retries++;
		}
		item.setRetryCount(retries);
		item.setTransferred(transferred);
		item.setSending(retries < maxRetries(item.getType()));
		changed(item);
		return true;
	}

	@Override
	public void updateServerAddresses(HistoryItem message, String[] serverAddresses, String serverId, String contentType, int transferred) {
		updateServerAddressesStatus(message, serverAddresses, serverId, contentType, transferred, message.getStatus());
	}

	@Override
	public void updateServerAddressesStatus(HistoryItem message, String[] serverAddresses, String serverId, String contentType, int transferred, int status) {
		if (serverAddresses != null) {
			message.setServerAddresses(serverAddresses);
		}
		if (serverId != null) {
			message.setServerId(serverId);
		}
		message.setTransferred(transferred);
		message.setStatus(status);
		changed(message);
	}

	// Attachments

	@Override
	public void updateThumbnails(HistoryItem message, byte[] small, byte[] large) {
		saveImages(message, small, large);
	}

	private void saveImages(HistoryItem item, byte[] small, byte[] large) {
		HistoryImageCache cache = imageCache;
		if (cache != null && (small != null || large != null)) {
			cache.saveImages(item, small, large);
		}
	}

	@Override
	public HistoryImageData getImageData(HistoryItem message, boolean large) {
		HistoryImageCache cache = imageCache;
		HistoryImageData data = cache != null ? cache.loadImage(message, large) : null;
		return data != null ? data : new HistoryImageData(message.getSid(), new byte[0], large, "");
	}

	@Override
	public void loadImage(HistoryItem message, HistoryImageEvents events, boolean large, boolean allowCache) {
		runInBackground(() -> {
			HistoryImageCache cache = imageCache;
			boolean success = cache != null && cache.readImage(message, large, events);
			HistoryImageData data = success && allowCache ? cache.loadImage(message, large) : null;
			onAttachmentReady(this, message, data != null ? data.getData() : null, success, null);
		});
	}

	@Override
	public void setImage(String id, boolean large, ReferencedImage image) {
		HistoryItem item = findItemById(id);
		if (item != null) {
			changed(item);
		}
	}

	/**
	 * The audio arrives through the listener's onAudioPacket once it has been read from the file
	 * cache.
	 */
	@Override
	public void setAudioListener(HistoryItem message, HistoryAudioEvents events) {
		runInBackground(() -> {
			if (events.isAudioAllowed(message)) {
				HistoryAudioData audio = getAudioData(message, false);
				events.onAudioPacket(message, audio.getHeader(), audio.getPacketDuration(), new ArrayList<>(audio.getData()));
			}
		});
	}

	/**
	 * Reads a voice message's records from the file cache, where acceptsCache wrote them at the
	 * item's offset: a (length, 0) pair and the header, then a (length, packet duration) pair and
	 * the bytes of each packet.
	 */
	@Override
	public HistoryAudioData getAudioData(HistoryItem message, boolean raw) {
		HistoryFileCache cache = fileCache;
		byte[] header = null;
		int packetDuration = 0;
		ArrayList<byte[]> packets = new ArrayList<>();
		if ((cache != null) && (message instanceof AudioHistoryItem2)) {
			AudioHistoryItem2 item = (AudioHistoryItem2) message;
			int position = item.getOffset();
			int end = position + item.getSize();
			if ((position != 0) && cache.isInRange(position, item.getSize())) {
				ShortPairBuffer pair = new ShortPairBuffer();
				boolean first = true;
				while ((position + ShortPairBuffer.getSize() <= end) && pair.readFrom(cache, position)) {
					position += ShortPairBuffer.getSize();
					byte[] data = new byte[pair.getFirst()];
					if ((data.length > 0) && !cache.readAt(data, position, data.length)) {
						break;
					}
					position += data.length;
					if (first) {
						header = data;
						first = false;
					}
					else {
						packets.add(data);
						packetDuration = pair.getSecond();
					}
				}
			}
		}
		return new HistoryAudioData(message, header, packetDuration, packets);
	}

	// Removing

	private void remove(List<BaseHistoryItem> toRemove, Runnable onComplete) {
		if (!toRemove.isEmpty()) {
			synchronized (items) {
				items.removeAll(toRemove);
			}
			for (BaseHistoryItem item : toRemove) {
				item.setDeleted(true);
			}
			runInBackground(() -> {
				index.deleteItems(toRemove);
				HistoryImageCache cache = imageCache;
				if (cache != null) {
					for (BaseHistoryItem item : toRemove) {
						if (item instanceof PictureHistoryItem) {
							cache.deleteItemFiles((PictureHistoryItem) item);
						}
					}
				}
			});
			onItemsRemoved(this, toRemove);
			onItemsChanged(this, null, null, new ArrayList<>(toRemove));
		}
		if (onComplete != null) {
			runInBackground(onComplete);
		}
	}

	private List<BaseHistoryItem> select(Match match) {
		ArrayList<BaseHistoryItem> result = new ArrayList<>();
		synchronized (items) {
			for (BaseHistoryItem item : items) {
				if (match.matches(item)) {
					result.add(item);
				}
			}
		}
		return result;
	}

	@Override
	public void deleteItem(HistoryItem item) {
		ArrayList<HistoryItem> one = new ArrayList<>(1);
		one.add(item);
		deleteItems(one, null);
	}

	@Override
	public void deleteItems(List<? extends HistoryItem> messages, Runnable onComplete) {
		ArrayList<BaseHistoryItem> list = new ArrayList<>(messages.size());
		for (HistoryItem message : messages) {
			list.add((BaseHistoryItem) message);
		}
		remove(list, onComplete);
	}

	@Override
	public void deleteMessages(int mask, boolean deleteFiles, Runnable onComplete) {
		remove(select(item -> (item.getType() & mask) != 0), onComplete);
		if (deleteFiles && imageCache != null) {
			runInBackground(imageCache::deleteOrphans);
		}
	}

	@Override
	public void deleteOlderThan(long oldestTimestampMs, Runnable onComplete) {
		remove(select(item -> item.getTimeSent() < oldestTimestampMs && !item.isSaved()), onComplete);
	}

	@Override
	public void deleteContactHistory(Contact contact) {
		remove(select(item -> item.isFromContact(contact)), null);
	}

	@Override
	public void clearHistory(Contact contact, Runnable onComplete) {
		remove(select(item -> item.isFromContact(contact) && !item.isSaved()), onComplete);
	}

	@Override
	public void removeUserItems(Contact contact, String user) {
		remove(select(item -> item.isFromContact(contact) && BaseHistoryItem.sameKeyIgnoreCase(user, item.getUserName())), null);
	}
}
