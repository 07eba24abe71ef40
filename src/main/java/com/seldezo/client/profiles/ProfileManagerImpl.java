/*
 * Pools profile lookups by type, account and name, returning whatever profile is already held and
 * queuing network loads for missing or aged entries. Each ProfileRequest lives in byKey, sorted
 * for lookup, and in accessOrder, sorted by request time so the oldest is evicted first when the
 * pool is full. Queued requests collect in pendingNotifications and are sent through flushPending,
 * either at once or after a short timer delay. Its ProfilesRequest callbacks match results back to
 * requests and notify weakly held listeners. Lookups only work between clearCaches, which creates
 * the loader flag, and close, which sets it false and discards it, and shared state is guarded by
 * the instance lock.
 */
package com.seldezo.client.profiles;

import com.seldezo.client.core.ProfilesRequest;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.Compare;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import dagger.Lazy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileManagerImpl implements ProfileManager, PowerManager.PowerManagerTimerCallback {

	@Inject
	public ProfileManagerImpl(Lazy<PersistingProfileCache> cache) {
		capacity = DEFAULT_MAX_PROFILES;
		this.cacheLazy = cache;
	}

	@Override
	public void clearCaches() {
		synchronized (this) {
			if (null!=this.loader) {
				return;
			}
			// Only the first call after construction or close creates the flag; while one exists,
			// further calls do nothing.
			this.loader = new BooleanHolder(true);
		}
	}

	@Override
	public boolean isReady() {
		synchronized (this) {
			return (null != this.loader);
		}
	}

	@Override
	public void clear() {
		synchronized (this) {
			// Drops pooled requests but keeps the loader flag, the pending queue and any timer, so
			// queued loads still go out.
			accessOrder.clear();
			byKey.clear();
		}
	}

	@Override
	public void close() {
		synchronized (this) {
			// After close, every lookup returns null until clearCaches creates a new flag.
			if (null != this.loader) {
				this.loader.setValue(false);
				this.loader = null;
			}

			accessOrder.clear();
			byKey.clear();

			List<ProfileRequest> notifications = pendingNotifications;
			if (null != notifications) {
				notifications.clear();
				pendingNotifications = null;
			}

			if (delayTimerId >= 0) {
				// With delayTimerId reset to -1, a late firing of the old timer no longer matches
				// in onTimer and cannot flush.
				ServiceLocator.getPowerManager().cancelTimer(delayTimerId);
				delayTimerId = -1;
			}
		}
	}

	@Override
	public Profile getProfile(String name, String account, int type) {
		// Plain lookup with no listener, so an unknown profile returns null without being pooled
		// or fetched.
		return loadProfileWithOptions(name, account, type, false, null, null, false);
	}

	/**
	 * Returns the pooled profile, which may still be null while a load is pending, and decides
	 * whether to queue a fetch. A new key is pooled and queued only when a listener is supplied,
	 * and an existing key is queued again once its loadTime is MAX_AGE_MS old. A listener on an
	 * existing entry is registered only while that entry is waiting or being re-queued; a fresh,
	 * idle entry returns its profile and ignores the listener.
	 */
	@Override
	public Profile loadProfileWithOptions(String name, String account, int type, boolean delayed, ProfileCacheLoadEvents listener, Object container, boolean saveProfile) {
		if (ImageUtils.isNullOrEmpty(name)) {
			return null;
		}

		Profile result = null;
		long now = ServerClock.elapsedRealtime();
		long addTime = -1;

		final int max_cnt = capacity;
		synchronized (this) {
			if (null == loader || !loader.getValue()) {	// not yet loaded or unloaded
				return null;
			}
			// lookupKey is shared scratch state, so it is filled and used only while the instance
			// lock is held.
			lookupKey.name = name;
			lookupKey.account = account;
			lookupKey.type = type;

			int insertPos = CollectionUtils.lowerBoundIndex(byKey, ProfileRequest.keyOrder, lookupKey);
			// A hit needs an exact key match at the lower bound; otherwise insertPos is kept as
			// the slot where a new request goes.
			ProfileRequest request = (insertPos < 0 || insertPos >= byKey.size() || ProfileRequest.keyOrder.compare(lookupKey, byKey.get(insertPos)) != 0) ? null : byKey.get(insertPos);

			if (null != request) {
				// we have this user in our pool
				synchronized (request) {
					result = request.profile;
					// requestTime, a sort key of accessOrder, is changed below, so the request is
					// removed here and re-added after the update.
					CollectionUtils.removeSorted(ProfileRequest.recencyOrder, accessOrder, request); // sort positions changed, remove and re-add it to the collection
					// A non-null listener list means a load is already queued or in flight, so the
					// request is not queued twice. An idle entry with loadTime 0 and now at
					// 3,600,000 reaches MAX_AGE_MS and is queued again.
					if (request.listeners != null || (now - request.loadTime) >= MAX_AGE_MS) {
						if (request.listeners == null) {
							if (null == pendingNotifications) {
								pendingNotifications = new ArrayList<ProfileRequest>();
							}
							CollectionUtils.addSorted(ProfileRequest.keyOrder, pendingNotifications, request);
							addTime = now;
						}
						request.loadTime = now;
						if (null != listener) {
							request.addListener(listener, container);
						}
					}
				}

			} else if (null == listener) {
				return null;	// no profile is stored, and no need to pool
			} else {
				// adding
				if (max_cnt >= 0) {
					// see how many are in our pool and delete first item in the access order
					while (accessOrder.size() > 0 && accessOrder.size() >= max_cnt) {
						ProfileRequest deleteProfile = accessOrder.get(0);
						accessOrder.remove(0);
						int removeCmp = CollectionUtils.lowerBoundIndex(byKey, ProfileRequest.keyOrder, deleteProfile);
						// Removing an element before insertPos shifts the target slot left by one,
						// so insertPos is lowered to keep byKey sorted.
						if (removeCmp < insertPos) {
							--insertPos;
						}
						byKey.remove(removeCmp);
					}
				}
				request = new ProfileRequest(name, account, type);
				request.loadTime = now;
				// A new request always carries its listener, which also marks it as pending for
				// later lookups.
				request.addListener(listener, container);
				byKey.add(insertPos, request);
				if (null == pendingNotifications) {
					pendingNotifications = new ArrayList<ProfileRequest>();
				}
				CollectionUtils.addSorted(ProfileRequest.keyOrder, pendingNotifications, request);
				addTime = now;
			}

			request.requestTime = now;
			CollectionUtils.addSorted(ProfileRequest.recencyOrder, accessOrder, request);

			if (addTime >= 0) {
				// not in pool yet, or pending load because "loadTime" is old, load it
				request.forceSave |= saveProfile;
				// forceSave is only ever switched on, so one saving caller is enough to persist
				// the loaded profile. A delayed call reuses any running timer, so a burst of
				// lookups goes out as one batch.
				if (delayed) {
					if (delayTimerId < 0) {
						delayTimerId = ServiceLocator.getPowerManager().startRepeatingTimer(100 * 5, this, "profile delay");
					}
				} else {
					// An immediate request cancels the delay and sends everything queued so far,
					// including earlier delayed entries.
					if (delayTimerId >= 0) {
						ServiceLocator.getPowerManager().cancelTimer(delayTimerId);
						delayTimerId = -1;
					}
					flushPending();
				}
			}
		}
		return result;
	}

	/**
	 * An existing request gets the new profile and loadTime but keeps its place in accessOrder. An
	 * unknown key is pooled only when getCreatedTime() is above 2.
	 */
	@Override
	public void saveProfile(Profile profile, String account) {
		synchronized (this) {
			lookupKey.copyFrom(profile, account);
			int insertPos = CollectionUtils.lowerBoundIndex(byKey, ProfileRequest.keyOrder, lookupKey);
			long now = ServerClock.elapsedRealtime();
			ProfileRequest request = null;

			if (insertPos >= 0 && insertPos < byKey.size() && ProfileRequest.keyOrder.compare(byKey.get(insertPos), lookupKey) == 0) {
				request = byKey.get(insertPos);
				request.loadTime = now;
				request.profile = profile;
			}

			if (null == request && profile.getCreatedTime() > 2) {
				// new profile, add to cache
				if ((lookupKey.type != 0) && (lookupKey.type != 1)) {
					return;
				}
				request = new ProfileRequest(profile.getName(), account, lookupKey.type);
				request.loadTime = now;
				request.requestTime = now;
				request.profile = profile;
				byKey.add(insertPos, request);
				CollectionUtils.addSorted(ProfileRequest.recencyOrder, accessOrder, request);

				// remove oldest profiles to restrict the size
				final int max_cnt = capacity;
				if (max_cnt >= 0) {
					// Trimming runs after the insert, so the pool settles one below max_cnt, for
					// example at 199 entries when max_cnt is 200.
					while (accessOrder.size() > 0 && accessOrder.size() >= max_cnt) {
						ProfileRequest deleteProfile = accessOrder.get(0);
						accessOrder.remove(0);
						CollectionUtils.removeSorted(ProfileRequest.keyOrder, byKey, deleteProfile);
					}
				}
			}


		}
	}

	private void flushPending() {
		// Takes the queue and clears the field, so requests queued while this batch loads start a
		// new batch.
		final List<ProfileRequest> allneeded = pendingNotifications;
		pendingNotifications = null;
		if (null == allneeded || allneeded.size() < 1 || null == loader) {
			return;
		}

		// aggregate by type
		List<String> users = null;
		List<String> channels = null;
		// The queue was kept sorted by keyOrder, which the callbacks rely on for findSorted. Only
		// types 0 and 1 are sent, as users and channels.
		for (int i = 0; i < allneeded.size(); i++) {
			ProfileRequest req = allneeded.get(i);
			switch (req.type) {
			case 0:
				if (null == users) {
					users = new ArrayList<String>();
				}
				users.add(req.name);
				break;
			case 1:
				if (null == channels) {
					channels = new ArrayList<String>();
				}
				channels.add(req.name);
				break;
			default:
				break;
			}
		}

		ProfilesRequest loadReq = new ProfilesRequest(ServiceLocator.getNetworkEnv(), users, channels) {
			@Override
			public void storeProfiles(List<Profile> fromServer, List<Profile> fromCache, boolean bAsTempChannels, String user) {
                if (null != fromServer) {
					for (Profile item : fromServer) {
						// find the pending request
						ProfileRequest req;
						// lookupKey is shared with the other lookups, so it is filled and searched
						// under the manager lock; listeners are notified after that lock is
						// released.
						synchronized (ProfileManagerImpl.this) {
							lookupKey.copyFrom(item, user);
							req = CollectionUtils.findSorted(ProfileRequest.keyOrder, allneeded, lookupKey);
						}
						if (null != req) {
							req.profile = item;
							// takeListeners empties the request's list, so each waiting listener
							// is notified once and the request stops counting as pending.
							notifyListeners(req.takeListeners(), req.name, req.account, req.type, item, req.forceSave);
						}
					}
				}
                if (null != fromCache) {
					for (Profile item : fromCache) {
						ProfileRequest req;
						synchronized (ProfileManagerImpl.this) {
							lookupKey.copyFrom(item, user);
							req = CollectionUtils.findSorted(ProfileRequest.keyOrder, allneeded, lookupKey);
						}
						// Profiles from the cache are refreshed, stored on the request and
						// persisted when forceSave is set, but their listeners are left waiting.
						if (null != req) {
							item.refresh();
							req.profile = item;
							if (req.forceSave) {
                                PersistingProfileCache cache = cacheLazy.get();
                                cache.haltLoading(null);
                                cache.storeProfile(item, req.account);
							}
						}
					}
				}
			}
		};
		// on failure, report completion without a profile
		loadReq.start(() -> {
			// Requests whose listeners were already taken by storeProfiles yield null here, and
			// notifyListeners ignores a null list.
			for (int i = 0; i < allneeded.size(); i++) {
				ProfileRequest req = allneeded.get(i);
				notifyListeners(req.takeListeners(), req.name, req.account, req.type, null, false);
			}
		});
	}


	/**
	 * Callbacks whose referent has been collected are skipped, and the container may be null if it
	 * was collected. When there is a result and saveProfile is set, the persisting cache stops
	 * loading and stores the profile before onProfileLoaded runs. Without a result, onLoadComplete
	 * reports a finished load with no profile.
	 */
	private void notifyListeners(List<ListenerRef> listeners, String name, String account, int type, Profile result, boolean saveProfile) {
		if (null != listeners) {
			for (ListenerRef ref : listeners) {
				ProfileCacheLoadEvents callback = ref.events.get();
				if (null == callback) {
					continue;
				}
				Object container = ref.owner.get();
				if (null != result) {
					if (saveProfile) {
                        PersistingProfileCache cache = cacheLazy.get();
                        cache.haltLoading(null);
                        cache.storeProfile(result, account);
					}
					callback.onProfileLoaded(container, name, type, result);
				} else {
					callback.onLoadComplete(container, name, type);
				}
			}
		}
	}


	@Override
	public void onTimer(long timerId) {
		synchronized (this) {
			// Only the current delay timer acts, and any other id is ignored. The repeating timer
			// is cancelled on its first firing, so it works as a one-shot delay.
			if (delayTimerId == timerId) {
				ServiceLocator.getPowerManager().cancelTimer(delayTimerId);
				delayTimerId = -1;
				if (loader.getValue()) {
					flushPending();
				}
			}
		}
	}

	private static final int DEFAULT_MAX_PROFILES = 200;
	/**
	 * 3,600,000 units of the elapsedRealtime clock: the age after which a pooled profile is
	 * fetched again.
	 */
	private static final int MAX_AGE_MS = 1000 * 60 * 60;
	/**
	 * Null before clearCaches and after close; lookups need it non-null and true.
	 */
	private BooleanHolder loader;
	private final List<ProfileRequest> accessOrder = new ArrayList<ProfileRequest>();
	/**
	 * -1 means no delay timer is running.
	 */
	private long delayTimerId = -1;

	// we use 3 data structures:
	// 1. "listeners" of each ProfileRequest is a list of weak references to callbacks
	// 2. "byKey" is List<ProfileRequest>, which is to quickly find a ProfileRequest object by profile name/account/etc.
	// 3. "accessOrder" is List<ProfileRequest> which has ProfileRequest object and ordered by request time, so the first element is the eldest request to be kicked out

	private final List<ProfileRequest> byKey = new ArrayList<ProfileRequest>();
	/**
	 * Kept sorted by keyOrder, and null when nothing is queued.
	 */
	private List<ProfileRequest> pendingNotifications = null;
	private final ProfileKey lookupKey = new ProfileKey();				// reusable key for find operations
	/**
	 * Set to DEFAULT_MAX_PROFILES by the constructor.
	 */
	private final int capacity;
	private final Lazy<PersistingProfileCache> cacheLazy;

	public static class ListenerRef {
		/**
		 * Weak references, so registering a listener does not keep its callback or its container
		 * alive.
		 */
		public WeakReference<ProfileCacheLoadEvents> events;
		public WeakReference<Object> owner;

		public ListenerRef(ProfileCacheLoadEvents callback, Object container) {
			this.events = new WeakReference<ProfileCacheLoadEvents>(callback);
			this.owner = new WeakReference<Object>(container);
		}
	}

	public static class ProfileKey {
		public String name;
		public String account;
		public int type;

		private ProfileKey() {
		}

		/**
		 * Temporary profiles map to type 1 and all others to type 0, matching the channel and user
		 * types used in flushPending.
		 */
		public void copyFrom(Profile profile, String account) {
			this.name = profile.getName();
			this.account = account;
			this.type = (profile.isTemporary()) ? 1 : 0;
		}
	}

	public static class ProfileRequest {
		public ProfileRequest(String name, String account, int type) {
			this.name = name;
			this.account = account;
			this.type = type;
		}

		public final String name;
		public final String account;
		public final int type;
		public Profile profile;
		/**
		 * Sort key of accessOrder, so it must only change while the request is out of that list.
		 */
		public long requestTime;
		public long loadTime;
		/**
		 * Non-null while listeners wait for a load; loadProfileWithOptions treats this as already
		 * pending.
		 */
		public List<ListenerRef> listeners;
		public boolean forceSave;

		/**
		 * Hands the list to a single caller and clears it under the request's lock, so two
		 * finishing loads cannot both notify the same listeners.
		 */
		public synchronized List<ListenerRef> takeListeners() {
			List<ListenerRef> ret = this.listeners;
			this.listeners = null;
			return ret;
		}

		public synchronized void addListener(ProfileCacheLoadEvents callback, Object container) {
			ListenerRef ref = new ListenerRef(callback, container);
			if (null == this.listeners) {
				this.listeners = new ArrayList<ListenerRef>();
			}
			this.listeners.add(ref);
		}

		// order by request time, type and name
		public static final Compare recencyOrder = new Compare() {
			@Override
			public int compare(Object lhs, Object rhs) {
				ProfileRequest req1, req2;
				long time1 = 0;
				String key1 = "";
				int type1 = 0;
				if (null != lhs && (lhs instanceof ProfileRequest)) {
					req1 = (ProfileRequest) lhs;
					time1 = req1.requestTime;
					type1 = req1.type;
					key1 = ImageUtils.nullToEmpty(req1.name);
				}
				long time2 = 0;
				String key2 = "";
				int type2 = 0;
				if (null != rhs && (rhs instanceof ProfileRequest)) {
					req2 = (ProfileRequest) rhs;
					time2 = req2.requestTime;
					type2 = req2.type;
					key2 = ImageUtils.nullToEmpty(req2.name);
				}
				if (time1 != time2) {
					return (time1 < time2) ? -1 : 1;
				}
				if (type1 != type2) {
					return (type1 < type2) ? -1 : 1;
				}
				return ImageUtils.toLowerCaseChars(key1).compareTo(ImageUtils.toLowerCaseChars(key2));
			}
		};

		// order by type, account and name
		public static final Compare keyOrder = new Compare() {
			@Override
			public int compare(Object lhs, Object rhs) {
				String name1 = "";
				String account1 = "";
				int type1 = -1;
				if (null != lhs) {
					if (lhs instanceof ProfileRequest) {
						ProfileRequest item = (ProfileRequest) lhs;
						name1 = ImageUtils.nullToEmpty(item.name);
						account1 = ImageUtils.nullToEmpty(item.account);
						type1 = item.type;
					} else if (lhs instanceof ProfileKey) {
						ProfileKey item = (ProfileKey) lhs;
						name1 = item.name;
						account1 = item.account;
						type1 = item.type;
					}
				}

				String name2 = "";
				String account2 = "";
				int type2 = -1;
				if (null != rhs) {
					if (rhs instanceof ProfileRequest) {
						ProfileRequest item = (ProfileRequest) rhs;
						name2 = ImageUtils.nullToEmpty(item.name);
						account2 = ImageUtils.nullToEmpty(item.account);
						type2 = item.type;
					} else if (rhs instanceof ProfileKey) {
						ProfileKey item = (ProfileKey) rhs;
						name2 = item.name;
						account2 = item.account;
						type2 = item.type;
					}
				}

				if (type1 != type2) {
					return (type1 < type2) ? -1 : 1;
				}
				int res2 = StringHelper.compareIgnoreCaseNullSafe(account1, account2);
				if (0 != res2) {
					return res2;
				}
				return StringHelper.compareIgnoreCaseNullSafe(name1, name2);
			}
		};
	}

}
