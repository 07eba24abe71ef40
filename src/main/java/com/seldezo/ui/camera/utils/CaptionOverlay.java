/*
 * Pairs a caption bitmap with the top margin at which it is overlaid onto a picked image.
 */
package com.seldezo.ui.camera.utils;

import android.graphics.Bitmap;

public final class CaptionOverlay
{
	public CaptionOverlay(Bitmap bitmap, int captionMarginTop)
	{
		captionBitmap = bitmap;
		this.captionMarginTop = captionMarginTop;
	}
	
	private Bitmap captionBitmap;
	private final int captionMarginTop;

	/**
	 * Clears the field, so the bitmap is handed out once and later calls return null.
	 */
	public Bitmap takeBitmap()
	{
		Bitmap bitmap = captionBitmap;
		captionBitmap = null;
		return bitmap;
	}
	
	public int getCaptionMarginTop()
	{
		return captionMarginTop;
	}
}
