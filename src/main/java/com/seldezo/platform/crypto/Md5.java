package com.seldezo.platform.crypto;

import com.seldezo.client.core.LogHelper;
import com.seldezo.platform.DeviceUtils;

/**
 * Static helpers over a native MD5. Any failure gives null, logged with the current stack trace.
 */
public class Md5 {

	/**
	 * @exclude
	 */
	private static native byte[] nativeGet(byte[] data, int start, int length);	
	
	/**
	 * Gets the MD5 hash for a data block
	 * @param buffer Data buffer
	 * @param start Offset to skip at start of buffer
	 * @param length Length of data to skip at end of buffer
	 * @return The MD5 hash in raw form
	 */
	public static byte[] get(byte[] buffer, int start, int length) {
		try {
			return Md5.nativeGet(buffer, start, length);
		}
		catch (Throwable e) {
			LogHelper.logError("failed to generate md5\n" + 
			DeviceUtils.getCurrentStackTrace());				
		}
		return null;
	}
	
	/**
	 * Gets the MD5 hash for a data block
	 * @param buffer Data buffer
	 * @return The MD5 hash in raw form
	 */
	public static byte[] get(byte[] buffer) {
		try {
			// A null buffer throws inside the try, so it also yields null after logging.
			return Md5.nativeGet(buffer, 0, buffer.length);			
		}
		catch (Throwable e) {
			LogHelper.logError("failed to generate md5\n" + 
			DeviceUtils.getCurrentStackTrace());				
		}
		return null;
	}
}
