package com.seldezo.ui;

/**
 * Receives profile image changes from ProfileImage. onImageSet gets the two arrays in the
 * order they were passed to setImage.
 */
interface ProfileImageListener {
	public void onImageCleared();
	
	public void onImageSet(byte[] bitmap, byte[] thumbnail);

}
