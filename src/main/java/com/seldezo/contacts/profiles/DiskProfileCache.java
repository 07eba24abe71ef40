/*
 * Keeps a bounded cache of profiles on disk, one file per profile, whose file name is a key from
 * ProfileKeys.createKey built from the name, account, type, a last-used time in seconds and the
 * created time. Two sorted in-memory lists of those keys, one by name order and one by last-used
 * order, mirror the directory. loadFromDirectory fills them on a background task through
 * loadIndex, and until that ends store, load and remove return early. loadProfileAsync queues
 * requests that processPending drains after loading. All shared fields are guarded by lock, file
 * I/O runs outside it, and close cancels the session token and wakes waiters.
 */
package com.seldezo.contacts.profiles;

import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.ChannelSettingsProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.client.profiles.ProfileCacheLoadRequest;
import com.seldezo.client.profiles.ProfileKeys;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.SafeFile;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.Compare;
import com.seldezo.util.FileDirectory;
import com.seldezo.util.FileFolder;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.WaitSignal;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.DataStream;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class DiskProfileCache implements PersistingProfileCache
{
	/**
	 * Upper bound on cached profile files, 1000; once the name list grows past it, the first entry
	 * in last-used order is dropped and its file deleted.
	 */
	private static final int MAX_PROFILES = 500 * 2;
	/**
	 * Five minutes, 300000 ms; loadProfile divides it by 1000 to compare with last-used times kept
	 * in seconds, so a key is restamped only after 300 seconds.
	 */
	private static final long CACHE_MAX_AGE_MS = 5 * 60 * 1000L;

	@Inject
	public DiskProfileCache() {
		maxProfiles = MAX_PROFILES;
	}

	@Override
	public synchronized boolean isBusy() {
		return (folder != null) && !loading;
	}

	@Override
	public void loadFromDirectory(FileFolder folder, Runner runner, Runnable callback) {
		if (!folder.isReady()) {
			Runner.runOn(callback, runner);
			return;
		}
		synchronized (lock) {
			if (this.folder != null) {
				Runner.runOn(callback, runner);
				return;
			}
			this.folder = folder;
			// A fresh token per session lets close cancel this load and its queued work without
			// touching tokens of later sessions.
			final BooleanHolder token = new BooleanHolder(false);
			cancelToken = token;
			keysByTime.clear();
			// Stays true until loadIndex publishes the keys; meanwhile store, load and remove
			// return early.
			loading = true;
			ServiceLocator.getPowerManager().postNamed(() ->
				this.loadIndex(folder, token, runner, callback),
			"disk profile cache init");
		}
	}

	@Override
	public synchronized boolean isLoaded() {
		return folder != null;
	}

	@Override
	public void removeProfile(Profile contact, String accountName) {
		FileFolder folder;
		String fileName;
		synchronized (lock) {
			if (loading) {
				return;
			}
			if ((this.folder == null) || (cancelToken == null) || cancelToken.getValue()) {
				return;
			}
			folder = this.folder;
			String key = contact.getName();
			if (StringUtils.isNullOrEmpty(key)) {
				return;
			}
			final boolean isChannel = !(contact instanceof NetworkProfile);
			key = ProfileKeys.createKey(key, accountName, isChannel ? 1 : 0, 0L, contact.getCreatedTime());
			fileName = CollectionUtils.removeSorted(ProfileKeys.obtainNameOrder(), keysByName, key);
			if (fileName == null) {
				return;
			}
			CollectionUtils.removeSorted(ProfileKeys.obtainLastUsedOrder(), keysByTime, fileName);
		}
		folder.deleteFile(fileName);
	}

	/**
	 * Drains the request queue one entry at a time; it first waits for loading to end, and stops
	 * once the folder changes or the token is cancelled, checked again after each request.
	 */
	private void processPending(FileFolder folder, BooleanHolder cancelToken) {
		if (cancelToken.getValue()) {
			return;
		}
		while (true) {
			ProfileCacheLoadRequest request;
			synchronized (lock) {
				if ((this.folder == folder) && !cancelToken.getValue()) {
					while (loading) {
						// Woken by loadIndex when the index is published, or by close.
						lock.waitTimeout(Long.MAX_VALUE);
					}
				} else {
					return;
				}
				if (pendingRequests.isEmpty()) {
					return;
				}
				request = pendingRequests.get(0);
				pendingRequests.remove(0);
			}
			request.load(this);
			if (cancelToken.getValue()) {
				return;
			}
		}
	}

	/**
	 * Detaches all state under the lock, then cancels the token so background tasks stop, closes
	 * the folder outside the lock and wakes any thread blocked in processPending or haltLoading.
	 */
	public synchronized void close() {
		FileFolder folder = null;
		BooleanHolder cancelToken = null;
		synchronized (lock) {
			folder = this.folder;
			cancelToken = this.cancelToken;
			this.folder = null;
			this.cancelToken = null;
			keysByTime.clear();
			keysByName.clear();
			pendingRequests.clear();
			loading = false;
		}
		if (cancelToken != null) {
			cancelToken.setValue(true);
		}
		if (folder != null) {
			folder.close();
		}
		synchronized (lock) {
			lock.notifyWaiters();
		}
	}

	@Override
	public void deleteFile(final String path) {
		synchronized (lock) {
			keysByTime.clear();
			keysByName.clear();
		}
		ServiceLocator.getPowerManager().postNamed(() -> {
			FileDirectory contactsDir = new FileDirectory();
			contactsDir.setPath(path);
			String[] names = contactsDir.list();
			for (String name : names) {
				if (ProfileKeys.isValidKey(name)) {
					contactsDir.deleteFile(name);
				}
			}
		}, "clear profiles");
	}

	@Override
	public void haltLoading(WaitSignal signal) {
		while (true) {
			synchronized (lock) {
				if ((folder == null) || !loading) {
					break;
				}
				if (signal == null) {
					lock.waitTimeout(Long.MAX_VALUE);
				}
			}
			if (signal != null) {
				signal.awaitTimeout(100L);
				if (signal.isSignaled()) {
					break;
				}
			}
		}
	}

	@Override
	public void storeProfile(Profile contact, String accountName) {
		String key = contact.getName();
		if (StringUtils.isNullOrEmpty(key)) {
			return;
		}
		final boolean isChannel = !(contact instanceof NetworkProfile);
		final long nowUnix = ServerClock.getLocalTime() / 1000L;
		String newKey = ProfileKeys.createKey(key, accountName, isChannel ? 1 : 0, nowUnix, contact.getCreatedTime());
		final Compare lastUsedOrder = ProfileKeys.obtainLastUsedOrder();
		final Compare nameOrder = ProfileKeys.obtainNameOrder();

		FileFolder folder;
		String oldKey = null;
		String removableKey = null;
		synchronized (lock) {
			if (loading || (this.folder == null) || (cancelToken == null) || cancelToken.getValue()) {
				return;
			}
			folder = this.folder;
			oldKey = null;
			// The insert position from lowerBoundIndex is the only place a name-order match can
			// sit.
			int index = CollectionUtils.lowerBoundIndex(keysByName, nameOrder, newKey);
			if (index < 0 || index >= keysByName.size()) {
				oldKey = null;
			} else {
				oldKey = keysByName.get(index);
				if (nameOrder.compare(newKey, oldKey) == 0) {
					long oldCreate = ProfileKeys.parseTimestamp(oldKey);
					if (oldCreate == contact.getCreatedTime()) {
						return;
					}
					CollectionUtils.removeSorted(lastUsedOrder, keysByTime, oldKey);
					keysByName.set(index, newKey);
				} else {
					oldKey = null;
				}
			}
			if (oldKey == null) {
				keysByName.add(index, newKey);
			}
			CollectionUtils.addSorted(lastUsedOrder, keysByTime, newKey);
		}
		JSONObject json = contact.toJson();
		if (json != null) {
			String jsonString = json.toString();
			byte[] data = StringHelper.getBytes(jsonString);
			boolean ok = folder.writeFile(newKey, data);
			// A failed write takes the key back out of both lists, but only while the cache still
			// uses the same folder.
			if (!ok) {
				synchronized (lock) {
					if (this.folder == folder) {
						CollectionUtils.removeSorted(lastUsedOrder, keysByTime, newKey);
						CollectionUtils.removeSorted(nameOrder, keysByName, newKey);
					}
				}
			}
		}
		if (oldKey != null) {
			folder.deleteFile(oldKey);
		} else {
			// remove older entries from cache
			synchronized (lock) {
				// Checked again under the lock because the lists may have changed while the file
				// was being written.
				if ((this.folder == folder) && (keysByName.size() > maxProfiles)) {
					removableKey = keysByTime.get(0);
					keysByTime.remove(0);
					CollectionUtils.removeSorted(nameOrder, keysByName, removableKey);
				}
			}
			if (removableKey != null) {
				folder.deleteFile(removableKey);
			}
		}
	}

	@Override
	public void storeProfiles(List<? extends Profile> contacts, String accountName) {
		for (Profile contact : contacts) {
			storeProfile(contact, accountName);
		}
	}

	@Override
	public void loadProfileAsync(
		String name,
		String accountName,
		int contactType,
		ProfileCacheLoadEvents to,
		Object context,
		WaitSignal signal
	) {
		if (StringUtils.isNullOrEmpty(name)) {
			return;
		}
		synchronized (lock) {
			if ((folder == null) || (cancelToken == null) || cancelToken.getValue()) {
				return;
			}
			// A drain task is posted only when the queue was empty; a running drain picks up later
			// additions in its loop.
			final boolean runNeeded = pendingRequests.isEmpty();
			pendingRequests.add(new ProfileCacheLoadRequest(
				name,
				accountName,
				contactType,
				to,
				context,
				signal));
			if (runNeeded) {
				final FileFolder runFolder = folder;
				final BooleanHolder runToken = cancelToken;
				ServiceLocator.getPowerManager().postNamed(() ->
					this.processPending(runFolder, runToken),
				"run disk profile requests");
			}
		}
	}

	@Override
	public Profile loadProfile(String name, String accountName, int contactType) {
		if (StringUtils.isNullOrEmpty(name)) {
			return null;
		}
		String oldKey = ProfileKeys.createKey(name, accountName, contactType, 0, 0);
		boolean needRename = false;
		BooleanHolder cancelToken = null;
		FileFolder folder = null;
		String oldName = oldKey;
		int index = -1;
		final Compare lastUsedOrder = ProfileKeys.obtainLastUsedOrder();
		final Compare nameOrder = ProfileKeys.obtainNameOrder();
		synchronized (lock) {
			if (loading || (this.folder == null) || (this.cancelToken == null) || this.cancelToken.getValue()) {
				return null;
			}
			cancelToken = this.cancelToken;
			folder = this.folder;
			index = CollectionUtils.binarySearchIndex(nameOrder, keysByName, oldKey);
			if (index < 0) {
				return null;
			}
			oldName = keysByName.get(index);
			long oldLastUsedTime = ProfileKeys.parseLastUsed(oldName);
			long now = ServerClock.getLocalTime() / 1000L;
			long delta = now - oldLastUsedTime;
			// Example: last used at 1000 s and now at 1400 s gives a delta of 400 > 300, so the
			// key is restamped with now; a delta of 200 keeps the old name. A negative delta, when
			// the clock has gone back, also restamps.
			if ((delta < 0) || (delta > CACHE_MAX_AGE_MS / 1000L)) {
				needRename = true;
				oldKey = ProfileKeys.createKey(name, accountName, contactType, now, ProfileKeys.parseTimestamp(oldName));
				CollectionUtils.removeSorted(lastUsedOrder, keysByTime, oldName);
				CollectionUtils.addSorted(lastUsedOrder, keysByTime, oldKey);
				keysByName.set(index, oldKey);
			} else {
				oldKey = oldName;
			}
		}
		BaseProfile result = null;
		DataStream stream;
		// The rename runs outside the lock after the lists already hold the new key, so a failed
		// rename ends in the cleanup below.
		if ((!needRename || folder.renameFile(oldName, oldKey)) && (stream = new SafeFile(joinPath(folder.getPath(), oldKey), 0)).isOpen()) {
			int length = stream.length();
			if (length > 0) {
				byte[] data = CollectionUtils.newByteArray(length);
				int r = stream.read(data, 0, data.length);
				if (r > 0) {
					String json = StringHelper.decodeBytes(data, 0, r);
					if (contactType == 0) {
						result = NetworkProfile.fromJsonString(json);
					} else {
						result = ChannelSettingsProfile.fromJsonString(json);
					}
				}
			}
			stream.close();
		}
		if (result == null) {
			synchronized (lock) {
				if ((this.folder == folder) && !cancelToken.getValue()) {
					CollectionUtils.removeSorted(nameOrder, keysByName, oldKey);
					CollectionUtils.removeSorted(lastUsedOrder, keysByTime, oldKey);
				}
			}
			folder.deleteFile(oldKey);
			return null;
		}
		result.setName(name);
		return result;
	}

	/**
	 * Builds both lists in locals so the scan holds no lock, and publishes them only if this is
	 * still the current folder and session. A valid non-empty file is kept unless a name-order
	 * match is already listed, in which case the file found later is deleted. Empty files are
	 * deleted, and invalid names only when folder.isAvailable() is false. The callback runs even
	 * when the result is thrown away.
	 */
	private void loadIndex(FileFolder folder, BooleanHolder cancelToken, Runner runner, Runnable callback) {
		folder.reset();
		ArrayList<String> keysByTime = new ArrayList<>();
		ArrayList<String> keysByName = new ArrayList<>();
		String[] keys = folder.list();
		String removableKey = null;
		final Compare lastUsedOrder = ProfileKeys.obtainLastUsedOrder();
		final Compare nameOrder = ProfileKeys.obtainNameOrder();
		for (int ix = 0, keysLength = keys.length; (ix < keysLength) && !cancelToken.getValue(); ix++) {
			String key = keys[ix];
			removableKey = null;
			if (ProfileKeys.isValidKey(key)) {
				long size = folder.getFileSize(key);
				if (size > 0) {
					int index = CollectionUtils.lowerBoundIndex(keysByName, nameOrder, key);
					if ((index < 0) || (index >= keysByName.size()) || (nameOrder.compare(key, keysByName.get(index)) != 0)) {
						keysByName.add(index, key);
						// Keep file names sorted by last use
						keysByTime.add(CollectionUtils.lowerBoundIndex(keysByTime, lastUsedOrder, key), key);
						// Caps the count during the scan the same way storeProfile does.
						if (keysByName.size() > maxProfiles) {
							// Removal of oldest records
							removableKey = keysByTime.get(0);
							keysByTime.remove(0);
							CollectionUtils.removeSorted(nameOrder, keysByName, removableKey);
						}
					} else {
						folder.deleteFile(key);
					}
				} else {
					folder.deleteFile(key);
				}
			} else {
				if (!folder.isAvailable()) {
					folder.deleteFile(key);
				}
			}
			if (removableKey != null) {
				folder.deleteFile(removableKey);
			}
		}
		synchronized (lock) {
			if ((this.folder == folder) && !cancelToken.getValue()) {
				this.loading = false;
				this.keysByTime.addAll(keysByTime);
				this.keysByName.addAll(keysByName);
				this.lock.notifyWaiters();
			}
		}
		Runner.runOn(callback, runner);
	}

	/**
	 * Example: "dir" and "a" give "dir/a", and "dir/" keeps its single slash; an empty path
	 * returns the name alone, a null path an empty string.
	 */
	private static String joinPath(String path, String name) {
		if (path == null) {
			return "";
		}
		if (path.length() > 0 && path.charAt(path.length() - 1) != '/') {
			path = path + "/";
		}
		return path + name;
	}

	/**
	 * Non-null from loadFromDirectory until close; background work compares it by identity to
	 * detect a closed or replaced cache.
	 */
	private FileFolder folder;
	private BooleanHolder cancelToken;
	private boolean loading;
	/**
	 * Kept sorted by ProfileKeys name order and used for lookups.
	 */
	private final List<String> keysByName = new ArrayList<String>();
	/**
	 * Kept sorted by ProfileKeys last-used order; its first entry is the one evicted.
	 */
	private final List<String> keysByTime = new ArrayList<String>();
	private final ArrayList<ProfileCacheLoadRequest> pendingRequests = new ArrayList<ProfileCacheLoadRequest>();
	/**
	 * Guards every mutable field and is the object that waiting threads block on.
	 */
	private final WaitSignal lock = new WaitSignal();
	private final int maxProfiles;
}
