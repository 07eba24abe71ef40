/*
 * Wraps an Android Drawable made from a file, a byte array, a Bitmap or a given Drawable; a null
 * drawable means nothing is held. The file and byte paths decode to ARGB_8888, may put a
 * background behind the image, and wrap the result using resources from ServiceLocator's context.
 * load detaches and drops the drawable, after which isLoaded is false.
 */
package com.seldezo.core.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.seldezo.client.core.LogHelper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.BitmapUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;

public class BitmapImage implements SeldezoImage {

	/**
	 * Creates a new instance from a file.
	 */
	public BitmapImage(String path) {
		this(path, 0);
	}

	/**
	 * Creates a new instance from a file.
	 */
	public BitmapImage(String path, int backgroundColor) {
		// A path that ImageUtils.isNullOrEmpty rejects leaves drawable null, with nothing logged.
		if (ImageUtils.isNullOrEmpty(path)) {
			return;
		}
		// The stream is closed by try-with-resources; any failure, including a missing file, is
		// logged and leaves drawable null.
		try (FileInputStream stream = new FileInputStream(path)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// ARGB_8888 keeps an alpha channel, so the pixel test in transformBitmap can see
			// transparency.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// A failed decode gives null, which transformBitmap passes through; isLoaded then
			// reports the resulting drawable as not loaded.
			Bitmap bmp = BitmapFactory.decodeStream(stream, null, options);
			bmp = transformBitmap(bmp, backgroundColor);
			drawable = new BitmapDrawable(ServiceLocator.getContext().getResources(), bmp);
		} catch (Throwable t) {
			LogHelper.logException("Failed to load image file", t);
		}
	}

	/**
	 * Creates a new instance from an array containing image data.
	 */
	public BitmapImage(byte[] data) {
		this(data, 0);
	}

	/**
	 * Creates a new instance from an array containing image data.
	 */
	public BitmapImage(byte[] data, int backgroundColor) {
		// Null or empty data leaves drawable null without logging.
		if ((null != data) && (data.length > 0)) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
				if (null != bmp) {
					bmp = transformBitmap(bmp, backgroundColor);
					drawable = new BitmapDrawable(ServiceLocator.getContext().getResources(), bmp);
				} else {
					LogHelper.logError("Failed to load image data (bitmap factory could returns null bitmap)");
				}
			} catch (Throwable t) {
				LogHelper.logException("Failed to load image data", t);
			}
		}
	}

	/**
	 * Creates a new instance from a bitmap.
	 */
	public BitmapImage(Bitmap bitmap) {
		if (null != bitmap) {
			drawable = new BitmapDrawable(ServiceLocator.getContext().getResources(), bitmap);
		}
	}

	public BitmapImage(Drawable drawable) {
		this.drawable = drawable;
	}

	public BitmapImage(Drawable drawable, boolean ownsBitmap) {
		this.drawable = drawable;
		this.ownsBitmap = ownsBitmap;
	}

	private boolean ownsBitmap;
	private Drawable drawable;
	
	@java.lang.Override
	public boolean isLoaded() {
		if (null == drawable)
			return false;
		// A BitmapDrawable with no bitmap, as left by a failed file decode, counts as not loaded.
		if ((drawable instanceof BitmapDrawable) && (((BitmapDrawable)drawable).getBitmap() == null))
			return false;
		return true;
	}

	@Override
	public Drawable get() {
		return drawable;
	}
	
	@java.lang.Override
	public void load() {
		if (null != drawable) {
			// Clearing the callback keeps the dropped drawable from asking its former callback to
			// redraw.
			drawable.setCallback(null);
			if (!ownsBitmap && drawable instanceof BitmapDrawable) {
				Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
				if (null != bmp)
					bmp.recycle();
			}
			drawable = null;
		}
	}

	/**
	 * Transform bitmap as needed
	 */
	private Bitmap transformBitmap(Bitmap bmp, int backgroundColor) {
		// Only when a background color is given and the top-left pixel is 0 (fully transparent) is
		// the image redrawn over the background; the original is recycled once a replacement
		// exists, so callers must use the returned bitmap.
		if (null != bmp && backgroundColor != 0) {
			int c0 = bmp.getPixel(0, 0);
			if (c0 == 0) {
				c0 = bmp.getPixel(0, 0);
				if (c0 == 0) {
					Bitmap icon1 = BitmapUtils.withBackground(bmp, backgroundColor);
					if (null != icon1) {
						bmp.recycle();
						bmp = icon1;
					}
				}
			}
		}
		return bmp;
	}
}
