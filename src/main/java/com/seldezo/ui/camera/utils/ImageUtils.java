package com.seldezo.ui.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Surface;
import android.view.WindowManager;

import com.seldezo.core.ServiceLocator;

public class ImageUtils 
{
	/**
	 * Put a caption on an image and return the new image.
	 * @param source The source image. Will not be recycled or modified. If both of its sides are smaller than 1280 pixels, the result is scaled up so that the larger side is 1280 pixels.
	 * @param caption The caption image.
	 * @param captionMarginTop The number of vertical pixels from the top of {@code source} to the top of {@code caption}.
	 * @param alpha The opacity of the caption, in the range [0, 255]. 0 is fully transparent and 255 is opaque.
	 * @return An image including the caption. May be a scaled copy of {@code source}. Null if the result image could not be created.
	 */
	public static Bitmap overlayCaption(Bitmap source, Bitmap caption, int captionMarginTop, int alpha)
	{
		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap bmpResult;
		Canvas canvasResult;
		// Sources with either side at 1280 or more are copied at their own size. Only smaller ones
		// are scaled up, so the result is never smaller than the source.
		if (width >= 1280 || height >= 1280)
		{
			// the image is large enough -- copy it as is
			bmpResult = Bitmap.createBitmap(width, height, source.getConfig());
			if (bmpResult == null)
				return null;
			canvasResult = new Canvas(bmpResult);
			canvasResult.drawBitmap(source, new Matrix(), null);
		}
		else
		{
			// scaling up

			// find the scale factor
			int maxDimen = Math.max(width, height);
			final int maxBitmapSize = 1280;
			// Example: a 720x480 source gives a ratio of 1.778, so the result is 1280x853 after
			// rounding.
			float ratio = (float)maxBitmapSize / maxDimen;
			width = (int)(width * ratio + 0.5f);
			height = (int)(ratio * height + 0.5f);

			// scale the image
			bmpResult = Bitmap.createScaledBitmap(source, width, height, true);
			if (bmpResult == null)
				return null;
			canvasResult = new Canvas(bmpResult);
		}

		// scale the caption offset to the height of the result
		captionMarginTop = captionMarginTop * height / source.getHeight();

		// set the paint alpha
		Paint paint = new Paint();
		// captionMarginTop was rescaled just above by result height over source height. With 480
		// growing to 853, a margin of 100 becomes 177, because integer division truncates.
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);

		// scale the caption if necessary
		Bitmap bmpSource = caption;
		int sourceWidth = bmpSource.getWidth();
		int sourceHeight = bmpSource.getHeight();
		if (sourceWidth > width)
		{
			// the caption is too wide -- make it fit
			Matrix m = new Matrix();
			float captionWidth = sourceWidth;
			float captionHeight = sourceHeight;
			// CENTER keeps the caption's aspect ratio, so a caption that is too wide shrinks to
			// the result width and its height shrinks with it.
			m.setRectToRect(new RectF(0.0f, 0.0f, captionWidth, captionHeight), new RectF(0.0f, 0.0f, width, captionHeight), Matrix.ScaleToFit.CENTER);
			bmpSource = Bitmap.createBitmap(bmpSource, 0, 0, sourceWidth, sourceHeight, m, true);
		}
		else if (width > sourceWidth)
		{
			// the caption is too narrow. scale it to match the overlaid photo
			int dstWidth = width;
			// The height follows the caption's aspect ratio. For example, a 640x100 caption on a
			// result 1280 wide becomes 1280x200.
			int dstHeight = Math.round(dstWidth / ((float)sourceWidth / sourceHeight));
			bmpSource = Bitmap.createScaledBitmap(bmpSource, dstWidth, dstHeight, true);
		}

		// If scaling returned null, the result is returned without a caption.
		if (bmpSource != null)
		{
			// draw the result
			canvasResult.drawBitmap(bmpSource, 0.0f, captionMarginTop, paint);

			// clean up the scaled caption
			if (bmpSource != caption)
				bmpSource.recycle();
		}

		// return the resulting image. caller is responsible for recycling it
		canvasResult.setBitmap(null);
		// The canvas is detached before returning. The caller owns and recycles the result, and
		// the caption passed in is left untouched.
		return bmpResult;
	}

	/**
	 * Get the options that are used to decode screen-sized bitmaps.
	 * @param activity The activity.
	 * @return The bitmap decode options.
	 */
	@SuppressWarnings("deprecation")
	public static BitmapFactory.Options getBitmapDecodeOptions(Activity activity)
	{
		// figure out how to shrink the image
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		BitmapFactory.Options largeOpts = new BitmapFactory.Options();
		largeOpts.inJustDecodeBounds = true;
		largeOpts.inSampleSize = calculateSampleSize(largeOpts, width, height);

		// scale the result to match the device's screen
		largeOpts.inScaled = true;
		largeOpts.inDensity = largeOpts.outWidth;
		// The target density is the screen width times the sample size, so the decoded width ends
		// up at the screen width. Example: with outWidth 4000 and sample size 2, 2000 pixels are
		// decoded and scaled by 2160/4000, giving 1080.
		int targetDensity = width * largeOpts.inSampleSize;
		largeOpts.inTargetDensity = targetDensity;

		largeOpts.inJustDecodeBounds = false;
		largeOpts.inPurgeable = true;
		largeOpts.inInputShareable = true;
		largeOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		return largeOpts;
	}

	/**
	 * Calculate the bitmap sample size.
	 * @param options The options that hold the source bitmap dimensions.
	 * @param desiredWidth The desired bitmap width.
	 * @param desiredHeight The desired bitmap height.
	 * @return The sample size.
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, int desiredWidth, int desiredHeight) 
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// The sample size stays a power of two. It only doubles while both halved sides still
		// exceed the desired size, so sampling never takes either side below it. Example:
		// 4000x3000 with 1000x700 desired gives 2, which decodes to 2000x1500.
		if (height > desiredHeight || width > desiredWidth)
		{
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) > desiredHeight && (halfWidth / inSampleSize) > desiredWidth)
				inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Get the bitmap configuration. Defaults to ARGB_8888.
	 */
	public static Bitmap.Config getBitmapConfig(Bitmap b)
	{
		Bitmap.Config result = null;
		if (b != null)
			result = b.getConfig();
		// getConfig can return null for some bitmaps. ARGB_8888 is used in that case and also for
		// null input.
		if (result == null)
			result = Bitmap.Config.ARGB_8888;
		return result;
    }

	/**
	 * Saves a bitmap to the gallery.
	 * @param context Context.
	 * @param bitmap The bitmap to be saved.
	 */
	public static void saveBitmap(final Context context, final Bitmap bitmap)
	{
		// sanity check
		if (bitmap == null || bitmap.isRecycled())
			return;

		// save it, using the current time
		ServiceLocator.getAppLogger().logInfo("(IMAGE) Saving image");
		Uri uri = com.seldezo.platform.ImageUtils.saveBitmap(context, bitmap, System.currentTimeMillis()); 
		// A failed save is only logged; the caller gets no result.
		if (uri == null)
			ServiceLocator.getAppLogger().logInfo("(IMAGE) Failed to save image");
	}

	/**
	 * Saves a URI to the gallery.
	 * @param context Context.
	 * @param uri The URI to be saved.
	 */
	public static void saveUri(final Context context, final Uri uri)
	{
		// sanity check
		if (uri == null)
			return;

		// save it, using the current time
		ServiceLocator.getAppLogger().logInfo("(IMAGE) Saving image");
		// The source is always declared as image/jpeg, whatever the URI holds.
		String saveResult = com.seldezo.platform.ImageUtils.saveImageFromUri(context, uri, "image/jpeg", System.currentTimeMillis());
		if (saveResult == null)
			ServiceLocator.getAppLogger().logInfo("(IMAGE) Failed to save image");
	}

	/**
	 * Check whether the device's natural orientation is landscape; that is, it is in landscape at rotation 0 or 180,
	 * or in portrait at rotation 90 or 270.
	 * @param context The context.
	 * @return True iff the device is naturally landscape.
	 */
	public static boolean isNaturallyOriented(Context context)
	{
		// Get current orientation
		int orientation = context.getResources().getConfiguration().orientation;

		// Get device rotation
		int rotation = 0;
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// Without a window manager the rotation counts as 0, so the answer rests on the
		// orientation alone.
		if (manager != null)
			rotation = manager.getDefaultDisplay().getRotation();

		// Test the orientation against the rotation
		return (orientation == Configuration.ORIENTATION_LANDSCAPE && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)) ||
				(orientation == Configuration.ORIENTATION_PORTRAIT && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270));
	}

	public static int clamp(int value, int min, int max) 
	{
		// max is checked first, so if min exceeds max the result is max for values above max and
		// min for all others.
		if (value > max)
			return max;
		if (value < min)
			return min;
		return value;
	}

}
