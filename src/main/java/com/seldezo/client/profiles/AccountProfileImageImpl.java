/*
 * Holds a bitmap under a reference count. getReference and addRef raise the count, and getFallback
 * and release lower it. When the count drops to zero, the bitmap is passed to load() and then
 * dropped. isAvailable reports true only while at least one reference is held and a loaded bitmap
 * remains.
 */
package com.seldezo.client.profiles;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.core.images.BitmapImage;
import com.seldezo.utils.StringHelper;

public class AccountProfileImageImpl implements AccountProfileImage {

	public AccountProfileImageImpl() {
	}

	/**
	 * The size argument is stored as id, which both equals and getSize use, so two images match
	 * only when their name and size agree.
	 */
	public AccountProfileImageImpl(BitmapImage image, String name, long size) {
		this.bitmap = image;
		this.name = name;
		this.id = size;
	}

	@Override
	public boolean isAvailable() {
		synchronized (this) {
			if (this.refCount < 1) {
				return false;
			}
		}
		return (null != this.bitmap && this.bitmap.isLoaded());
	}

	@Override
	public String getId() {
		return this.imageUrl;
	}

	@Override
	public String getUrl() {
		// Joins name and size with one space, for example "avatar 2048"; a null name prints as
		// "null".
		return getName() + " " + getSize();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AccountProfileImageImpl))
			return false;
		return StringHelper.compareNullSafe(this.name, ((AccountProfileImageImpl) obj).name) == 0 && this.id == ((AccountProfileImageImpl) obj).id;
	}

	@Override
	public synchronized AccountProfileImageImpl getReference() {
        ++this.refCount;
        return this;
	}

	@Override
	public String getName() {
        return this.name;
	}

	@Override
	public BitmapImage getImage() {
		return this.bitmap;
	}

	@Override
	public synchronized AccountProfileImageImpl getFallback() {
        // A release at a count of zero is ignored, so the count never goes negative.
        if (refCount > 0) {
            --refCount;
            if (refCount == 0) {
                if (null != this.bitmap) {
                	this.bitmap.load();
                	this.bitmap = null;
                }
            }
        }
        return this;
	}

	@Override
	public AccountProfileImageImpl addRef() {
		return getReference();
	}

	@Override
	public AccountProfileImageImpl release() {
		return getFallback();
	}

	@Override
	public long getSize() {
        return this.id;
	}

    @Override
    public String toString() {
        return Integer.toString(this.refCount) + "@" + this.name;
    }

	@Override
	public void setSource(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	private BitmapImage bitmap;
	private String name;
	private long id;
	private int refCount;
	private String imageUrl;

}
