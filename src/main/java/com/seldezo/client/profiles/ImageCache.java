/*
 * Keeps reference-counted images in a list sorted by flag, then key, so lookups and inserts can
 * binary-search it. The cache object itself is the search probe: searchKey and searchFlag are set
 * and the comparator reads them, which is why each search runs inside synchronized(this). An entry
 * takes a reference on its image when stored and again on every getImage, and clear calls release
 * on each entry before emptying the list.
 */
package com.seldezo.client.profiles;

import com.seldezo.core.images.ReferencedImage;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageCache {

	/**
	 * One cached image with its key and flag; the key is nulled on release.
	 */
	public static class ImageCacheEntry {
		private final boolean flag;
		private String key;
		private ReferencedImage image;

		/**
		 * Takes a reference on a non-null image.
		 */
		public ImageCacheEntry(String key, boolean flag, ReferencedImage image) {
			this.key = key;
			this.flag = flag;
			this.image = image;
			if (image != null) {
				image.getReference();
			}
		}

		/**
		 * Each call takes another reference on the image before returning it.
		 */
		public ReferencedImage getImage() {
			if (image != null) {
				image.getReference();
				return image;
			}
			return null;
		}

		/**
		 * Calls getFallback on the image, then drops both the image and the key; a second call
		 * does nothing to the image.
		 */
		public void release() {
			if (image != null) {
				image.getFallback();
				image = null;
			}
			key = null;
		}

		private static Compare comparator;

		/**
		 * Created lazily. Either side may be an ImageCache, read through its search fields, or an
		 * entry; anything else counts as an empty key with the flag clear. Example: (true, "b")
		 * sorts before (false, "a"), and keys compare case-sensitively.
		 */
		public static Compare getComparator() {
			if (comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object a, Object b) {
						String aKey = null;
						String bKey = null;
						boolean aFlag = false;
						boolean bFlag = false;
						if (a != null) {
							if (a instanceof ImageCache) {
								aKey = ((ImageCache)a).searchKey;
								aFlag = ((ImageCache)a).searchFlag;
							}
							else if (a instanceof ImageCacheEntry) {
								aKey = ((ImageCacheEntry)a).key;
								aFlag = ((ImageCacheEntry)a).flag;
							}
						}
						if (b != null) {
							if (b instanceof ImageCache) {
								bKey = ((ImageCache)b).searchKey;
								bFlag = ((ImageCache)b).searchFlag;
							}
							else if (b instanceof ImageCacheEntry) {
								bKey = ((ImageCacheEntry)b).key;
								bFlag = ((ImageCacheEntry)b).flag;
							}
						}
						// Entries with the flag set sort first, then by key
						if (aFlag != bFlag) {
							if (bFlag) {
								return -1;
							}
							return 1;
						}
						aKey = ImageUtils.nullToEmpty(aKey);
						bKey = ImageUtils.nullToEmpty(bKey);
						return aKey.compareTo(bKey);
					}
				};
			}
			return comparator;
		}

	}

	/**
	 * A null or empty name, or a cache that has never stored anything, gives null; on a hit the
	 * caller receives the image with a new reference taken.
	 */
	public ReferencedImage getImage(String entry, boolean flag) {
		if (ImageUtils.isNullOrEmpty(entry)) {
			return null;
		}
		synchronized (this) {
			if (entries == null) {
				return null;
			}
			Compare c = ImageCacheEntry.getComparator();
			searchKey = entry;
			searchFlag = flag;
			int ix = CollectionUtils.binarySearchIndex(c, entries, this);
			// An index outside the list means no entry matched.
			if ((ix < 0) || (ix >= entries.size())) {
				return null;
			}
			ImageCacheEntry ce = entries.get(ix);
			return ce.getImage();
		}
	}

	/**
	 * Ignores a null image or an empty name. Inserts at the lower-bound position to keep the
	 * order; when an entry with the same key and flag exists, the new image is not stored and no
	 * reference is taken on it.
	 */
	public void putImage(String entry, boolean flag, ReferencedImage image) {
		if (ImageUtils.isNullOrEmpty(entry) || (image == null)) {
			return;
		}
		synchronized (this) {
			if (entries == null) {
				entries = new ArrayList<ImageCacheEntry>();
			}
			if (entries.isEmpty()) {
				entries.add(new ImageCacheEntry(entry, flag, image));
			}
			else {
				Compare c = ImageCacheEntry.getComparator();
				searchKey = entry;
				searchFlag = flag;
				int ix = CollectionUtils.lowerBoundIndex(entries, c, this);
				if ((ix >= 0) && (ix <= entries.size())) {
					boolean needed = true;
					if (ix < entries.size()) {
						int res = c.compare(this, entries.get(ix));
						if (res == 0) {
							needed = false;
						}
					}
					if (needed) {
						entries.add(ix, new ImageCacheEntry(entry, flag, image));
					}
				}
			}
		}
	}

	/**
	 * The list object is kept and reused by later putImage calls.
	 */
	public void clear() {
		synchronized (this) {
			if (entries != null) {
				for (int i = 0; i < entries.size(); i++) {
					ImageCacheEntry ce = entries.get(i);
					ce.release();
				}
				entries.clear();
			}
		}
	}

	/**
	 * Null until the first putImage; kept sorted by the entry comparator.
	 */
	private List<ImageCacheEntry> entries;
	private boolean searchFlag;
	private String searchKey;
}
