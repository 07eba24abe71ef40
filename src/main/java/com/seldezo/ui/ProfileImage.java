/*
 * Relays a pair of profile image byte arrays to registered listeners and holds the latest pair
 * while nobody is listening. All shared state is guarded by the class lock, through synchronized
 * blocks or static synchronized methods. setImage delivers at once when any listener exists and
 * otherwise stores the pair; deliverPendingImage later pushes the stored pair to listeners and
 * clears it. clearImage only notifies listeners and leaves any pending pair in place.
 */
package com.seldezo.ui;

import com.seldezo.client.core.LogHelper;

import java.util.ArrayList;

final class ProfileImage {

	public ProfileImage() {
		
	}

	private static byte[] pendingFirstImage;

	private static byte[] pendingSecondImage;

	private static final ArrayList<ProfileImageListener> listeners = new ArrayList<ProfileImageListener>();

	public static void addListener(ProfileImageListener listener) {
		synchronized (ProfileImage.class) {
			listeners.add(listener);
		}
	}

	public static void removeListener(ProfileImageListener listener) {
		synchronized (ProfileImage.class) {
			if (listeners.indexOf(listener) >= 0) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Returns false and changes nothing when either pending array is null; with no listeners
	 * registered, a complete pair is still cleared and true is returned.
	 */
	public static synchronized boolean deliverPendingImage() {
		if (pendingFirstImage != null && pendingSecondImage != null) {
			for (ProfileImageListener listener : listeners) {
				listener.onImageSet(pendingFirstImage, pendingSecondImage);
			}
			pendingFirstImage = null;
			pendingSecondImage = null;
			return true;
		}
		return false;
	}

	/**
	 * True while a pair set with no listener registered waits for deliverPendingImage.
	 */
	public static boolean isPending() {
		synchronized (ProfileImage.class) {
			return pendingFirstImage != null && pendingSecondImage != null;
		}
	}

	public static void clearImage() {
		synchronized (ProfileImage.class) {
			LogHelper.logInfo("(PROFILE) Removing image");
			for (ProfileImageListener listener : listeners) {
				listener.onImageCleared();
			}
		}
	}

	public static void setImage(byte[] firstImage, byte[] secondImage) {
		synchronized (ProfileImage.class) {
			LogHelper.logInfo("(PROFILE) Setting new image");
			// A later setImage with still no listener overwrites the stored pair, so only the
			// newest pair is kept.
			if (listeners.size() == 0) {
				pendingFirstImage = firstImage;
				pendingSecondImage = secondImage;
			}
			else {
				for (ProfileImageListener listener : listeners) {
					listener.onImageSet(firstImage, secondImage);
				}
			}
		}
	}
}
