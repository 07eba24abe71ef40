package com.seldezo.ui.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.ImageUtils;
import com.seldezo.ui.ImagePickEvents;
import com.seldezo.util.BackgroundTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static maps shared between screens, each keyed by the same string per image. Most accessors
 * synchronize on the class.
 */
public class ImagePasser
{
	/**
	 * Images that were picked, in insertion order.
	 * Use {@link #putPickedImage} and {@link #getPickedImage}.
	 */
	private static final Map<String, PickedImage> pickedImages = new LinkedHashMap<String, PickedImage>();

	/**
	 * Captions that exist for images that were taken.
	 * Don't access this directly; use {@link #putCaption} and {@link #takeCaption}.
	 */
	private static final Map<String, CaptionOverlay> captions = new HashMap<String, CaptionOverlay>();

	/**
	 * Crop info instances for images that were taken.
	 * Don't access this directly; use {@link #putCropInfo} and {@link #getCropInfo}.
	 */
	private static final Map<String, CaptionText> cropInfos = new HashMap<String, CaptionText>();

	/**
	 * The camera callbacks. Their {@link ResultListener#onResult(int, int)}
	 * method is called when the camera result is delivered.
	 * Don't access this directly; use {@link #putCameraCallback} and {@link #getCameraCallback}.
	 */
	private static final Map<String, WeakReference<ResultListener>> cameraCallbacks = new HashMap<String, WeakReference<ResultListener>>();

	/**
	 * The image pick event receivers.
	 */
	private static final Map<String, ImagePickEvents> imagePickEvents = new HashMap<String, ImagePickEvents>();

	/**
	 * Deliver the result to the image pick events object.
	 * @param key The key of the image pick events object to deliver the result to.
	 * @param clear True iff we must clear the result without sending the images.
	 * @param destroyPasser True iff the image pick events object should be removed.
	 */
	public static synchronized void deliverResult(final Context context, String key, boolean clear, boolean destroyPasser)
	{
		// The events object is looked up, and removed if destroyPasser is set, before any
		// clearing. So destroyPasser takes effect even when clear discards the images.
		ImagePickEvents results = destroyPasser ? takeImagePickEvents(key) : getImagePickEvents(key);
		if (clear)
			clearAll();
		else if (results != null)
			processPickedImages(context, results);
	}

	public static String newImageKey()
	{
		return ServiceLocator.getCrypto().getKeyId();
	}

	public static Map<String, PickedImage> getPickedImages()
	{
		// Returns the live map, not a copy.
		return pickedImages;
	}

	public static synchronized PickedImage getPickedImage(String key)
	{
		return pickedImages.get(key);
	}

	public static synchronized CaptionText getCropInfo(String key)
	{
		return cropInfos.get(key);
	}

	public static synchronized PickedImage takePickedImage(String key)
	{
		// Get and remove happen under one lock, so each image is handed out at most once.
		PickedImage bmp = pickedImages.get(key);
		pickedImages.remove(key);
		return bmp;
	}

	private static synchronized CaptionOverlay takeCaption(String key)
	{
		CaptionOverlay bmp = captions.get(key);
		captions.remove(key);
		return bmp;
	}

	public static synchronized void removePickedImage(String key)
	{
		pickedImages.remove(key);
	}

	public static synchronized void removeCameraCallback(String key)
	{
		cameraCallbacks.remove(key);
	}

	public static synchronized void removeCropInfo(String key)
	{
		cropInfos.remove(key);
	}

	public static synchronized ImagePickEvents takeImagePickEvents(String key)
	{
		ImagePickEvents result = imagePickEvents.get(key);
		imagePickEvents.remove(key);
		return result;
	}

	private static synchronized ResultListener getCameraCallback(String key)
	{
		// Callbacks are held weakly, so a listener that was garbage-collected yields null and its
		// result is dropped.
		WeakReference<ResultListener> wr = cameraCallbacks.get(key);
		if (wr == null)
			return null;
		return wr.get();
	}

	public static synchronized ImagePickEvents getImagePickEvents(String key)
	{
		return imagePickEvents.get(key);
	}

	public static synchronized Map<String, ImagePickEvents> getAllImagePickEvents()
	{
		return imagePickEvents;
	}

	/**
	 * Clear all items, regardless of what view model was using them.
	 */
	public static synchronized void clearAll()
	{
		Set<String> listeners = new HashSet<String>(pickedImages.keySet());

		// clear all items
		pickedImages.clear();
		cropInfos.clear();
		captions.clear();

		// abort all results
		for (String listener : listeners)
			deliverCameraResult(listener, Activity.RESULT_CANCELED);
	}

	/**
	 * Remove all data with the specified key and cancel its camera result.
	 * @param key The key.
	 */
	public static synchronized void removeEntry(String key)
	{
		pickedImages.remove(key);
		cropInfos.remove(key);
		captions.remove(key);
		// The camera listener for this key, if still alive, receives RESULT_CANCELED once and is
		// then unregistered.
		deliverCameraResult(key, Activity.RESULT_CANCELED);
	}

	public static synchronized void processPickedImages(final Context context, final ImagePickEvents results)
	{
		BackgroundTask task = new BackgroundTask("image passer")
		{
			@Override
			public void run()
			{
				// The keys are snapshotted once. Their count becomes the batch size in every
				// bundle, including keys whose image was already taken.
				String[] keys;
				synchronized (ImagePasser.class)
				{
					keys = pickedImages.keySet().toArray(new String[0]);
				}
				ArrayList<ImagePickEvents.ImageBundle> images = new ArrayList<>();
				// One timestamp is shared by every image in this batch.
				long pickedTime = new Date().getTime();
				for (int index = 0; index < keys.length; index++)
				{
					String key = keys[index];

					PickedImage image = takePickedImage(key);
					if (image == null)
					{
						// do nothing
					}
					else
					{
						Bitmap bitmap = image.getBitmap();
						boolean shouldSaveToGallery = image.getSaveToGallery();

						// add a caption, if applicable
						CaptionOverlay captionOverlay = takeCaption(key);
						Bitmap combinedBitmap = null;
						if (captionOverlay != null)
						{
							Bitmap captionBitmap = captionOverlay.takeBitmap();
							if (captionBitmap != null)
							{
								try
								{
									// Alpha 255 draws the caption fully opaque. The caption bitmap
									// is recycled in every case. On OutOfMemoryError the image
									// goes on without a caption.
									combinedBitmap = ImageUtils.overlayCaption(bitmap, captionBitmap, captionOverlay.getCaptionMarginTop(), 255);
								}
								catch (OutOfMemoryError e)
								{
									ServiceLocator.getAppLogger().logError("(IMAGE) Didn't have enough memory to send with caption");
								}
								finally
								{
									captionBitmap.recycle();
								}
							}
						}

						// save the image to the gallery if requested
						if (shouldSaveToGallery && ServiceLocator.getConfig().getBooleanSetting113().getValue() && results.isLoading())
							ImageUtils.saveBitmap(context, bitmap);

						// replace the bitmap with the captioned one
						if (combinedBitmap != null)
						{
							// The gallery copy saved just above is the bitmap as picked, before
							// captioning and scaling. The old bitmap is recycled only when a
							// different object replaces it.
							if (bitmap != combinedBitmap)
							{
								bitmap.recycle();
								bitmap = combinedBitmap;
							}
						}
						int totalImageCount = results.getImageCount();
						// Scaling takes the receiver's total image count into account. It may
						// return the same object, which must then not be recycled.
						combinedBitmap = com.seldezo.platform.ImageUtils.scaleBitmap(bitmap, totalImageCount, false);
						if (combinedBitmap != null)
						{
							if (combinedBitmap != bitmap)
							{
								bitmap.recycle();
								bitmap = combinedBitmap;
							}
						}

						if (bitmap == null)
						{
							// do nothing
						}
						else
						{
							// index is the key's position in the snapshot, so positions skip
							// numbers wherever an image was missing.
							images.add(new ImagePickEvents.ImageBundle(bitmap, shouldSaveToGallery, pickedTime, index, keys.length));
						}
					}
				}

				if (!images.isEmpty())
				{
					ImagePickEvents.ImageBundle[] values = new ImagePickEvents.ImageBundle[images.size()];
					images.toArray(values);
					results.addImages(values);
				}

				// Clearing after delivery also drops captions and crop infos left by keys that
				// produced no image.
				clearAll();
			}
		};
		task.start();
	}

	public static synchronized void putPickedImage(String key, PickedImage image)
	{
		pickedImages.put(key, image);
	}

	public static synchronized void putCaption(String key, CaptionOverlay caption)
	{
		captions.put(key, caption);
	}

	public static synchronized void putCameraCallback(String key, ResultListener value)
	{
		// Only a weak reference is stored, so registering does not keep the listener alive; the
		// registrant must hold its own reference.
		WeakReference<ResultListener> callbackWr = new WeakReference<ResultListener>(value);
		cameraCallbacks.put(key, callbackWr);
	}

	public static synchronized void putImagePickEvents(String key, ImagePickEvents value)
	{
		imagePickEvents.put(key, value);
	}

	public static synchronized void removeImagePickEvents(ImagePickEvents value)
	{
		// The keys are copied so entries can be removed while iterating. Matching is by identity,
		// and every key mapped to this object is removed.
		Set<String> keys = new HashSet<String>(imagePickEvents.keySet());
		for (String key : keys)
		{
			ImagePickEvents previous = imagePickEvents.get(key);
			if (previous == value)
				imagePickEvents.remove(key);
		}
	}

	/**
	 * Calls the result listener's onResult method (if it is still alive).
	 * @param listenerKey The listener key.
	 * @param resultCode The result code to be sent.
	 */
	private static synchronized void deliverCameraResult(String listenerKey, int resultCode)
	{
		ResultListener listener = getCameraCallback(listenerKey);
		if (listener == null)
		{
			ServiceLocator.getAppLogger().logError("(IMAGE) ImagePasser.cameraResult was null");
			return;
		}
		listener.onResult(35, resultCode);
		removeCameraCallback(listenerKey); // the result is delivered only once
	}

	public static synchronized void putCropInfo(String key, String text, boolean isPlaceholder, float fractionTop)
	{
		// A second put for the same key replaces the earlier crop info.
		CaptionText info = new CaptionText(text, isPlaceholder, fractionTop);
		cropInfos.put(key, info);
	}
}
