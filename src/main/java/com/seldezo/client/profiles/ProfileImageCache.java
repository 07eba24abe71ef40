/*
 * Keeps a bounded, case-insensitive cache of account profile images, keyed by name plus a 0/1
 * digit taken from the contact type. Every entry sits in two sorted lists at once: byName for
 * binary-search lookup and byTime for evicting the entry touched longest ago. Each list holding an
 * entry owns one addRef on its image, so every removal path releases once per list. find refreshes
 * an entry's time and hands the caller one more reference, while put, remove, evictStale and a
 * capacity change can drop entries, with trim enforcing the limit. All list access happens under
 * the instance lock.
 */
package com.seldezo.client.profiles;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.Compare;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class ProfileImageCache {
	/**
	 * Maximum number of entries; zero makes put do nothing and lets trim empty both lists.
	 */
	private int capacity = DEFAULT_CAPACITY;
	private final List<CacheEntry> byTime = new ArrayList<CacheEntry>();				// sorted by "time", then by "name"
	private final List<CacheEntry> byName = new ArrayList<CacheEntry>();				// sorted by "name"

	public ProfileImageCache() {
	}

	public ProfileImageCache(int capacity) {
		this.capacity = Math.max(capacity, 0);
	}
	
	public void setCapacity(int value) {
		if (value < 0)
			value = 0;
		synchronized (this) {
			if (this.capacity != value) {
				this.capacity = value;
				// Shrinking evicts the oldest entries at once, while growing leaves the lists
				// untouched.
				trim();
			}
		}
	}
	
	public void clear() {
		synchronized (this) {
			// Each entry is released once per list it sits in, matching the two references taken
			// when put added it.
			for (int n = 0; n < byName.size(); n++)
				byName.get(n).release();
			for (int n = 0; n < byTime.size(); n++)
				byTime.get(n).release();
			byTime.clear();
			byName.clear();
		}
	}
	public AccountProfileImage get(int type, long id, String name) {
		return find(type, id, name, null);
	}
	public void put(int type, long id, String name, AccountProfileImage image) {
		synchronized (this) {
			if (!ImageUtils.isNullOrEmpty(name) && (capacity>0)) {
				// The type becomes one digit appended to the name, so "alice" keys as "alice0" for
				// type 0 and as "alice1" for any other type, keeping the two kinds apart.
				String nameKey = name + keySuffix(type); 
				// lowerBoundIndex gives the first slot not ordered before the key; the compare
				// that follows confirms an exact match rather than a neighbour.
				int nameIndex = CollectionUtils.lowerBoundIndex(byName, CacheEntry.nameComparator(), nameKey);
				if ((nameIndex >= 0) && (nameIndex < byName.size())) {
					CacheEntry removeEntry = byName.get(nameIndex);
					if (CacheEntry.nameComparator().compare(removeEntry, nameKey) == 0) {
						// An existing entry under the same key is replaced. Its two references are
						// released before the new entry goes in, so a key never appears twice in
						// byName.
						removeEntry.release();
						byName.remove(nameIndex);
						removeEntry = CollectionUtils.removeSorted(CacheEntry.timeComparator(), byTime, removeEntry);
						if (null != removeEntry) {
							removeEntry.release();
						}
					}
				}
				long now = ServerClock.elapsedRealtime()/1000;
				CacheEntry item = new CacheEntry(now, id, nameKey, image);
				// A reference is taken only when an insert succeeds, so the count on the image
				// equals the number of lists holding it.
				if (CollectionUtils.addSorted(CacheEntry.nameComparator(), byName, item)) {
					if (null != image) {
						image.addRef();
					}
				}
				if (CollectionUtils.addSorted(CacheEntry.timeComparator(), byTime, item)) {
					if (null != image) {
						image.addRef();
					}
				}
				// trim runs after inserting, so with capacity 20 and 20 entries, the 21st put
				// evicts the entry with the smallest time.
				trim();
			}
		}
	}
	
    /** 
     * Removes the old cached image.
     * @param type: type of the contact
     * @param name: contact name
     */
	public void remove(int type, String name)
	{
		synchronized (this) {
			if (!ImageUtils.isNullOrEmpty(name)) {
				String nameKey = name + keySuffix(type); 
				int nameIndex = CollectionUtils.lowerBoundIndex(byName, CacheEntry.nameComparator(), nameKey);
				if ((nameIndex >= 0) && (nameIndex < byName.size())) {
					CacheEntry removeEntry = byName.get(nameIndex);
					if (CacheEntry.nameComparator().compare(removeEntry, nameKey) == 0) {
						removeEntry.release();
						byName.remove(nameIndex);
						removeEntry = CollectionUtils.removeSorted(CacheEntry.timeComparator(), byTime, removeEntry);
						if (null != removeEntry) {
							removeEntry.release();
						}
					}
				}
			}
		}
	}

    /** 
     * Removes the old cached image if it is stale
     * @param type: type of the contact
     * @param name: contact name
     * @param id: id of the new image
     */
	public void evictStale(int type, long id, String name) {
		synchronized (this) {
			if (!ImageUtils.isNullOrEmpty(name) && (capacity>0)) {
				String nameKey = name + keySuffix(type);
				int nameIndex = CollectionUtils.lowerBoundIndex(byName, CacheEntry.nameComparator(), nameKey);
				if ((nameIndex >= 0) && (nameIndex < byName.size())) {
					CacheEntry removeEntry = byName.get(nameIndex);
					if (CacheEntry.nameComparator().compare(removeEntry, nameKey) == 0) {
						// A matching id keeps the entry; only a different id under the same key
						// removes it and releases both list references.
						if (removeEntry.id != id) {
							removeEntry.release();
							byName.remove(nameIndex);
							removeEntry = CollectionUtils.removeSorted(CacheEntry.timeComparator(), byTime, removeEntry);
							if (null != removeEntry) {
								removeEntry.release();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * An id of 0 accepts whatever id is cached, while a non-zero id that differs from the cached
	 * one evicts the entry and yields null. found is cleared first and set only on a hit, which
	 * lets callers tell a cached null image from a miss.
	 */
	public AccountProfileImage find(int type, long id, String name, BooleanHolder found) {
		if (null!=found) {
			found.setValue(false);
		}
		if (!ImageUtils.isNullOrEmpty(name)) {
			synchronized (this) {
				String nameKey = name + keySuffix(type);
				int nameIndex = CollectionUtils.lowerBoundIndex(byName, CacheEntry.nameComparator(), nameKey);
				if ((nameIndex >= 0) && (nameIndex < byName.size())) {
					CacheEntry findEntry = byName.get(nameIndex);
					if (CacheEntry.nameComparator().compare(findEntry, nameKey) == 0) {
						if ((0==id) || (id==findEntry.id)) {
							if (null!=found) {
								found.setValue(true);
							}
							long now = ServerClock.elapsedRealtime()/1000;
							// time is part of byTime's sort key, so the entry is taken out before
							// the change and re-inserted afterwards. Changing it in place would
							// leave byTime unsorted and break later binary searches.
							if (now!=findEntry.time) {
								CacheEntry removeEntry = CollectionUtils.removeSorted(CacheEntry.timeComparator(), byTime, findEntry);
								if (removeEntry == findEntry) {
									findEntry.time = now;
									CollectionUtils.addSorted(CacheEntry.timeComparator(), byTime, findEntry);
									// A hit adds one reference for the caller on top of the two
									// held by the lists.
									findEntry.acquire();
                                    return findEntry.image;
								}
								else {
									return removeEntry.image;
								}
							}
                            // The clock reading equals the stored time, so the entry's position in
                            // byTime is already correct.
                            findEntry.acquire();
                            return findEntry.image;
                        }
						else {
							// the id differs, remove the stale entry
							findEntry.release();
							byName.remove(nameIndex);
							CacheEntry removeEntry = CollectionUtils.removeSorted(CacheEntry.timeComparator(), byTime, findEntry);
							if (null != removeEntry) {
								removeEntry.release();
							}
						}
					}
				}
			}
		}
		return null;
	}

	private void trim() {
		// byTime[0] has the smallest time, with ties broken by lower-cased name, so eviction
		// removes the least recently stored or found entry first and releases its reference in
		// each list.
		while (capacity<byName.size()) {
			CacheEntry removeEntry = byTime.get(0);
			byTime.remove(0);
			removeEntry.release();
			removeEntry = CollectionUtils.removeSorted(CacheEntry.nameComparator(), byName, removeEntry);
			if (null != removeEntry) {
				removeEntry.release();
			}
		}
	}
	
	private static int keySuffix(int type) {
		return (type == 0) ? 0 : 1;
	}

	private static final int DEFAULT_CAPACITY = 20;

	public static class CacheEntry {
		public CacheEntry(long time, long id, String name, AccountProfileImage image) {
			this.time = time;
			this.id = id;
			this.name = name;
			this.image = image;
		}
		public long time;
		public long id;
		public String name;
		public AccountProfileImage image;
		public void acquire() {
            if (null!=this.image) {
                this.image.addRef();
            }
		}
		public void release() {
            if (null!=this.image) {
                image.release();
            }
		}
		private static Compare TIME_ORDER;
		/**
		 * Built on first use and kept in a static field; arguments that are not a CacheEntry
		 * compare as time 0 with an empty name.
		 */
		public static Compare timeComparator() {
			Compare ret = TIME_ORDER;
			if (null==ret) {
				ret = new Compare() {
					@Override
					public int compare(Object lhs, Object rhs) {
						long time1 = 0;
						String key1 = "";
						if (null!=lhs && (lhs instanceof CacheEntry)) {
							CacheEntry item1 = (CacheEntry)lhs;
							time1 = item1.time;
							key1 = ImageUtils.nullToEmpty(item1.name);
						}
						long time2 = 0;
						String key2 = "";
						if (null!=rhs && (rhs instanceof CacheEntry)) {
							CacheEntry item2 = (CacheEntry)rhs;
							time2 = item2.time;
							key2 = ImageUtils.nullToEmpty(item2.name);
						}
						if (time1 != time2) {
							return (time1 < time2) ? -1 : 1;
						}
						// Equal time values fall back to the lower-cased name, so entries stamped
						// with the same time still have a fixed order.
						return ImageUtils.toLowerCaseUs(key1).compareTo(ImageUtils.toLowerCaseUs(key2));
					}			
				};
				TIME_ORDER = ret; 
			}
			return ret;
		}
		private static Compare NAME_ORDER;
		/**
		 * Accepts a CacheEntry or a bare String on either side, which lets byName be searched with
		 * a plain key. Anything else compares as the empty string, and names compare ignoring
		 * case.
		 */
		public static Compare nameComparator() {
			Compare ret = NAME_ORDER;
			if (null==ret) {
				ret = new Compare() {
					@Override
					public int compare(Object lhs, Object rhs) {
						String key1 = "";
						if (null!=lhs) {
							if (lhs instanceof CacheEntry) {
								CacheEntry item1 = (CacheEntry)lhs;
								key1 = ImageUtils.nullToEmpty(item1.name);
							}
							else if (lhs instanceof String) {
								key1 = (String)lhs;
							}
						}
						String key2 = "";
						if (null!=rhs) {
							if (rhs instanceof CacheEntry) {
								CacheEntry item2 = (CacheEntry)rhs;
								key2 = ImageUtils.nullToEmpty(item2.name);
							}
							else if (rhs instanceof String) {
								key2 = (String)rhs;
							}
						}
						return StringHelper.compareIgnoreCase(key1, key2);
					}			
				};
				NAME_ORDER = ret; 
			}
			return ret;
		}
	}
}
