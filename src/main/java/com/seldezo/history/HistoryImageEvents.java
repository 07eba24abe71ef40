/*
 * Callbacks for loading images referenced by URL, covering readiness, visibility changes, whether
 * to load, and arrival of raw bytes with a file name.
 */
package com.seldezo.history;

import com.seldezo.core.images.ReferencedImage;

public interface HistoryImageEvents {

	public void onImageReady( String url, ReferencedImage image, boolean animated );

	public void onImageStateChanged( String url, boolean showImage );

	public boolean shouldLoadImage( String url, boolean showImage );

	public void onImageDataReceived( String url, byte[] data, boolean animated, String fileName );
}
