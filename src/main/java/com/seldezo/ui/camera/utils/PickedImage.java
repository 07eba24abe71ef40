/*
 * Holds a picked bitmap with two fixed flags: whether it came from the gallery and whether it
 * should be saved there.
 */
package com.seldezo.ui.camera.utils;

import android.graphics.Bitmap;

public final class PickedImage
{
	public PickedImage(Bitmap bmp, boolean fromGallery, boolean saveToGallery)
	{
		bitmap = bmp;
		this.fromGallery = fromGallery;
		this.saveToGallery = saveToGallery;
	}

	private final Bitmap bitmap;
	private final boolean fromGallery;
	/**
	 * ImagePasser saves only when this flag, a config setting and a loading receiver all agree.
	 */
	private final boolean saveToGallery;
	
	public boolean getSaveToGallery()
	{
		return saveToGallery;
	}
	
	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public boolean getFromGallery()
	{
		return fromGallery;
	}
}
