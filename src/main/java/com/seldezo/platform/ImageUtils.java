/*
 * Static helpers in three groups: null-safe string handling (case mapping, splitting, joining),
 * screen and device queries (display sides, system-app check, a device hash), and an image
 * pipeline. A save request goes from saveImageFromUri, saveImageFromPath or saveBitmap to
 * saveImage and storeImage. storeImage calls insertImage, first for external and then for internal
 * MediaStore, then saveThumbnail. Each save also decodes a preview of at most 640 pixels through
 * decodeDownscaled and openUriStream. readExifMatrix, scaleBitmap and compressToJpeg transform the
 * images. The only mutable shared state is the useFallbackFormat flag used by formatDouble, and
 * all logging goes through ServiceLocator.getAppLogger().
 */
package com.seldezo.platform;

import android.content.ContentResolver;
import android.view.Surface;
import android.graphics.RectF;
import android.graphics.Paint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectoryBase;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.Crypto;
import com.seldezo.ui.UiUtils;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.PackageUtils;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.DataStream;
import com.seldezo.utils.LongHolder;
import com.seldezo.utils.StringHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageUtils {
	/**
	 * getAndroidId treats an Android ID equal to this value, ignoring case, as if no ID were
	 * available.
	 */
	private static final String invalidAndroidId = "9774d56d682e549c";
	/**
	 * getDeviceId2 rejects a telephony ID that matches this value or unknownDeviceId, ignoring
	 * case, and returns null instead.
	 */
	private static final String invalidDeviceId = "000000000000000";
	private static final String unknownDeviceId = "unknown";
	/**
	 * getDeviceHash hashes this prefix followed by the device identifier, so changing the prefix
	 * changes every hash the method returns.
	 */
	private static final String hashPrefix = "DEVICE_ID_SALT";

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static boolean isNullOrEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Only a non-null, zero-length value becomes null. Null and every non-empty value come back as
	 * the same reference, keeping the caller's type T.
	 */
	public static <T extends CharSequence> T emptyToNull(T s) {
		return (s != null) && (s.length() == 0) ? null : s;
	}

	public static String toLowerCaseChars(CharSequence s) {
		if (s == null) {
			return null;
		}
		int len = s.length();
		// Each char is mapped on its own, so the result always has the input's length and no
		// locale rules apply. The round trip maps a char to the lower form of its upper form, e.g.
		// 'A' -> 'A' -> 'a'.
		char[] w = CollectionUtils.newCharArray(len);
		for (int i = 0; i < len; ++i) {
			char ch = s.charAt(i);
			ch = Character.toUpperCase(ch);
			ch = Character.toLowerCase(ch);
			w[i] = ch;
		}
		return new String(w);
	}

	/**
	 * Character.toUpperCase(char) never yields more than one char, so 'ß' stays 'ß' here, while
	 * String.toUpperCase would give "SS".
	 */
	public static String toUpperCaseChars(CharSequence s) {
		if (s == null) {
			return null;
		}
		int len = s.length();
		char[] w = CollectionUtils.newCharArray(len);
		for (int i = 0; i < len; ++i) {
			char ch = s.charAt(i);
			ch = Character.toUpperCase(ch);
			w[i] = ch;
		}
		return new String(w);
	}

	/**
	 * Any Throwable from Settings.Secure is logged and turns into null. The listed value and an
	 * empty string also give null, so callers get either a usable ID or null.
	 */
	private static String getAndroidId(Context context) {
		String id;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("Can't get Android id", ex);
			return null;
		}
		if (StringHelper.compareIgnoreCaseNullSafe(id, invalidAndroidId) == 0) {
			return null;
		}
		return emptyToNull(id);
	}

	/**
	 * The cast and call run inside the try, so a missing service or a SecurityException for a
	 * missing phone permission ends in a logged null rather than a crash.
	 */
	private static String getDeviceId2(Context context) {
		String id;
		try {
			id = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("Can't get device id", ex);
			return null;
		}

		if (StringHelper.compareIgnoreCaseNullSafe(id, invalidDeviceId) == 0 || StringHelper.compareIgnoreCaseNullSafe(id, unknownDeviceId) == 0) {
			return null;
		}
		return emptyToNull(id);
	}

	private static String getWifiMacAddress(Context context) {
		String mac;
		try {
			WifiInfo wifi = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			// getConnectionInfo can return null, for example while Wi-Fi is off, and that counts
			// as no MAC address.
			if (wifi == null) {
				return null;
			}
			mac = wifi.getMacAddress();
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("Can't get wifi mac address", ex);
			return null;
		}
		return emptyToNull(mac);
	}

	public static CharSequence nullToEmptyChars(CharSequence value) {
		return value != null ? value : "";
	}

	/**
	 * Splits on the delimiter as literal text, found with indexOf and not as a regex, and drops
	 * empty pieces. Example: "a,,b," with "," gives index 1 and "a", then the empty piece at 2 is
	 * skipped, then "b" up to index 4; start 5 equals the length, so the result is [a, b]. An
	 * input with no pieces, such as ",,", yields null, not an empty list. The delimiter must be
	 * non-empty, or start never moves past index.
	 */
	public static List<String> splitToList(String value, String delimiter) {
		if (value == null) {
			return null;
		}
		List<String> items = null;
		int start = 0;
		int index = value.indexOf(delimiter);
		// indexOf(delimiter, start) returns either a position at or after start, or -1, so the
		// loop ends only when no delimiter is left.
		while (index >= start) {
			if (index > start) {
				if (items == null) {
					items = new ArrayList<String>();
				}
				items.add(value.substring(start, index));
			}
			start = index + delimiter.length();
			index = value.indexOf(delimiter, start);
		}

		// Adds the text after the last delimiter, or the whole string when it has no delimiter.
		if (start < value.length()) {
			if (items == null) {
				items = new ArrayList<String>();
			}
			items.add(value.substring(start));
		}

		return items;
	}

	public static String toUpperCaseUs(String value) {
		if (value != null) {
			return value.toUpperCase(Locale.US);
		}
		return null;
	}

	/**
	 * A delimiter goes in only once the builder holds text, so leading empty items add nothing:
	 * ["", "a"] with "," gives "a". items must not be null.
	 */
	public static String join(List<String> items, String delimiter) {
		StringBuilder v = new StringBuilder();
		for (int i = 0; i < items.size(); ++i) {
			if (v.length() != 0) {
				v.append(delimiter);
			}
			v.append(items.get(i));
		}
		return v.toString();
	}

	/**
	 * Returns the shorter display side in pixels, or 0 when the context, configuration, window
	 * manager or display is missing.
	 */
	public static int getMinScreenSize(Context context) {
		if (context != null) {
			Configuration config = context.getResources().getConfiguration();
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			if (config != null && wm != null) {
				@SuppressWarnings("deprecation")
				Display display = wm.getDefaultDisplay();
				if (display != null) {
					@SuppressWarnings("deprecation")
					int value = Math.min(display.getWidth(), display.getHeight());
					return value;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the longer display side in landscape and the shorter one otherwise. A 1080x1920
	 * display gives 1920 in landscape and 1080 in portrait, and any missing piece gives 0.
	 */
	public static int getScreenLongSideIfLandscape(Context context) {
		if (context != null) {
			int value = 0;
			Configuration config = context.getResources().getConfiguration();
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			if (config != null && wm != null) {
				@SuppressWarnings("deprecation")
				Display display = wm.getDefaultDisplay();
				if (display != null) {
					if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
						@SuppressWarnings("deprecation")
						int v = Math.max(display.getWidth(), display.getHeight());
						value = v;
					}
					else {
						@SuppressWarnings("deprecation")
						int v = Math.min(display.getWidth(), display.getHeight());
						value = v;
					}
				}
			}
			return value;
		}
		return 0;
	}

	public static boolean isSystemApp(Context context) {
		if (context != null) {
			ApplicationInfo info = PackageUtils.getApplicationInfo2(context, context.getPackageName(), 0);
			if (info != null && info.sourceDir != null) {
				// The APK path is lower-cased in the default locale before the prefix test, so an
				// app is counted as a system app only when its package was installed under
				// /system/.
				boolean v = info.sourceDir.toLowerCase().startsWith("/system/");
				return v;
			}
		}
		return false;
	}

	public static String[] splitString(String value, String regex) {
		// split takes a regex, so characters such as '.' or '|' must be escaped. Trailing empty
		// strings are dropped, and value must not be null.
		return value.split(regex);
	}

	/**
	 * Skips null and empty items. ["a", "", null, "b"] with "-" gives "a-b". Null comes back for a
	 * null or empty array and also when every item is empty, never "".
	 */
	public static String joinNonEmpty(String[] items, String delimiter) {
		if ((items == null) || (items.length == 0)) {
			return null;
		}

		StringBuilder result = null;
		for (String item : items) {
			if (ImageUtils.isNullOrEmpty(item)) {
				continue;
			}
			if (result == null) {
				result = new StringBuilder(item);
			}
			else {
				result.append(delimiter).append(item);
			}
		}

		if (result != null) {
			return result.toString();
		}
		return null;
	}

	public static String toLowerCaseUs(String value) {
		if (value != null) {
			return value.toLowerCase(Locale.US);
		}
		return null;
	}

	public static InputStream openAsset(Context context, String path) throws IOException {
		return context.getAssets().open(path);
	}

	/**
	 * A file URI is opened directly from its path. Every other scheme goes through
	 * ContentResolver.openInputStream. A null URI or a file URI without a path returns null, so
	 * every caller must handle a null stream.
	 */
	public static InputStream openUriStream(Context context, Uri uri) throws FileNotFoundException {
		if (uri == null) {
			return null;
		}

		String scheme = uri.getScheme();
		if (!"file".equals(scheme)) {
			return context.getContentResolver().openInputStream(uri);
		}
		String path = uri.getPath();
		if (path == null) {
			return null;
		}
		return new FileInputStream(path);
	}

	/**
	 * Wraps a stream so that skip keeps going until it has skipped n bytes or reached end of
	 * stream, instead of stopping after one short skip. decodeDownscaled passes it to
	 * BitmapFactory for the bounds-only pass.
	 */
	public static class SkipFullyInputStream extends FilterInputStream {
		public SkipFullyInputStream(InputStream in) {
			super(in);
		}

		@Override
		public long skip(long n) throws IOException {
			long remaining = n;
			while (remaining > 0) {
				long v = in.skip(remaining);
				if (v != 0) {
					remaining -= v;
					continue;
				}
				// When the inner skip makes no progress, one byte is read to tell end of stream
				// (-1, stop) from a stream that just can't skip (one byte consumed). The return
				// value is the count actually skipped.
				if (read() < 0) {
					break;
				}
				--remaining;
			}
			return n - remaining;
		}
	}

	/**
	 * Uses the same splitting rules as splitToList in two passes: the first counts the non-empty
	 * pieces so the array can be sized exactly, and the second fills it. "/x//y" with "/" counts 2
	 * and returns [x, y]. If there are no pieces the result is null, and value must not be null.
	 */
	public static String[] splitToArray(String value, String delimiter) {
		int count = 0;
		int start = 0;
		int index = value.indexOf(delimiter);
		while (index >= start) {
			if (index > start) {
				++count;
			}
			start = index + delimiter.length();
			index = value.indexOf(delimiter, start);
		}

		if (start < value.length()) {
			++count;
		}

		if (count == 0) {
			return null;
		}

		String[] result = new String[count];
		int i = 0;
		start = 0;
		index = value.indexOf(delimiter);
		while (index >= start) {
			if (index > start) {
				result[i++] = value.substring(start, index);
			}
			start = index + delimiter.length();
			index = value.indexOf(delimiter, start);
		}

		if (start < value.length()) {
			// Here i equals count - 1, because the first pass counted this trailing piece.
			result[i] = value.substring(start);
		}

		return result;
	}

	/**
	 * Returns min(max * longerSide / shorterSide, 2 * max), or 0 when either texture side is not
	 * positive. Example: 200x300 with max 256 gives 256 * 1.5 = 384. 100x300 would give 768, which
	 * is capped to 512.
	 */
	public static int getFittedSize(int textureWidth, int textureHeight, int max) {
		int width = 0;
		int height = 0;

		if ((textureWidth <= 0) || (textureHeight <= 0)) {
			return 0;
		}
		if (textureWidth <= textureHeight) {
			width = (int)((double)max * (double)textureHeight / (double)textureWidth);
			height = max;
			if (width > max * 2) {
				width = max * 2;
				height = (int)((double)(max * 2) * (double)textureWidth / (double)textureHeight);
			}
		}
		else {
			width = max;
			height = (int)((double)max * (double)textureWidth / (double)textureHeight);
			if (height > max * 2) {
				width = (int)((double)(max * 2) * (double)textureHeight / (double)textureWidth);
				height = max * 2;
			}
		}

		return Math.max(width, height);
	}

	/**
	 * The inverse of getScreenLongSideIfLandscape: the shorter display side in landscape, the
	 * longer one otherwise, and 0 when any piece is missing.
	 */
	public static int getScreenShortSideIfLandscape(Context context) {
		if (context != null) {
			int value = 0;
			Configuration config = context.getResources().getConfiguration();
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			if (config != null && wm != null) {
				@SuppressWarnings("deprecation")
				Display display = wm.getDefaultDisplay();
				if (display != null) {
					if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
						@SuppressWarnings("deprecation")
						int v = Math.min(display.getWidth(), display.getHeight());
						value = v;
					}
					else {
						@SuppressWarnings("deprecation")
						int v = Math.max(display.getWidth(), display.getHeight());
						value = v;
					}
				}
			}
			return value;
		}
		return 0;
	}

	// -- Загрузка изображений

	private static final int maxPreviewSize = 640;

	/**
	 * Scales without forcing, so the longer side becomes at most 640 pixels. A source that already
	 * fits comes back as the same object, which is why saveBitmap checks small != source before
	 * recycling.
	 */
	private static Bitmap scaleToPreview(Bitmap source) {
		if (source == null) {
			return null;
		}
		Bitmap result = scaleBitmap(source, maxPreviewSize, false);
		return result;
	}

	public static String[] reverseArray(String[] source) {
		// Null and arrays of length 0 or 1 come back as the same reference. Longer arrays produce
		// a new reversed copy.
		if (source == null || source.length < 2) {
			return source;
		}
		String[] result = new String[source.length];
		for (int i = 0; i < source.length / 2; i++) {
			result[i] = source[source.length - i - 1];
			result[source.length - i - 1] = source[i];
		}
		// For an odd length the middle element isn't touched by the swap loop. For length 5 the
		// loop fills indices 0, 1, 3 and 4, and index 2 is copied here.
		if ((source.length & 1) != 0) {
			result[source.length / 2] = source[source.length / 2];
		}
		return result;
	}

	public static boolean arraysEqual(String[] first, String[] second) {
		int len1 = first != null ? first.length : 0;
		int len2 = second != null ? second.length : 0;
		// A null array and an empty array count as equal. Elements are compared case-sensitively,
		// with null counting as "", so [null] equals [""].
		if (len1 == 0 && len1 == len2) {
			return true;
		}
		if (len1 != len2) {
			return false;
		}
		for (int i = 0; i < len1; i++) {
			if (!nullToEmpty(first[i]).equals(nullToEmpty(second[i]))) {
				return false;
			}
		}
		return true;
	}

	public static Bitmap cropToSquare(Bitmap source) {
		if (source == null) {
			return null;
		}
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		if (sourceWidth == sourceHeight) {
			return source;
		}
		// Takes a centered square whose side is the shorter one. 300x200 crops 200x200 starting at
		// x = 50, y = 0. A square source comes back as itself, and running out of memory is logged
		// and gives null.
		int newSize = Math.min(sourceWidth, sourceHeight);
		int subWidth = sourceWidth - newSize;
		int subHeight = sourceHeight - newSize;
		try {
			return Bitmap.createBitmap(source, subWidth / 2, subHeight / 2, newSize, newSize);
		}
		catch (OutOfMemoryError ex) {
			ServiceLocator.getAppLogger().logError("Failed to truncate an " + sourceWidth + "x" + sourceHeight + " bitmap to " + newSize + "x" + newSize, ex);
			return null;
		}
	}

	public static BitmapDrawable scaleDrawable(BitmapDrawable drawable, int newSize) {
		if ((drawable == null) || (newSize <= 0)) {
			return null;
		}

		Bitmap source = drawable.getBitmap();
		// Forces the longer side to newSize, enlarging small images too. Null from scaleBitmap
		// means the source was unusable or memory ran out.
		Bitmap result = scaleBitmap(source, newSize, true);
		if (result == null) {
			return null;
		}
		// scaleBitmap may hand back the source bitmap unchanged. It is copied here so that the new
		// drawable never wraps the input drawable's own bitmap, and any failure while copying
		// returns null.
		if (result == source) {
			try {
				result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
				result.eraseColor(0);
				Canvas canvas = new Canvas(result);
				Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
				canvas.drawBitmap(source, rect, rect, null);
				// Detaches the canvas so it no longer refers to the new bitmap.
				canvas.setBitmap(null);
			}
			catch (Throwable ex) {
				return null;
			}
		}

		BitmapDrawable result2 = new BitmapDrawable(result);

		return result2;
	}

	// Возможно, вернет source, если не нужно масштабировать
	public static Bitmap scaleBitmap(Bitmap source, int newSize, boolean forced) {
		// Null, recycled or non-positive-size input gives null. The result may be the source
		// itself, so callers must not recycle the source when the two are the same object.
		if ((source == null) || (source.isRecycled()) || (newSize <= 0)) {
			return null;
		}

		try {
			int sourceWidth = source.getWidth();
			int sourceHeight = source.getHeight();

			// The ratio comes from the longer side and both sides are rounded. 2000x1500 with
			// newSize 640 gives a ratio of 0.32 and a 640x480 result.
			float scaleRatio = (float)newSize / (float)(Math.max(sourceWidth, sourceHeight));
			int width = (int)(scaleRatio * (float)sourceWidth + 0.5F);
			int height = (int)(scaleRatio * (float)sourceHeight + 0.5F);

			// A source that already fits is returned unchanged unless forced. When forced, it is
			// rescaled only if both sides change: 320x240 to 640 becomes a new 640x480 bitmap,
			// while 640x300 returns the source because its width already equals 640.
			if (sourceWidth <= newSize && sourceHeight <= newSize) {
				if (forced && sourceWidth != width && sourceHeight != height) {
					return Bitmap.createScaledBitmap(source, width, height, true);
				}
				else {
					return source;
				}
			}

			Bitmap result = null;

			// Targets of 180 or less are first scaled to twice the target size and then to the
			// target. Larger targets are scaled straight from the source. If memory runs out for
			// the double-size buffer, the loop switches to a single pass and retries.
			boolean singlePass = newSize > 180;
			while (true) {
				Bitmap intermediate = null;

				// буфер

				if (!singlePass) {
					try {
						int bufferWidth = width * 2;
						int bufferHeight = height * 2;
						intermediate = Bitmap.createScaledBitmap(source, bufferWidth, bufferHeight, true);
					}
					catch (OutOfMemoryError ex) {
						// повторяем за один проход
						ServiceLocator.getAppLogger().logWarning("(IMAGE) Out of memory while scaling (single pass: " + singlePass + ")");
						singlePass = true;
						continue;
					}
				}

				// результат

				if (null == intermediate) {
					intermediate = source;
				}
				try {
					result = Bitmap.createScaledBitmap(intermediate, width, height, true);
				}
				catch (OutOfMemoryError ex) {
					result = null;
					ServiceLocator.getAppLogger().logWarning("(IMAGE) Out of memory while scaling (single pass: " + singlePass + ")");
				}

				// The double-size buffer is recycled unless it is the source or became the result
				// itself.
				if (intermediate != source && intermediate != result) { // промежуточное
					intermediate.recycle();
				}

				if (result != null) {
					return result;
				}
				else if (singlePass) {
					return null;
				}

				// A failed two-stage attempt is followed by exactly one single-pass attempt from
				// the source. A failed single pass returns null, so the loop ends after at most
				// two final scales.
				singlePass = true;
			}
		}
		catch (Throwable ex) {
			// Any other error while scaling also gives null rather than an exception.
			return null;
		}
	}

	public static Bitmap decodeDownscaled(Context context, Uri uri, int maxSize) {
		InputStream stream = null;
		BitmapFactory.Options options = null;
		int sourceWidth = 0;
		int sourceHeight = 0;
		int sampleSize = 1;
		try {
			stream = openUriStream(context, uri);
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The bounds-only pass reads just the header. The stream is then closed and reopened
			// below, because this pass has already consumed it.
			BitmapFactory.decodeStream(new SkipFullyInputStream(stream), null, options);
			closeQuietly(stream);

			sourceWidth = options.outWidth;
			sourceHeight = options.outHeight;
			// Doubles the sample size while both sampled sides still exceed maxSize. 4000x3000
			// with maxSize 640 goes 1 -> 2 (2000x1500) -> 4 (1000x750) -> 8 (500x375), and the
			// decode comes out at about 500x375. If the bounds are unknown (-1), the sample size
			// stays 1.
			while (((sourceWidth / sampleSize) > maxSize) && ((sourceHeight / sampleSize) > maxSize)) {
				sampleSize *= 2;
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			Bitmap bitmap = null;
			int tries = 0;
			// Up to three decode attempts, each on a freshly opened stream, with a 100 ms pause
			// before every retry. A failed attempt's stream is closed at once, and the successful
			// one is closed in finally.
			while (tries < 3 && bitmap == null) {
				stream = openUriStream(context, uri);
				if (tries > 0) {
					BackgroundTask.sleep(100);
				}
				bitmap = BitmapFactory.decodeStream(stream, null, options);
				if (bitmap == null) {
					closeQuietly(stream);
					stream = null;
				}
				++tries;
			}

			if (bitmap == null) {
				// Throwing sends the final failure through the same logging catch as any other
				// error, and the method then returns null.
				throw new Exception("failed to decode");
			}

			ServiceLocator.getAppLogger().logInfo("Loaded downscaled image x" + sampleSize + " from " + sourceWidth + "x" + sourceHeight + " to " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", retries: " + tries);
			return bitmap;
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("Failed to load downscaled image x" + sampleSize + " from " + sourceWidth + "x" + sourceHeight, ex);
		}
		finally {
			closeQuietly(stream);
		}
		return null;
	}

	/**
	 * Builds a Matrix that undoes the EXIF orientation, or null for normal, undefined, missing
	 * orientation or an error. The metadata-extractor library parses the tags. The method also
	 * fills dateTaken when one is given.
	 */
	public static Matrix readExifMatrix(Context context, Uri uri, LongHolder dateTaken) {
		if (uri == null) {
			return null;
		}
		InputStream stream = null;
		Matrix matrix = null;
		try {
			stream = ImageUtils.openUriStream(context, uri);
			// For file URIs the file's modification time goes into dateTaken first. The EXIF time
			// below is used only while dateTaken is still 0, so an existing file's own time wins.
			// A missing file reports 0, which lets the EXIF time apply.
			if (dateTaken != null && "file".equals(uri.getScheme())) {
				String path = uri.getPath();
				if (path != null) {
					File file = new File(path);
					dateTaken.setValue(file.lastModified());
				}
			}
			Metadata metadata = ImageMetadataReader.readMetadata(stream);
			if (metadata == null) {
				return null;
			}
			ExifDirectoryBase directory = metadata.getFirstDirectoryOfType(ExifDirectoryBase.class);
			if (directory == null) {
				return null;
			}

			// ориентация

			if (directory.containsTag(ExifDirectoryBase.TAG_ORIENTATION)) {
				int orientation = directory.getInt(ExifDirectoryBase.TAG_ORIENTATION);
				ServiceLocator.getAppLogger().logInfo("(IMAGE) EXIF orientation tag: " + orientation);
				// Rotations map to 90, 180 and -90 degrees. Each flip case is a rotation followed
				// by a horizontal mirror. Any other tag value leaves the matrix null.
				switch (orientation) {
					case ExifInterface.ORIENTATION_NORMAL:
					case ExifInterface.ORIENTATION_UNDEFINED:
						matrix = null;
						break;
					case ExifInterface.ORIENTATION_ROTATE_90:
						matrix = new Matrix();
						matrix.setRotate(90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						matrix = new Matrix();
						matrix.setRotate(180);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						matrix = new Matrix();
						matrix.setRotate(-90);
						break;
					case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
						matrix = new Matrix();
						matrix.setScale(-1, 1);
						break;
					case ExifInterface.ORIENTATION_FLIP_VERTICAL:
						matrix = new Matrix();
						matrix.setRotate(180);
						matrix.postScale(-1, 1);
						break;
					case ExifInterface.ORIENTATION_TRANSPOSE:
						matrix = new Matrix();
						matrix.setRotate(90);
						matrix.postScale(-1, 1);
						break;
					case ExifInterface.ORIENTATION_TRANSVERSE:
						matrix = new Matrix();
						matrix.setRotate(-90);
						matrix.postScale(-1, 1);
						break;
				}
			}

			// время тоже (если нигде еще не взяли и доступно)

			do {
				// The do/while(false) blocks exist only so that break can leave early. The EXIF
				// date is read only when the original-date tag is present. The plain date-time tag
				// is tried only when that tag is present but can't be parsed.
				if (dateTaken != null && dateTaken.getValue() == 0 && directory.containsTag(ExifDirectoryBase.TAG_DATETIME_ORIGINAL)) {
					Date date = directory.getDate(ExifDirectoryBase.TAG_DATETIME_ORIGINAL);
					if (date == null && directory.containsTag(ExifDirectoryBase.TAG_DATETIME)) {
						date = directory.getDate(ExifDirectoryBase.TAG_DATETIME);
					}
					if (date == null) {
						break;
					}
					do {
						if (!directory.containsTag(ExifDirectoryBase.TAG_TIME_ZONE_OFFSET_TIFF_EP)) { // нет информации о таймзоне
							break;
						}
						byte[] offsetValue = directory.getByteArray(ExifDirectoryBase.TAG_TIME_ZONE_OFFSET_TIFF_EP); // это зачем-то short в виде байтового массива
						if (offsetValue == null || offsetValue.length <= 1) {
							break;
						}
						// The offset is read as a little-endian 16-bit value and counted in hours.
						// Bytes {9, 0} give 9, which adds 9 * 3,600,000 ms to the parsed time.
						short offset = (short)(((offsetValue[1] & 0xFF) << 8) | (offsetValue[0] & 0xFF));
						date.setTime(date.getTime() + ((long)offset) * 3600L * 1000L); // учитываем смещение таймзоны
					}
					while (false);
					dateTaken.setValue(date.getTime());
				}
			}
			while (false);

			// результат

			return matrix;
		}
		catch (Throwable ex) {
			// On failure the matrix built so far, possibly null, is still returned, and dateTaken
			// may already hold the file time.
			ServiceLocator.getAppLogger().logError("Failed to read image exit data", ex);
		}
		finally {
			closeQuietly(stream);
		}
		return matrix;
	}

	public static void closeQuietly(Closeable stream) {
		if (stream == null) {
			return;
		}
		try {
			// Exceptions from close are ignored, so callers can use this in finally blocks without
			// hiding an earlier result.
			stream.close();
		}
		catch (Exception ex) {
			// ignored
		}
	}

	public static byte[] compressToJpeg(Bitmap source, int sizeMax) {
		if ((source == null) || (sizeMax < 1024)) {
			return null;
		}

		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream(1024);
			// Quality starts at 100 and drops by 5 while the output is over sizeMax. It stops at
			// 10 even when the output is still too large, and that last output is returned.
			// saveBitmap passes Integer.MAX_VALUE, so it always makes a single pass at quality
			// 100. A sizeMax under 1024 gives null.
			int quality = 105;
			do {
				quality -= 5;
				stream.reset();
				source.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			}
			while ((stream.size() > sizeMax) && (quality > 10));

			ServiceLocator.getAppLogger().logInfo("(IMAGE) Compressed jpeg " + source.getWidth() + "x" + source.getHeight() + " to " + stream.size() + " bytes with quality " + quality);
			return stream.toByteArray();
		}
		catch (OutOfMemoryError ex) {
			ServiceLocator.getAppLogger().logWarning("(IMAGE) Ran out of memory when encoding bitmap as JPEG");
			return null;
		}
	}

	public static BitmapDrawable decodeDrawable(Context context, InputStream stream) {
		if (null == stream) {
			return null;
		}
		try {
			// Any Exception while decoding gives null. The stream is left open for the caller to
			// close.
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), stream);
			return drawable;
		}
		catch (Exception ex) {
			return null;
		}
	}

	public static BitmapDrawable decodeDrawableFromBytes(Context context, byte[] data) {
		if ((data == null) || (data.length == 0)) {
			return null;
		}

		ByteArrayInputStream buffer = new ByteArrayInputStream(data);
		BitmapDrawable drawable = decodeDrawable(context, buffer);
		closeQuietly(buffer);

		return drawable;
	}

	public static boolean isExternalStorageAvailable() {
		try {
			// True only when storage is mounted, its directory exists and the storage permission
			// reported by ServiceLocator is granted. Any Throwable gives false.
			if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
				File path = android.os.Environment.getExternalStorageDirectory();
				if (path != null && path.exists()) {
					return ServiceLocator.getPermissions().isStorageGranted();
				}
			}
		}
		catch (Throwable ex) {
			// NOP
		}
		return false;
	}

	public static String stackTraceToString(Throwable ex) {
		final StringWriter wr = new StringWriter();
		// The output starts with ex.toString() and a newline, followed by whatever printStackTrace
		// writes.
		wr.write(ex.toString());
		wr.write("\n");
		final PrintWriter pr = new PrintWriter(wr);
		ex.printStackTrace(pr);
		pr.flush();
		return wr.toString();
	}

	public static String getDeviceHash(Context context) {
		// Сначала получаем уникального идентификатора устройства (различные хитрые методы для разных версий)

		String uniqueID;
		// From API 29 only the Android ID is used. On older versions the telephony ID is tried
		// first and the Wi-Fi MAC second. StringHelper.isLowEntropy then decides whether the
		// chosen value can be used.
		if (Build.VERSION.SDK_INT >= 29) {
			uniqueID = getAndroidId(context);
		}
		else {
			uniqueID = getDeviceId2(context);
			if (uniqueID == null) {
				uniqueID = getWifiMacAddress(context);
			}
		}
		if (StringHelper.isLowEntropy(uniqueID)) {
			return null;
		}

		// Добавляем секретное слово перед генерацией (для всех методов одно и то же)

		String sourceValue = hashPrefix + uniqueID;
		// Each failure step from here on logs a warning with the raw identifier and returns null.
		byte[] bytes = StringHelper.getBytes(sourceValue);
		if (bytes == null || bytes.length <= 0) {
			ServiceLocator.getAppLogger().logWarning("Failed to get utf8 bytes for device id " + uniqueID);
			return null;
		}

		// Генерируем, сериализуем

		Crypto crypto = ServiceLocator.getCrypto();
		// The prefixed identifier bytes go through ServiceLocator's Crypto, and the bytes it
		// returns are written out as hex by bytesToHex.
		byte[] md5 = crypto.encryptBytes(bytes);
		if (md5 == null || md5.length <= 0) {
			ServiceLocator.getAppLogger().logWarning("Failed to generate md5 for device id " + uniqueID);
			return null;
		}

		String result = crypto.bytesToHex(md5);
		if (isNullOrEmpty(result)) {
			ServiceLocator.getAppLogger().logWarning("Failed to serialize md5 for device id " + uniqueID);
			return null;
		}

		// Проверка на уникальность

		List<String> exceptions = UiUtils.readLines(context, "txt/dids");
		if ((exceptions != null) && (CollectionUtils.containsString(exceptions, result))) {
			ServiceLocator.getAppLogger().logWarning("Device id is not unique " + uniqueID);
			return null;
		}

		// OK

		return result;
	}

	/**
	 * Set once String.format throws. After that, every formatDouble call skips String.format and
	 * uses the manual formatting below for the rest of the process.
	 */
	private static boolean useFallbackFormat;

	public static String formatDouble(double v, int fractionDigits) {
		if (fractionDigits < 0) {
			// A negative digit count falls back to Double.toString with no fixed precision.
			return Double.toString(v);
		}

		if (!useFallbackFormat) {
			try {
				return String.format(Locale.US, "%." + fractionDigits + "f", v);
			}
			catch (Throwable ex) {
				useFallbackFormat = true;
			}
		}

		// The manual path writes the sign, the integer part from an int cast, and then the
		// fraction multiplied by 10 per digit and truncated. 3.14159 with 2 digits gives "3" + "."
		// + (int)14.159 = "3.14".
		String result = "";
		if (v < 0) {
			result += "-";
			v = -v;
		}

		int intPart = (int)v;
		double fractionPart = v - (double)intPart;
		result += Integer.toString(intPart);
		if (fractionDigits > 0) {
			result += ".";
			for (int i = 0; i < fractionDigits; ++i) {
				fractionPart *= 10;
			}
			result += Integer.toString((int)fractionPart);
		}

		return result;
	}

	/**
	 * Counts under 1000, including negatives, come back as digits. Larger counts are shown in
	 * whole thousands or millions with "+" when a remainder is dropped: 1500 -> "1K+", 2000 ->
	 * "2K", 2500000 -> "2M+".
	 */
	public static String formatCount(int count) {
		if (count < 1000) {
			return Integer.toString(count);
		}
		String result;
		if (count < 1000000) {
			int thousand = count / 1000;
			result = thousand + "K";
			if (count - (int)thousand * 1000 != 0) {
				result += "+";
			}
		}
		else {
			int million = count / 1000000;
			result = million + "M";
			if (count - (int)million * 1000000 != 0) {
				result += "+";
			}
		}
		return result;
	}

	public static String saveImageFromUri(Context context, Uri uri, String mimeType, long dateTaken) {
		if ((context == null) || (uri == null) || (mimeType == null)) {
			return null;
		}

		InputStream source = null;
		try {
			// Reads the whole stream into memory in 8 KB chunks. loadBitmap then opens the URI a
			// second time for the preview. Only an IOException is caught here.
			source = openUriStream(context, uri);
			// The stream is read to its end, and the image is saved only if it held any bytes.
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int r;
			while ((r = source.read(chunk)) != -1) {
				buffer.write(chunk, 0, r);
			}
			int length = buffer.size();
			if (length < 1) {
				return null;
			}
			byte[] data = buffer.toByteArray();

			Bitmap bitmap = loadBitmap(context, uri);
			String result = saveImage(context, data, bitmap, mimeType, dateTaken);
			if (bitmap != null) {
				// The preview exists only to make thumbnails and is recycled as soon as saveImage
				// returns.
				bitmap.recycle();
			}
			return result;
		}
		catch (IOException ex) {
			return null;
		}
		finally {
			closeQuietly(source);
		}
	}

	public static String saveImageFromPath(Context context, String path, String mimeType, long dateTaken) {
		if ((context == null) || (path == null) || (mimeType == null)) {
			return null;
		}
		// The file is closed on every path once it has opened. A read that returns fewer bytes
		// than length stops the save with null.
		DataStream file = new SafeFile(path, 0);
		if (!file.isOpen()) {
			return null;
		}
		int length = file.length();
		if (length < 1) {
			file.close();
			return null;
		}
		byte[] data = CollectionUtils.newByteArray(length);
		int r = file.read(data, 0, data.length);
		file.close();
		if (r != length) {
			return null;
		}
		// The path becomes a file URI, so the preview decode opens it with FileInputStream through
		// openUriStream.
		Bitmap bitmap = loadBitmapFromPath(context, path);
		String result = saveImage(context, data, bitmap, mimeType, dateTaken);
		if (bitmap != null) {
			bitmap.recycle();
		}
		return result;
	}

	// uri generated
	public static String saveBitmap(Context context, Bitmap source, long dateTaken) {
		if ((context == null) || (source == null)) {
			return null;
		}

		// The full-size JPEG is stored, and a separate preview of at most 640 pixels is used only
		// for the thumbnails.
		byte[] data = compressToJpeg(source, Integer.MAX_VALUE);
		if (data == null) {
			return null;
		}

		Bitmap small = scaleToPreview(source);
		String result = saveImage(context, data, small, "image/jpeg", dateTaken);
		// scaleToPreview can return source itself, which belongs to the caller and must not be
		// recycled here.
		if (small != null && small != source) {
			small.recycle();
		}

		return result;
	}

	/* local */

	private static Bitmap loadBitmapFromPath(Context context, String path) {
		if (path == null) {
			return null;
		}

		File file = new File(path);
		// decodeDownscaled only accepts a URI, so the path is wrapped as a file URI.
		Uri uri = Uri.fromFile(file);
		Bitmap bitmap = loadBitmap(context, uri);

		return bitmap;
	}

	private static Bitmap loadBitmap(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}

		// Previews are bounded with the same 640 value that scaleToPreview uses. Decode failures
		// give null, and saving then goes on without thumbnails.
		Bitmap bitmap = decodeDownscaled(context, uri, maxPreviewSize);

		return bitmap;
	}

	private static String saveImage(Context context, byte[] jpeg, Bitmap small, String mimeType, long dateTaken) {
		ContentResolver cr = context.getContentResolver();
		return storeImage(cr, jpeg, small, mimeType, dateTaken);
	}

	private static void deleteQuietly(ContentResolver cr, Uri uri) {
		if (uri == null) {
			return;
		}
		try {
			// Used to remove a row that insertImage has created but not filled. Any failure is
			// ignored.
			cr.delete(uri, null, null);
		}
		catch (Throwable ex) {
			// NOP
		}
	}

	/**
	 * Creates a MediaStore row with the MIME type, DATE_ADDED and, only when positive, DATE_TAKEN,
	 * then writes the bytes through the row's output stream. If opening or writing fails, the row
	 * is deleted so no empty entry is left, and null is returned.
	 */
	private static Uri insertImage(Uri storeUri, ContentResolver cr, byte[] data, String mimeType, long dateTaken) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
		if (dateTaken > 0) {
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
		}

		// insert

		Uri insert = null;
		try {
			insert = cr.insert(storeUri, values);
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("(GALLERY) Failed to insert", ex);
			return null;
		}
		if (insert == null) {
			ServiceLocator.getAppLogger().logWarning("(GALLERY) Failed to insert (null uri)");
			return null;
		}

		// open

		OutputStream out = null;
		try {
			out = cr.openOutputStream(insert);
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("(GALLERY) Failed to store", ex);
			deleteQuietly(cr, insert);
			return null;
		}
		if (out == null) {
			ServiceLocator.getAppLogger().logWarning("(GALLERY) Failed to store");
			deleteQuietly(cr, insert);
			return null;
		}

		// write

		try {
			out.write(data);
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("(GALLERY) Failed to write", ex);
			closeQuietly(out);
			deleteQuietly(cr, insert);
			return null;
		}
		// The stream is closed after a successful write too, and the row URI is returned only
		// after that.
		closeQuietly(out);

		return insert;
	}

	private static String storeImage(ContentResolver cr, byte[] data, Bitmap small, String mimeType, long dateTaken) {
		if ((cr == null) || (data == null) || (data.length == 0) || (isNullOrEmpty(mimeType))) {
			return null;
		}

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
		if (dateTaken > 0) {
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
		}

		// insert & write

		ServiceLocator.getAppLogger().logInfo("(GALLERY) Storing to external");
		// The external image store is tried first. If inserting or writing there fails, the same
		// bytes are tried in the internal store.
		Uri storeUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Uri newUri = insertImage(storeUri, cr, data, mimeType, dateTaken);
		if (newUri == null) {
			ServiceLocator.getAppLogger().logInfo("(GALLERY) Storing to internal");
			storeUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
			newUri = insertImage(storeUri, cr, data, mimeType, dateTaken);
		}
		if (newUri == null) {
			return null;
		}

		// thumbnails

		if ((small != null) && (Build.VERSION.SDK_INT < 30)) {
			// parseId reads the numeric ID from the last path segment of the new row's URI.
			long imageID = ContentUris.parseId(newUri);
			int width = small.getWidth();
			int height = small.getHeight();
			if (width > 0 && height > 0) {
				saveThumbnail(cr, storeUri, small, imageID, width, height, 1);
				saveThumbnail(cr, storeUri, small, imageID, 50, 50, 3);
			}
		}

		return newUri.toString();
	}

	private static boolean saveThumbnail(ContentResolver cr, Uri uri, Bitmap small, long imageID, float scaleWidth, float scaleHeight, int kind) {
		Matrix matrix = new Matrix();
		// Scales the preview to the requested size without keeping its aspect. 640x480 to 50x50
		// uses factors 0.078125 and about 0.104. For kind 1 both factors are 1.
		matrix.setScale(scaleWidth / small.getWidth(), scaleHeight / small.getHeight());
		Bitmap thumbnail = Bitmap.createBitmap(small, 0, 0, small.getWidth(), small.getHeight(), matrix, true);

		ContentValues thumbnailValues = new ContentValues(4);
		thumbnailValues.put(MediaStore.Images.Thumbnails.KIND, kind);
		// The image ID is narrowed to int for this column.
		thumbnailValues.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int)imageID);
		thumbnailValues.put(MediaStore.Images.Thumbnails.HEIGHT, thumbnail.getHeight());
		thumbnailValues.put(MediaStore.Images.Thumbnails.WIDTH, thumbnail.getWidth());

		OutputStream thumbnailOut = null;
		try {
			Uri thumbnailUri = cr.insert(uri, thumbnailValues);
			if (thumbnailUri == null) {
				ServiceLocator.getAppLogger().logWarning("Failed to save a thumbnail (empty uri)");
				return false;
			}
			thumbnailOut = cr.openOutputStream(thumbnailUri);
			if (thumbnailOut == null) {
				return false;
			}
			// Thumbnails are stored as JPEG at quality 100 into the row that was just inserted.
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, thumbnailOut);
			ServiceLocator.getAppLogger().logWarning("Saved a thumbnail");
			return true;
		}
		catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("Failed to save a thumbnail", ex);
		}
		finally {
			// With scale factors of 1, createBitmap may return small itself, which belongs to the
			// caller, so only a separate thumbnail is recycled.
			if (small != thumbnail) {
				thumbnail.recycle();
			}
			closeQuietly(thumbnailOut);
		}
		return false;
	}

	public static void setHasPermanentMenuKey(Context context, boolean permanent) {
		try {
			ViewConfiguration config = ViewConfiguration.get(context);
			// Reflection sets this private ViewConfiguration field on the instance for the
			// context. If the field is missing or access fails, the call silently does nothing.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, permanent);
			}
		}
		catch (Throwable ex) {
			// ignored
		}
	}

	public static int clampSize(int value, int minimum, int maximum) {
		// The maximum is tested first, so when minimum is greater than maximum the result is
		// either maximum or minimum: clampSize(5, 10, 8) gives 10, and clampSize(9, 10, 8) gives
		// 8.
		if (value > maximum) {
			return maximum;
		}
		return Math.max(value, minimum);
	}

	public static boolean skipAndRead(ByteArrayInputStream stream, byte[] buffer, int startAt, int count) {
		if (stream == null || startAt < 0 || count < 1) {
			return false;
		}
		// Skips startAt bytes and then reads up to count bytes into buffer from index 0. The
		// return only reports that the arguments passed the checks, not how many bytes were read.
		stream.skip(startAt);
		stream.read(buffer, 0, count);
		return true;
	}

	public static boolean isEmpty(CharSequence s) {
		// Alias of isNullOrEmpty, which is also true for null.
		return isNullOrEmpty(s);
	}

	public static String emptyIfNull(String s) {
		return nullToEmpty(s);
	}

	public static String toNonNull(String s) {
		return nullToEmpty(s);
	}

	public static <T extends CharSequence> T nullIfEmpty(T s) {
		return emptyToNull(s);
	}

	/**
	 * The text of a char sequence, or null for null.
	 */
	public static String asString(CharSequence s) {
		return s == null ? null : s.toString();
	}

	/**
	 * Lower case in the user's locale. Null stays null.
	 */
	public static String toLowerCase(CharSequence s) {
		return s == null ? null : s.toString().toLowerCase(Locale.getDefault());
	}

	public static String toLowerChars(String s) {
		// Uses the char-by-char mapping of toLowerCaseChars, not a locale's rules.
		return toLowerCaseChars(s);
	}

	/**
	 * Lower case that doesn't depend on the locale, for matching names.
	 */
	public static String toLowerCaseLexicographically(String s) {
		return s == null ? null : s.toLowerCase(Locale.ROOT);
	}

	/**
	 * A contact name in the form used as a key: lower case, character by character.
	 */
	public static String normalize(String name) {
		// A null name gives "" rather than null.
		return nullToEmpty(toLowerCaseChars(name));
	}

	/**
	 * A key that sorts strings by the rules of the user's language.
	 */
	public static CollationKey toSortKey(String s) {
		// Collator.getInstance uses the default locale, and a new collator is fetched on every
		// call.
		return Collator.getInstance().getCollationKey(s);
	}

	/**
	 * Decode a bitmap from encoded image data. Null if the data is missing or can't be decoded.
	 */
	public static Bitmap decodeBitmap(Context context, byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		// decodeByteArray returns null for data it can't decode. The context argument is not used.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}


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
		// If either side is at least 1280, the image is copied 1:1 into a new bitmap of the same
		// size and config. Otherwise it is scaled up.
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
			// The longer side becomes 1280. 800x600 gives a ratio of 1.6 and a 1280x960 result.
			// The caption margin is then scaled by height / source height with integer maths, so a
			// margin of 120 becomes 120 * 960 / 600 = 192.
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
		// The paint carries the caller's alpha, which is applied when the caption is drawn.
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
			// A caption wider than the result is shrunk uniformly to the result's width. 1600x200
			// against a width of 1280 scales by 0.8 to 1280x160.
			m.setRectToRect(new RectF(0.0f, 0.0f, captionWidth, captionHeight), new RectF(0.0f, 0.0f, width, captionHeight), Matrix.ScaleToFit.CENTER);
			bmpSource = Bitmap.createBitmap(bmpSource, 0, 0, sourceWidth, sourceHeight, m, true);
		}
		else if (width > sourceWidth)
		{
			// the caption is too narrow. scale it to match the overlaid photo
			int dstWidth = width;
			// A narrower caption is enlarged to the full width with its aspect kept. 640x100 onto
			// 1280 gives a height of round(1280 / 6.4) = 200.
			int dstHeight = Math.round(dstWidth / ((float)sourceWidth / sourceHeight));
			bmpSource = Bitmap.createScaledBitmap(bmpSource, dstWidth, dstHeight, true);
		}

		// The caption is drawn at x = 0 and the scaled offset. A scaled copy is recycled, but the
		// caller's caption bitmap never is.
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
		// The canvas is detached before returning, and the caller owns the result bitmap.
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
		// The sample size comes from whatever outWidth and outHeight the options hold at this
		// point, compared with the display's pixel size.
		largeOpts.inSampleSize = calculateSampleSize(largeOpts, width, height);

		// scale the result to match the device's screen
		largeOpts.inScaled = true;
		largeOpts.inDensity = largeOpts.outWidth;
		// With inScaled set, BitmapFactory scales the sampled image by inTargetDensity /
		// inDensity. When outWidth holds the source width, the decoded width lands on the screen
		// width: 4000 wide with sample 2 and a 1080 screen gives 2000 * 2160 / 4000 = 1080.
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
		// Doubles while both half-sides divided by the sample still exceed the desired size.
		// 4000x3000 against 1000x700 halves to 2000x1500: sample 1 passes, and sample 2 stops
		// because 1000 is not greater than 1000, so the result is 2.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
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
		// getConfig can return null for bitmaps whose format has no public config, and a null
		// bitmap also falls back to ARGB_8888.
		Bitmap.Config result = null;
		if (b != null)
			result = b.getConfig();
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
		// The current time becomes the image's date taken. Failure is only logged, because this
		// overload returns nothing.
		String uri = saveBitmap(context, bitmap, System.currentTimeMillis());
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
		// The URI's content is stored as image/jpeg whatever its real format is, with the current
		// time as date taken.
		String saveResult = saveImageFromUri(context, uri, "image/jpeg", System.currentTimeMillis());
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
		// Without a window manager the rotation stays 0. The method returns true for landscape at
		// rotation 0 or 180 and for portrait at rotation 90 or 270, so a phone turned to landscape
		// at rotation 90 gives false.
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		if (manager != null)
			rotation = manager.getDefaultDisplay().getRotation();

		// Test the orientation against the rotation
		return (orientation == Configuration.ORIENTATION_LANDSCAPE && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)) ||
				(orientation == Configuration.ORIENTATION_PORTRAIT && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270));
	}

	public static int clamp(int value, int min, int max) 
	{
		// The maximum is tested before the minimum, so with min > max a value above max gives max
		// and any other value gives at least min.
		if (value > max)
			return max;
		if (value < min)
			return min;
		return value;
	}
}
