/*
 * Loads address-book pictures on one background thread and caches them, merging requests for the
 * same contact. requestPicture answers from the cache or queues a PendingRequest and wakes the
 * worker created by start. The worker takes requests in arrival order, loads each picture through
 * StorageAddressBook, caches the result and calls back every caller chained to that request. reset
 * stops the worker, drops queued work and empties the cache; start must run again before requests
 * are accepted.
 */
package com.seldezo.platform.addressbook;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.client.profiles.ProfileImageCache;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.WaitSignal;

import java.util.ArrayList;
import java.util.List;

public class PictureLoader {
	public PictureLoader(int cacheSize) {
		setMaxSize(cacheSize);
	}
	
	/**
	 * Shared with the worker thread: its value turning true ends the worker loop, and a null field
	 * means the loader is not started.
	 */
	private BooleanHolder activeFlag;
	private WaitSignal cancelToken;
	private final List<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();
	private final ProfileImageCache imageCache = new ProfileImageCache();
	/**
	 * The request the worker is loading now, guarded by the pendingRequests lock, so new requests
	 * for the same contact can attach to it.
	 */
	private PendingRequest currentRequest;

	/**
	 * The flag and signal are swapped out under the lock but notified outside it; a worker blocked
	 * on the signal then wakes, sees the flag set and exits.
	 */
	public void reset() {
		BooleanHolder old = null;
		WaitSignal oldCancelToken = null;
		synchronized (this)
		{
			old = activeFlag;
			oldCancelToken = cancelToken;

			activeFlag = null;
			cancelToken = null;
		}
		synchronized (pendingRequests) {
			pendingRequests.clear();
			currentRequest = null;
		}
		imageCache.clear();
		if (null != old)
			old.setValue(true);
		if (null != oldCancelToken)
			oldCancelToken.notifyWaitersSync();
	}

	public void clearCache() {
		imageCache.clear();
	}

	public boolean isStarted() {
		synchronized (this) {
			return (null != activeFlag);
		}
	}

	public void start() {
		synchronized (this) {
			if (null != activeFlag)
				return;
			final BooleanHolder active = new BooleanHolder(false);
			final WaitSignal pendingSignal = new WaitSignal();
			activeFlag = active;
			cancelToken = pendingSignal;
			// Each worker captures its own flag and signal, so a start after reset runs a new
			// worker without reviving the old one.
			new BackgroundTask("address book picture memory cache") {
				@Override
				public void run() {
					while (!active.getValue()) {
						PendingRequest p = null;
						synchronized (pendingRequests) {
							if (!pendingRequests.isEmpty()) {
								p = pendingRequests.get(0);
								pendingRequests.remove(0);
								currentRequest = p;
							}
						}
						// A request counts as cancelled only when it and every request chained
						// behind it have signaled tokens; otherwise the picture is still loaded.
						if (null != p) {
							boolean cancelled;
							synchronized (pendingRequests) {
								cancelled = p.isCancelled();
								if (cancelled)
									currentRequest = null;
							}
							if (!cancelled) {
								StorageAddressBook a = new StorageAddressBook();
								final AccountProfileImage ni = a.getProfileImage(p.contact.getContactId());
								synchronized (pendingRequests) {
									currentRequest = null;
								}
								// A loaded image is cached and delivered only while the loader is
								// still running, and is released afterwards either way; a missing
								// image is stored as null and reported as missing.
								if (null != ni) {
									if (!active.getValue()) {
										storePicture(ni, p);
									}
									ni.release();
								}
								else {
									storePicture(null, p);
								}
							}
							// Keep draining the queue without waiting while still active
							if (!active.getValue())
								continue;
						}

						// Waits with no timeout until requestPicture queues work or reset signals;
						// the flag check after waking ends the loop on reset.
						if (!active.getValue())
							pendingSignal.awaitTimeout(Long.MAX_VALUE);
						if (active.getValue())
							break;
					}
				}
			}.start();
		}

		synchronized (pendingRequests) {
			pendingRequests.clear();
		}
	}

	public void setMaxSize(int size) {
		imageCache.setCapacity(size);
	}

	/**
	 * Returns a cached picture at once. It returns null both when the cache records that the
	 * contact has none and when a load is queued, whose result then arrives through the callback.
	 * The completion signal is reset first and signaled only when the request goes on to the
	 * worker.
	 */
	public AccountProfileImage requestPicture(AddressBookContact contact, PictureListener callback, Object tag, WaitSignal cancelToken, WaitSignal completionSignal) {
		if (null != completionSignal)
			completionSignal.resetSync();
		WaitSignal signal = this.cancelToken;
		if (null == signal)
			return null;
		if (null == contact)
			return null;
		BooleanHolder exists = new BooleanHolder();
		final String key = contact.getKey();
		AccountProfileImage img = imageCache.find(0, contact.getContactId(), key, exists);
		if ((null != img) || exists.getValue())
			return img;
		if (null != completionSignal)
			completionSignal.signalAndNotify();
		PendingRequest p = new PendingRequest(contact, callback, tag, cancelToken);
		synchronized (pendingRequests) {
			// A request for a contact already being loaded or queued is chained to that request
			// instead of loading the same picture twice; the queue is searched from its newest
			// entry.
			if (null != currentRequest) {
				if (currentRequest.matches(contact)) {
					currentRequest.enqueue(p);
					return null;
				}
			}
			for (int i = pendingRequests.size() - 1; i >= 0; i--) {
				PendingRequest r = pendingRequests.get(i);
				if (r.matches(contact)) {
					r.enqueue(p);
					return null;
				}
			}
			pendingRequests.add(p);
		}
		signal.notifyWaitersSync();
		return null;
	}

	private void storePicture(AccountProfileImage image, PendingRequest p) {
		imageCache.put(0, p.contact.getContactId(), p.contact.getKey(), image);
		p.deliver(image);
	}

	public static class PendingRequest {
		private final PictureListener callback;
		private final Object tag;
		private final AddressBookContact contact;
		private PendingRequest next;
		private final WaitSignal token;

		public PendingRequest(AddressBookContact contact, PictureListener callback, Object tag, WaitSignal token) {
			this.contact = contact;
			this.callback = callback;
			this.tag = tag;
			this.token = token;
		}

		public boolean isCancelled() {
			if ((null == token) || !token.isSignaledSync())
				return false;
			if ((null != next) && !next.isCancelled())
				return false;
			return true;
		}

		public void enqueue(PendingRequest request) {
			if (null == next) {
				next = request;
			}
			else {
				next.enqueue(request);
			}
		}

		public boolean matches(AddressBookContact contact) {
			if (null == this.contact)
				return false;
			return this.contact.isSameContact(contact);
		}

		/**
		 * Walks the chain in order, skipping callers whose token has signaled, and passes the same
		 * image, or null, to each listener.
		 */
		public void deliver(AccountProfileImage image) {
			if ((null == token) || !token.isSignaledSync()) {
				if (null != image) {
					if (null != callback) {
						callback.onPictureLoaded(tag, contact, image);
					}
				}
				else {
					if (null != callback) {
						callback.onPictureMissing(tag, contact);
					}
				}
			}
			if (null != next)
				next.deliver(image);
		}
	}
}
