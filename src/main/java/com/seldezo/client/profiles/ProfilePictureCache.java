/*
 * Keeps profile pictures in two tiers: an in-memory image cache and a disk folder whose files are
 * tracked by two sorted lists over the same entries. fetchImage and storeImage queue
 * PictureRequest objects in pendingRequests, and the first request into an empty queue starts a
 * runRequests dispatcher on a background task. The dispatcher loads the disk index once, then
 * starts up to threadLimit loadPicture workers. Each worker restores a file from disk, saves
 * supplied bytes, or downloads and saves the picture, then calls updateThreadCount(-1) to wake the
 * dispatcher. prepareFolder must run before any request is accepted, and close ends the session.
 * All shared state is guarded by lock, and disk work is done outside it.
 */
package com.seldezo.client.profiles;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.client.core.LogHelper;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.images.BitmapImage;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.platform.ImageUtils;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.profiles.PictureCacheManagerEvents;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.FileFolder;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.WaitSignal;
import com.seldezo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Profile picture cache backed by a disk folder and an in-memory cache.
 * Requests are queued and processed by background workers that either
 * load pictures from disk or download them and save them to disk.
 */
public class ProfilePictureCache implements PictureCacheManager {

    // Configuration
    private static final int DEFAULT_CAPACITY = 50;
    /**
     * Fallbacks that prepareFolder uses when maxImages or maxThreads is zero or negative.
     */
    private static final int DEFAULT_THREADS = 4;
    /**
     * saveToFolder writes each picture under this prefix and only then renames it to its index
     * filename. loadIndex deletes any leftovers that start with it.
     */
    private static final String TEMP_PREFIX = "tmp-";
    /**
     * Upper bound on disk entries in nameIndex, enforced by loadIndex at startup and by
     * saveToFolder before each insert.
     */
    private int capacity;
    /**
     * Maximum number of loadPicture workers that runRequests keeps in flight, as counted by
     * activeThreads.
     */
    private int threadLimit;
    /**
     * Chooses which profile field fetchProfileImage passes as the download URL: getStatus() when
     * true, getSubtitle() when false.
     */
    private boolean useLargeImages;
    /**
     * Target size handed to every BitmapImage decode, both in storeImage and in restoreFromFile.
     */
    private int imageSize;

    // Current state
    private FileFolder cacheFolder;
    /**
     * A new holder is created by each prepareFolder call and set to true by close. Workers and
     * dispatchers capture the token of their own session, so they stop even after a later session
     * has started.
     */
    private BooleanHolder cancelToken;
    /**
     * Set once runRequests has merged the disk listing into both indexes. close clears it so the
     * next session reloads from disk.
     */
    private boolean indexLoaded;

    // State and indexes
    private final List<CachedProfileFile> timeIndex = new ArrayList<>();
    /**
     * nameIndex is sorted by the type comparator for lookups, and timeIndex by the time
     * comparator; position 0 of timeIndex is the entry evicted first. Every add or remove must
     * touch both lists, and checkIntegrity compares their sizes.
     */
    private final List<CachedProfileFile> nameIndex = new ArrayList<>();
    /**
     * First tier, checked synchronously by fetchImage before any disk or network work.
     */
    private final ProfileImageCache memoryCache;

    // Request management
    private final ArrayList<PictureRequest> pendingRequests = new ArrayList<>();

    // Locks
    private final WaitSignal lock = new WaitSignal();
    /**
     * Number of loadPicture workers running. runRequests increments it when it starts a worker,
     * and loadPicture decrements it through updateThreadCount(-1) when it finishes.
     */
    private int activeThreads;

    /**
     * Creates a new image cache.
     */
    public ProfilePictureCache() {
        // Default image size.
        imageSize = 0;

        // No active threads.
        activeThreads = 0;

        // In-memory cache.
        memoryCache = new ProfileImageCache(0);
    }

    /**
     * Empties the queue under the lock and detaches the removed requests on a background task, so
     * the caller never holds the lock while detaching.
     */
    private void cancelPendingRequests() {
        ArrayList<PictureRequest> pending;
        synchronized (lock) {
            if (pendingRequests.isEmpty()) {
                return;
            } else {
                // A copy is taken because the lambda runs after the lock is released, while
                // pendingRequests keeps being reused by new requests.
                pending = new ArrayList<PictureRequest>(pendingRequests);
                pendingRequests.clear();
            }
        }
        runInBackground(() -> {
            // Can be long if there are a lot of requests.
            // The list is now local.
            for (PictureRequest request : pending) {
                request.detachImage();
            }
        }, "cancel pending picture requests");
    }

    /**
     * Sets the preferred image size.
     */
    public void setImageSize(int size) {
        // Written without the lock. It only affects decodes that start after the change.
        imageSize = size;
    }

    /**
     * Close active cache folder, cancel all pending requests.
     */
    @Override
    public void close() {
        // Folder and token are swapped out under the lock, so any concurrent fetchImage or
        // storeImage sees a stopped cache at once. The slow release then happens outside the lock.
        FileFolder folder;
        BooleanHolder token;
        synchronized (lock) {
            // Remove cache folder.
            folder = cacheFolder;
            token = cancelToken;
            cacheFolder = null;
            cancelToken = null;

            // Clear indices.
            indexLoaded = false;
            timeIndex.clear();
            nameIndex.clear();
        }

        // Free resources without the lock.
        if (token != null) {
            // Raising the token ends the dispatcher loop, the loadIndex scan and the halving loop
            // in saveToFolder for this session.
            token.setValue(true);
        }
        if (folder != null) {
            folder.close();
        }
        // Runs after cacheFolder is null, so no new requests can be queued behind the cancelled
        // ones.
        cancelPendingRequests();
        memoryCache.clear();

        // Reset threads.
        updateThreadCount(0);
    }

    /**
     * True from a successful prepareFolder until close.
     */
    @Override
    public boolean isRunning() {
        synchronized (lock) {
            return (cacheFolder != null);
        }
    }

    /**
     * Only compares the sizes of the two lists and logs a mismatch; it does not repair anything.
     * It is called under the lock after saveToFolder inserts an entry.
     */
    private void checkIntegrity() {
        if (timeIndex.size() != nameIndex.size()) {
            LogHelper.logError("(PICTURE) Picture cache integrity is compromised");
        }
    }

    /**
     * A delta of -1 frees a worker slot, and close passes 0 only to wake the dispatcher.
     * notifyWaiters releases the runRequests wait so the queue is rescanned. A count outside
     * 0..threadLimit is only logged.
     */
    private void updateThreadCount(int delta) {
        synchronized (lock) {
            activeThreads += delta;
            if ((activeThreads > threadLimit) || (activeThreads < 0)) {
                LogHelper.logError("(PICTURE) Picture cache threads have gone crazy (count " + activeThreads + ")");
            }
            lock.notifyWaiters();
        }
    }

    /**
     * Drops only the in-memory tier; disk files and both indexes stay as they are.
     */
    @Override
    public void flush() {
        memoryCache.clear();
    }

    /**
     * Dispatcher for one session, identified by the folder and token it captured. The index is
     * read from disk outside the lock into local lists, and is merged only if that session is
     * still current.
     */
    private void runRequests(final FileFolder _cacheFolder, final BooleanHolder _cancelToken) {
        if (!indexLoaded) {
            ArrayList<CachedProfileFile> timeList = new ArrayList<CachedProfileFile>();
            ArrayList<CachedProfileFile> nameList = new ArrayList<CachedProfileFile>();
            loadIndex(_cacheFolder, _cancelToken, timeList, nameList, capacity);
            synchronized (lock) {
                // close or a new prepareFolder replaced the folder while the disk was being
                // scanned, so the loaded lists belong to a dead session and are dropped.
                if (_cacheFolder != cacheFolder) {
                    return; // Fast abort.
                }
                // Checked again under the lock so a dispatcher that started concurrently cannot
                // add the same entries a second time.
                if (!indexLoaded) {
                    indexLoaded = true;
                    timeIndex.addAll(timeList);
                    nameIndex.addAll(nameList);
                }
            }
        }

        // Finished or cancelled requests are collected here, then detached after the lock is
        // released.
        ArrayList<PictureRequest> readyRequests = new ArrayList<>();
        do {
            synchronized (lock) {
                // Checked under the lock on every pass, so a swapped folder or a raised token
                // stops the loop before any more workers start.
                if ((cacheFolder != _cacheFolder) || _cancelToken.getValue()) {
                    break; // Changed configuration.
                }
                if (pendingRequests.isEmpty()) {
                    break; // All work done.
                }

                // Perform startup picture operations.
                for (int i = 0; i < pendingRequests.size();) {
                    PictureRequest request = pendingRequests.get(i);
                    PictureRequest.PictureRequestState state = request.getState();
                    // Removing shifts the next entry into position i, so i is not advanced.
                    if (request.isCancelled() || (state == PictureRequest.PictureRequestState.COMPLETE)) {
                        pendingRequests.remove(i);
                        readyRequests.add(request);
                        continue; // Don't advance!
                    } else if ((state != PictureRequest.PictureRequestState.WORKING) &&
                            ((activeThreads < threadLimit))) {
                        // Start up worker thread.
                        request.setState(PictureRequest.PictureRequestState.WORKING);
                        // Counted here under the lock rather than inside the worker, so the limit
                        // check for the next request in this same scan already sees it. For
                        // example, with threadLimit 4 and six idle requests, four become WORKING
                        // and two wait for a slot.
                        ++activeThreads;
                        runInBackground(() -> {
                            loadPicture(request, _cacheFolder, _cancelToken);
                        }, "get profile picture");
                        // The same request is visited again, now in the WORKING state, and falls
                        // through to ++i.
                        continue; // Don't advance!
                    }
                    ++i;
                }
                if (!_cancelToken.getValue()) {
                    // Nothing to do anymore...
                    if (!pendingRequests.isEmpty()) {
                        // Sleeps until notifyWaiters is called by updateThreadCount, fetchImage or
                        // storeImage, then rescans. When the queue is empty the dispatcher exits
                        // instead, and the next enqueue starts a new one.
                        lock.awaitTimeout(Long.MAX_VALUE);
                    }
                }
            }

            // Abort ready requests.
            for (PictureRequest request : readyRequests) {
                // Detached outside the lock so slow release work does not block callers that are
                // queuing requests.
                request.detachImage();
            }
            readyRequests.clear();
        } while (!_cancelToken.getValue());

        // Immediate cleanup.
        readyRequests.clear();
    }

    /**
     * Starts a session only when the folder reports ready and no session is active. Otherwise the
     * call does nothing except update imageSize when the folder is ready.
     */
    @Override
    public void prepareFolder(FileFolder folder, int maxImages, int maxMemoryImages,
            int maxThreads, boolean useLargeImages, int size) {
        if (!folder.isReady()) {
            return;
        }

        // Set image size.
        imageSize = size;

        synchronized (lock) {
            if (cacheFolder != null) {
                return; // Already there.
            }

            // Start up.
            cacheFolder = folder;
            // A fresh token per session, so tasks from an earlier session keep their own, already
            // cancelled, token.
            cancelToken = new BooleanHolder(false);

            // Cache configuration.
            capacity = (maxImages > 0) ? maxImages : DEFAULT_CAPACITY;
            // Zero or negative limits fall back to the defaults. maxMemoryImages is passed to the
            // memory cache as given.
            threadLimit = (maxThreads > 0) ? maxThreads : DEFAULT_THREADS;
            this.useLargeImages = useLargeImages;
            memoryCache.setCapacity(maxMemoryImages);

            // Clear indexes to mark for reload.
            timeIndex.clear();
            // Loading the index is deferred to the first runRequests of the session.
            nameIndex.clear();
        }

        // Any requests still queued from before the session started are detached.
        cancelPendingRequests();
    }

    /**
     * Affects only the in-memory tier; the disk capacity stays as set by prepareFolder.
     */
    @Override
    public void trimCache(int newCapacity) {
        memoryCache.setCapacity(newCapacity);
    }

    /**
     * An unlocked profile is forwarded to fetchImage with type 1 when it is temporary and 0
     * otherwise. A null or locked profile gets an immediate callback and a null result; for a null
     * profile the callback receives type -1 and an empty name.
     */
    @Override
    public AccountProfileImage fetchProfileImage(Profile profile, String staticContent,
            PictureCacheManagerEvents callbacks, Object loader, WaitSignal wakeupSignal) {
        String name = null;
        int type = -1;
        if (profile != null) {
            // nullToEmpty keeps the name passed to fetchImage and the callback non-null.
            name = StringUtils.nullToEmpty(profile.getName());
            type = profile.isTemporary() ? 1 : 0;
            if (!profile.isLocked()) {
                return fetchImage(name, staticContent, type, profile.getLastUpdated(),
                        useLargeImages ? profile.getStatus() : profile.getSubtitle(),
                        callbacks, loader, wakeupSignal);
            }
        }

        if (callbacks != null) {
            callbacks.onPictureUpdated(loader, type, StringUtils.nullToEmpty(name));
        }
        return null;
    }

    /**
     * Returns an image only on a memory hit. Every other path returns null. Empty name, empty URL
     * or a stopped cache notify the callbacks immediately, and otherwise a request is queued for
     * the background workers.
     */
    @Override
    public AccountProfileImage fetchImage(String contactName, String staticContent, int contactType, long contactTick,
            String url, PictureCacheManagerEvents callbacks, Object loader, WaitSignal wakeupSignal) {
        if (ImageUtils.isNullOrEmpty(contactName)) {
            if (callbacks != null) {
                callbacks.onPictureUpdated(loader, contactType, contactName);
            }
            return null;
        }

        // Try in-memory cache.
        String nameHash = BaseProfile.combineSortKeys(contactName, staticContent);
        // The hit depends on type, tick and key together.
        AccountProfileImage fallback = memoryCache.get(contactType, contactTick, nameHash);
        if (fallback != null) {
            return fallback;
        }

        if (ImageUtils.isNullOrEmpty(url)) {
            if (callbacks != null) {
                callbacks.onPictureUpdated(loader, contactType, contactName);
            }
            return null;
        }

        // Folder and token are read and the request is queued in one critical section, so close
        // cannot slip in between.
        synchronized (lock) {
            FileFolder folder = cacheFolder;
            BooleanHolder token = cancelToken;
            if ((folder == null) || (token == null) || token.getValue()) {
                if (callbacks != null) {
                    callbacks.onPictureUpdated(loader, contactType, contactName);
                }
                return null; // No caching is allowed.
            }

            // Create request.
            PictureRequest request = new PictureRequest(
                    contactName, nameHash, contactType, contactTick, url, callbacks, loader, wakeupSignal);

            // Add to pending requests.
            int index = pendingRequests.indexOf(request);
            // When no equal request is queued, it is appended. The dispatcher is started only if
            // the queue was empty, because a running dispatcher exits as soon as it finds the
            // queue empty.
            if (index < 0) {
                boolean restart = pendingRequests.isEmpty();
                pendingRequests.add(request);
                if (restart) {
                    runInBackground(() -> {
                        runRequests(folder, token);
                    }, "run profile picture requests");
                } else {
                    lock.notifyWaiters();
                }
            } else {
                PictureRequest existing = pendingRequests.get(index);
                // A cancelled duplicate is replaced by the new request. A live one gets the new
                // request chained onto it instead of a second queue entry.
                if (existing.isCancelled()) {
                    existing.clearRequests();
                    pendingRequests.set(index, request);
                } else {
                    pendingRequests.get(index).linkNext(request);
                }
            }
            // Queued requests always return null here; the picture arrives later through the
            // request.
            return null;
        }
    }

    /**
     * Worker body with three outcomes: write the bytes carried by a storeImage request, restore a
     * reusable disk file, or download and save. Every path ends with updateThreadCount(-1), which
     * frees the slot taken in runRequests.
     */
    private void loadPicture(PictureRequest request, FileFolder folder, BooleanHolder cancellation) {
        // Load picture bytes from disk or else download.
        CachedProfileFile cachedFile = null;
        boolean updateFile = false;
        synchronized (lock) {
            // Try to quickly load the file from cache.
            int index = CollectionUtils.lowerBoundIndex(nameIndex, CachedProfileFile.getTypeComparator(), request);
            // A lower bound followed by an equality test acts as a binary search hit in nameIndex.
            if (((index >= 0) && (index < nameIndex.size())) &&
                (CachedProfileFile.getTypeComparator().compare(nameIndex.get(index), request) == 0)) {
                // Found a cached file for this contact.
                cachedFile = nameIndex.get(index);

                // If no new data is coming and timestamps agree, keep the cached file.
                if (request.getSaveData() == null) {
                    // A request with timestamp 0 adopts the cached timestamp, so it always
                    // matches. For example, request 0 and cached 42 gives request 42, and the
                    // existing file is reused.
                    if (request.getTimestamp() == 0L) {
                        request.setTimestamp(cachedFile.getTimestamp());
                    }
                    if (cachedFile.getTimestamp() == request.getTimestamp()) {
                        updateFile = true;
                    }
                }

                // An entry that will not be reused is taken out of both indexes while still under
                // the lock, so no other worker can find it. Its file is deleted after the lock is
                // released.
                if (!updateFile) {
                    // Erase obsolete reference (quickly).
                    nameIndex.remove(index);
                    if (CollectionUtils.removeSorted(CachedProfileFile.getTimeComparator(), timeIndex, cachedFile) != cachedFile) {
                        LogHelper.logError("(PICTURE) Picture cache failed to remove obsolete picture reference");
                    }
                }
            }
        }

        // Delete the obsolete file.
        if ((cachedFile != null) && !updateFile && !folder.deleteFile(cachedFile.getFilename())) {
            LogHelper.logError("(PICTURE) Picture cache failed to remove obsolete picture file");
        }

        byte[] bytes = request.getSaveData();
        // Collapses the contact type into 0 or 1 for the filename.
        int cachedType = normalizeType(request.getContactType());

        // Work actions.
        if (bytes != null) {
            // Provided data to save.
            long now = ServerClock.getLocalTime() / 1000L;
            // Time in seconds. The same entry object is reused after its index removal above, and
            // saveToFolder puts it back into both indexes under the new filename.
            String filename = CachedProfileFile.buildFilename(cachedType, now, request.getTimestamp(),
                    request.getContactHash());
            if (cachedFile == null) {
                cachedFile = new CachedProfileFile(cachedType, request.getContactName(), now,
                        request.getTimestamp(), filename);
            } else {
                cachedFile.reset(now, request.getTimestamp(), filename);
            }
            // Marked complete whatever saveToFolder returns, because storeImage already placed the
            // decoded image in memory.
            saveToFolder(cachedFile, bytes, null, folder, cancellation);
            request.setState(PictureRequest.PictureRequestState.COMPLETE);
        } else if (updateFile) {
            // The rename gives the file the current time, which moves it later in timeIndex and
            // therefore later in eviction order.
            if (restoreFromFile(cachedFile, request, folder) || !cachedFile.isValid()) {
                // Extend the cached file's lifetime by renaming it with the current time.
                long now = ServerClock.getLocalTime() / 1000L;
                String filename = CachedProfileFile.buildFilename(cachedType, now, request.getTimestamp(),
                        request.getContactHash());
                // Skipped when the entry was already stamped in the same second, since the
                // filename would not change.
                if (now != cachedFile.getLastUsed()) {
                    if (folder.renameFile(cachedFile.getFilename(), filename)) {
                        synchronized (lock) {
                            // For update to work, both indices' modification chain
                            // must include this reference.
                            if (CollectionUtils.removeSorted(CachedProfileFile.getTimeComparator(), timeIndex, cachedFile) != null) {
                                cachedFile.setLastUsed(now);
                                int index = CollectionUtils.lowerBoundIndex(timeIndex,
                                        CachedProfileFile.getTimeComparator(), cachedFile);
                                timeIndex.add(index, cachedFile);
                            } else {
                                LogHelper.logError("(PICTURE) Picture cache failed to remove obsolete entry" +
                                        request.getContactName());
                            }
                            // Kept equal to the name now on disk, whether or not the reindex
                            // succeeded.
                            cachedFile.setFilename(filename);
                        }
                    } else {
                        LogHelper.logError("(PICTURE) Picture cache failed to rename " +
                                cachedFile.getFilename() + " to " + filename);
                    }
                }
            }
        } else {
            // Download the image.
            String imageUrl = request.getUrl();
            if (!ImageUtils.isNullOrEmpty(imageUrl)) {
                HttpClientImpl client = new HttpClientImpl();
                // Downloaded data arrives as byte chunks and is passed to saveToFolder as chunks
                // rather than as a single buffer.
                HttpClient.HttpResult httpResult = client.get(imageUrl, null, true, true, null);
                if (httpResult.success) {
                    long now = ServerClock.getLocalTime() / 1000L;
                    String filename = CachedProfileFile.buildFilename(cachedType, now, request.getTimestamp(),
                            request.getContactHash());
                    if (cachedFile == null) {
                        cachedFile = new CachedProfileFile(cachedType, request.getContactName(), now,
                                request.getTimestamp(), filename);
                    } else {
                        cachedFile.reset(now, request.getTimestamp(), filename);
                    }
                    // Only a successful save is decoded. restoreFromFile fills memory and the
                    // request on success.
                    if (saveToFolder(cachedFile, null, httpResult.data, folder, cancellation)) {
                        // If a valid downloaded file fails to decode, it is deleted and the
                        // request is completed without another download.
                        if (!restoreFromFile(cachedFile, request, folder)) {
                            request.setState(PictureRequest.PictureRequestState.COMPLETE);
                        }
                    } else {
                        request.setState(PictureRequest.PictureRequestState.COMPLETE);
                    }
                } else {
                    LogHelper.logError("(PICTURE) Failed to download a picture for [" + request.getContactName()
                            + "] at " + imageUrl + ", " + httpResult.status + " / " + httpResult.text);
                    // A failed download is marked complete, so the dispatcher drops it instead of
                    // retrying.
                    request.setState(PictureRequest.PictureRequestState.COMPLETE);
                }
            } else {
                request.setState(PictureRequest.PictureRequestState.COMPLETE);
            }
        }

        // Drop thread count.
        updateThreadCount(-1);
    }

    /**
     * Decodes the given bytes right away into the memory tier, then queues a save request so the
     * same bytes reach disk. A tick that is not positive, a null array or an empty name makes it
     * do nothing.
     */
    @Override
    public void storeImage(String contactName, String staticContent, int contactType, long contactTick, byte[] data) {
        if (ImageUtils.isNullOrEmpty(contactName) || (contactTick <= 0L) || (data == null)) {
            return;
        }

        FileFolder folder;
        BooleanHolder token;
        synchronized (lock) {
            folder = cacheFolder;
            token = cancelToken;
            if ((folder == null) || (token == null) || token.getValue()) {
                return; // No caching is allowed.
            }
        }

        // Decode image from data.
        BitmapImage image = new BitmapImage(data, imageSize);
        // Bytes that fail to decode are neither cached in memory nor saved.
        if (!image.isLoaded()) {
            return;
        }

        // Prepare.
        String nameHash = BaseProfile.combineSortKeys(contactName, staticContent);

        // Fast optional in-RAM caching.
        AccountProfileImageImpl accountImage = new AccountProfileImageImpl(image,
                "disk " + contactType + " " + contactName, contactTick);
        accountImage.getReference(); // Touch.
        memoryCache.put(contactType, contactTick, nameHash, accountImage);

        accountImage.getFallback();

        // Add cache request.
        synchronized (lock) {
            // If the session changed during decoding, the memory entry stays but no disk save is
            // queued.
            if (cacheFolder != folder) {
                return; // Cache folder changed.
            }

            // Create cache request.
            PictureRequest request = new PictureRequest(contactName, nameHash, contactType, contactTick, data);

            // Add to pending requests.
            boolean restart = pendingRequests.isEmpty();
            pendingRequests.add(request);
            if (restart) {
                runInBackground(() -> {
                    runRequests(folder, token);
                }, "run profile picture requests");
            } else {
                lock.notifyWaiters();
            }
        }
    }

    /**
     * Accepts only types 0, 1 and 3. It evicts memory entries that are stale for the given tick,
     * then removes the disk entry only when its stored timestamp differs from contactTick.
     */
    @Override
    public void updateImageTimestamp(String contactName, String staticContent, int contactType, long contactTick) {
        // Basic sanity check.
        if (ImageUtils.isNullOrEmpty(contactName) ||
            ((contactType != 0) &&
             (contactType != 1) &&
             (contactType != 3))) {
            return;
        }

        // Trim in-memory cache.
        String nameHash = BaseProfile.combineSortKeys(contactName, staticContent);
        memoryCache.evictStale(contactType, contactTick, nameHash);

        // Lookup in index.
        FileFolder folder = null;
        CachedProfileFile cachedFile = null;
        synchronized (lock) {
            // Validate availability.
            folder = cacheFolder;
            BooleanHolder token = cancelToken;
            if ((folder == null) || (token == null) || token.getValue()) {
                return; // No caching is enabled, no data maintenance.
            }

            // Prepare search cookie.
            CachedProfileFile searchCookie = CachedProfileFile.obtain(contactType, nameHash);

            // Lookup profile details to update timestamp.
            int index = CollectionUtils.lowerBoundIndex(nameIndex, CachedProfileFile.getTypeComparator(), searchCookie);
            if (((index >= 0) && (index < nameIndex.size())) &&
                (CachedProfileFile.getTypeComparator().compare(nameIndex.get(index), searchCookie) == 0)) {
                cachedFile = nameIndex.get(index);
                // An equal timestamp means the file is current, so nothing is removed.
                if (cachedFile.getTimestamp() != contactTick) {
                    // Timestamp differs! Remove from indices. Will be deleted later.
                    nameIndex.remove(index);
                    if (CollectionUtils.removeSorted(CachedProfileFile.getTimeComparator(), timeIndex, cachedFile) != cachedFile) {
                        LogHelper.logError("(PICTURE) Picture cache failed to remove deleted picture reference");
                    }
                } else {
                    cachedFile = null; // Nothing to do.
                }
            }

            CachedProfileFile.recycle(searchCookie);
        }

        // Remove file.
        if (cachedFile != null) {
            // Delete from disk. Verify.
            if (!folder.deleteFile(cachedFile.getFilename())) {
                LogHelper.logError("(PICTURE) Picture cache failed to remove deleted picture file");
                // The entry has already left both indexes, so a failed delete leaves only an
                // unindexed file on disk.
                return;
            }
        }
    }

    /**
     * Same checks as updateImageTimestamp, but both the memory and disk entries are removed
     * whatever their timestamp.
     */
    @Override
    public void removeImage(String contactName, String staticContent, int contactType) {
        // Basic sanity check.
        if (ImageUtils.isNullOrEmpty(contactName) ||
            ((contactType != 0) &&
             (contactType != 1) &&
             (contactType != 3))) {
            return;
        }

        // Trim in-memory cache.
        String nameHash = BaseProfile.combineSortKeys(contactName, staticContent);
        memoryCache.remove(contactType, nameHash);

        // Lookup in index.
        FileFolder folder = null;
        CachedProfileFile cachedFile = null;
        synchronized (lock) {
            // Validate availability.
            folder = cacheFolder;
            BooleanHolder token = cancelToken;
            if ((folder == null) || (token == null) || token.getValue()) {
                return; // No caching is enabled, no data maintenance.
            }

            // Prepare search cookie.
            CachedProfileFile searchCookie = CachedProfileFile.obtain(contactType, nameHash);

            // Lookup profile details.
            int index = CollectionUtils.lowerBoundIndex(nameIndex, CachedProfileFile.getTypeComparator(), searchCookie);
            if (((index >= 0) && (index < nameIndex.size())) &&
                (CachedProfileFile.getTypeComparator().compare(nameIndex.get(index), searchCookie) == 0)) {
                cachedFile = nameIndex.get(index);
                nameIndex.remove(index);

                // Remove from indices. Will be deleted later.
                if (CollectionUtils.removeSorted(CachedProfileFile.getTimeComparator(), timeIndex, cachedFile) != cachedFile) {
                    LogHelper.logError("(PICTURE) Picture cache failed to remove deleted picture reference");
                }
            }

            CachedProfileFile.recycle(searchCookie);
        }

        // Remove file.
        if (cachedFile != null) {
            // Delete from disk. Verify.
            if (!folder.deleteFile(cachedFile.getFilename())) {
                LogHelper.logError("(PICTURE) Picture cache failed to remove deleted picture file");
                return;
            }
        }
    }

    /**
     * Runs a task with the given description.
     */
    private void runInBackground(Runnable task, String comment) {
        // The name is passed along with the task to the power manager for posting.
        ServiceLocator.getPowerManager().postNamed(task, comment);
    }

    /**
     * Loads the index for the cached profiles.
     *
     * @param folder
     *      Must be non-null!
     * @param cancellation
     *      Must be non-null!
     * @param timeIndex
     *      An empty list for the time-sorted collection of the profiles.
     * @param nameIndex
     *      An empty list for the name-sorted collection of the profiles.
     * @param limit
     *      Must be positive, a limit we will not go over in target index.
     */
    private static void loadIndex(FileFolder folder, BooleanHolder cancellation,
            List<CachedProfileFile> timeIndex, List<CachedProfileFile> nameIndex, int limit) {

        // List files.
        folder.reset();
        // The folder is reset before listing, so the scan reflects its current contents.
        String[] files = folder.list();

        // Parse filenames.
        ArrayList<CachedProfileFile> parsedFiles = new ArrayList<>();
        for (String file : files) {
            CachedProfileFile parsedFile = CachedProfileFile.parse(file);
            if (parsedFile != null) {
                // A parsed entry whose file is empty is deleted instead of indexed.
                if (folder.getFileSize(file) <= 0L) {
                    folder.deleteFile(file);
                } else {
                    parsedFiles.add(parsedFile);
                }
            } else if (folder.isAvailable() || file.startsWith(TEMP_PREFIX)) {
                // Names that cannot be parsed are deleted when the folder reports available, and
                // temp leftovers are always deleted.
                folder.deleteFile(file);
            }
        }

        // For each file, verify consistency:
        // 1. If another file already taken - reject this one.
        // 2. If not taken - take.
        // 3. If time index is over capacity, erase past reference AND file (oldest).
        for (CachedProfileFile fileReference : parsedFiles) {
            // On cancellation the lists are left partial. close has also cleared cacheFolder, so
            // runRequests discards them.
            if (cancellation.getValue()) {
                return;
            }

            // Find reference with this profile.
            int index = CollectionUtils.lowerBoundIndex(nameIndex, CachedProfileFile.getTypeComparator(), fileReference);
            // Range guard on the search result; the offending file is dropped.
            if ((index < 0) || (index > nameIndex.size())) {
                LogHelper.logError("(PICTURE) Picture cache lower bound error (" + index + "/" +
                        nameIndex.size() + ")");
                folder.deleteFile(fileReference.getFilename());
                continue;
            } else if ((index == nameIndex.size()) ||
                (CachedProfileFile.getTypeComparator().compare(fileReference, nameIndex.get(index)) != 0)) {
                // Add reference here (index is verified above).
                nameIndex.add(index, fileReference);
                // The new entry goes into both lists, which keeps the two in step.
                index = CollectionUtils.lowerBoundIndex(timeIndex, CachedProfileFile.getTimeComparator(), fileReference);
                timeIndex.add(index, fileReference);

                // If we have a capacity limit, erase the excess file.
                if (nameIndex.size() > limit) {
                    // Going over the limit evicts timeIndex position 0, which can be the entry
                    // just added. For example, with limit 2, the third distinct file triggers one
                    // removal from the front of timeIndex and deletes its file.
                    CachedProfileFile excessFile = timeIndex.get(0);
                    timeIndex.remove(0);
                    if (CollectionUtils.removeSorted(CachedProfileFile.getTypeComparator(), nameIndex, excessFile) != excessFile) {
                        LogHelper.logError("(PICTURE) Picture cache failed to remove an excess picture");
                    } else {
                        LogHelper.logInfo("(PICTURE) Removing an excess cached profile picture " +
                                excessFile.getFilename());
                    }

                    folder.deleteFile(excessFile.getFilename());
                }
            } else {
                // We've encountered a duplicate profile reference!
                CachedProfileFile cachedFile = nameIndex.get(index);
                // Two files for the same contact: the one with the larger timestamp is kept and
                // the other file is deleted.
                if (fileReference.getTimestamp() > cachedFile.getTimestamp()) {
                    // Erase the other reference AND FILE (because it's stuck).
                    cachedFile = nameIndex.get(index);
                    folder.deleteFile(cachedFile.getFilename());
                    if (CollectionUtils.removeSorted(CachedProfileFile.getTimeComparator(), timeIndex, cachedFile) != cachedFile) {
                        LogHelper.logError("(PICTURE) Picture cache failed to remove a stuck picture");
                    } else {
                        LogHelper.logInfo("(PICTURE) Removing a stuck cached profile picture " +
                                cachedFile.getFilename());
                    }

                    // Switch reference over.
                    nameIndex.set(index, fileReference);
                    // The replaced entry has already left timeIndex, so the newer one is inserted
                    // at its own time position.
                    index = CollectionUtils.lowerBoundIndex(timeIndex, CachedProfileFile.getTimeComparator(), fileReference);
                    timeIndex.add(index, fileReference);
                } else {
                    // The older file must go.
                    folder.deleteFile(fileReference.getFilename());
                }
            }
        }

        // Cache is prepared.
        LogHelper.logInfo("(PICTURE) Profile picture cache is ready with " +
                timeIndex.size() + "/" + nameIndex.size() + " items");
    }

    /**
     * Loads a cached picture from disk into the memory cache and the request.
     */
    private boolean restoreFromFile(CachedProfileFile cachedFile, PictureRequest request, FileFolder folder) {
        // Finish the actual final image load.
        String absoluteFilename = folder.readFile(cachedFile.getFilename());
        BitmapImage image = new BitmapImage(absoluteFilename, imageSize);
        if (!image.isLoaded()) {
            image.load();

            // A valid entry that fails to decode is removed from both indexes and deleted, and its
            // request goes back to IDLE. The dispatcher then starts a new worker, which finds no
            // index entry and downloads. An invalid entry completes without retry.
            if (cachedFile.isValid()) {
                synchronized (lock) {
                    CollectionUtils.removeSorted(CachedProfileFile.getTypeComparator(), nameIndex, cachedFile);
                    CollectionUtils.removeSorted(CachedProfileFile.getTimeComparator(), timeIndex, cachedFile);
                }
                folder.deleteFile(cachedFile.getFilename());

                // It is time to try downloading this image.
                request.setState(PictureRequest.PictureRequestState.IDLE);
            } else {
                // Give up on this image.
                request.setState(PictureRequest.PictureRequestState.COMPLETE);
            }

            return false;
        }

        // Successful decode: the image is wrapped, tagged with the request timestamp, and cached
        // under the same type, tick and key that fetchImage looks up.
        AccountProfileImageImpl accountImage = new AccountProfileImageImpl(image,
                "disk " + request.getContactType() + " " + request.getContactName(), request.getTimestamp());
        accountImage.getReference(); // AddRef.

        // Cache profile in memory.
        memoryCache.put(request.getContactType(), request.getTimestamp(), request.getContactHash(), accountImage);

        // Save into request for further faster resolutions.
        request.setImage(accountImage);

        accountImage.getFallback();

        // Mark complete.
        request.setState(PictureRequest.PictureRequestState.COMPLETE);
        return true;
    }

    /**
     * Exactly one of buffer or chunks is used. Data is written to a temp name and renamed only
     * after a full write, so loadIndex never parses a partly written file.
     */
    private boolean saveToFolder(CachedProfileFile cachedFile, byte[] buffer, byte[][] chunks,
            FileFolder folder, BooleanHolder cancellation) {
        // Create temporary file.
        boolean saved = false;
        String temporaryFile = TEMP_PREFIX + UUID.randomUUID().toString();

        // Save contact picture.
        if (buffer != null) {
            saved = folder.writeFile(temporaryFile, buffer);
        } else if (chunks != null) {
            saved = folder.writeFileChunks(temporaryFile, chunks);
        } else {
            return false;
        }

        // If we failed, erase about half the cache.
        if (!saved) {
            // On a failed write, the entries at the front of timeIndex are deleted until half
            // remain, and the write is retried once. For example, 10 entries gives halfCount 5, so
            // five are removed. With fewer than two entries, halfCount is 0 and no retry happens.
            int halfCount = timeIndex.size() / 2;
            if (halfCount > 0) {
                // Halve the cache.
                do {
                    // Find file to remove.
                    CachedProfileFile eldestFile = null;
                    synchronized (lock) {
                        if (timeIndex.size() <= halfCount) {
                            break;
                        }
                        eldestFile = timeIndex.get(0);
                        timeIndex.remove(0);
                        CollectionUtils.removeSorted(CachedProfileFile.getTypeComparator(), nameIndex, eldestFile);
                    }

                    // Delete file.
                    if (eldestFile != null) {
                        folder.deleteFile(eldestFile.getFilename());
                    }
                } while (!cancellation.getValue());
                if (!cancellation.getValue()) {
                    if (buffer != null) {
                        saved = folder.writeFile(temporaryFile, buffer);
                    } else {
                        saved = folder.writeFileChunks(temporaryFile, chunks);
                    }
                }
            }
        }

        if (!saved) {
            // Grave error.
            LogHelper.logError(
                "(PICTURE) Picture cache occurred an error trying to write a file, stopping it");
            // Any write that still fails shuts the whole cache down through close, which also
            // raises this session's token.
            close();
        } else {
            // Save OK, dump into proper cache index.
            if (folder.renameFile(temporaryFile, cachedFile.getFilename())) {
                CachedProfileFile eldestFile = null;
                CachedProfileFile overwriteFile = null;
                boolean locked = false;
                synchronized (lock) {
                    // Free space for the new file.
                    if (nameIndex.size() >= capacity) {
                        eldestFile = timeIndex.get(0);
                        timeIndex.remove(0);

                        // Remove from other index to keep consistent.
                        if (CollectionUtils.removeSorted(CachedProfileFile.getTypeComparator(), nameIndex, eldestFile) !=
                                eldestFile) {
                            LogHelper.logError("(PICTURE) Picture cache failed to remove the eldest picture");
                        }
                    }

                    // Handle overwrite.
                    overwriteFile = CollectionUtils.removeSorted(CachedProfileFile.getTypeComparator(), nameIndex, cachedFile);
                    if (overwriteFile != null) {
                        LogHelper.logError(
                            "(PICTURE) Picture cache is attempting to add a picture that is already cached");
                        CollectionUtils.removeSorted(CachedProfileFile.getTimeComparator(), timeIndex, overwriteFile);
                    }

                    // Add to both indices.
                    if (!CollectionUtils.addSorted(CachedProfileFile.getTimeComparator(), timeIndex, cachedFile)) {
                        LogHelper.logError("(PICTURE) Picture cache failed to add picture to time index");
                    } else if (!CollectionUtils.addSorted(CachedProfileFile.getTypeComparator(), nameIndex, cachedFile)) {
                        LogHelper.logError("(PICTURE) Picture cache failed to add picture to name index");
                    } else {
                        locked = true;
                    }
                    checkIntegrity();
                }

                // Disk operations outside the lock.
                if (eldestFile != null) {
                    // The evicted file is deleted outside the lock.
                    folder.deleteFile(eldestFile.getFilename());
                }

                if (locked) {
                    // Succeeded.
                    return true;
                }
            } else {
                LogHelper.logError("(PICTURE) Picture cache failed to rename temporary file to " +
                        folder.getPath() + temporaryFile);
            }

            // Oops, incomplete file!
            folder.deleteFile(temporaryFile);
        }
        // Every path that did not end with the file indexed returns false.
        return false;
    }

    /**
     * 0 stays 0, and any other value (1, 3 or -1) becomes 1.
     */
    private static int normalizeType(int type) {
        if (type == 0) return 0;
        return 1;
    }
}
