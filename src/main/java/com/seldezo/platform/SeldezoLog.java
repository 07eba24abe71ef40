/*
 * Writes non-empty messages to the Android info log under a fixed tag, adding a trailing newline.
 */
package com.seldezo.platform;

import android.util.Log;

public class SeldezoLog {
	public static void logInfo(String s) {
		if ((s != null) && (s.length() > 0)) {
			Log.i("ptt", s + "\n");
		}
	}
}
