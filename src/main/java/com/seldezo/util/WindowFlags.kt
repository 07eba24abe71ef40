/*
 * Builds window flags for wake and lock-screen behaviour according to API level, and tags the
 * decor view on RealWear devices.
 */
package com.seldezo.util

import android.os.Build
import android.view.Window
import android.view.WindowManager

class WindowFlags {
	companion object {
		@Suppress("DEPRECATION")
		@JvmStatic
		fun computeWindowFlags(
			turnScreenOn: Boolean,
			keepScreenOn: Boolean,
			dismissGuard: Boolean
		): Int {
			val sdk = Build.VERSION.SDK_INT
			var flags = if (keepScreenOn) WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON else 0
			// From API 27 only keep-screen-on is returned. Older releases also get
			// show-when-locked and, if requested, turn-screen-on, and below API 26 they also get
			// dismiss-keyguard.
			if (sdk >= Build.VERSION_CODES.O_MR1) {
				return flags
			}

			flags = flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
			if (turnScreenOn) flags = flags or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
			if (sdk >= Build.VERSION_CODES.O) return flags

			flags = flags or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
			return flags
		}

		@JvmStatic
		fun applyRealWearTag(window: Window?) {
			window ?: return
			// The manufacturer match ignores case, and a window without a decor view is left
			// unchanged.
			if (DeviceInfo.getManufacturer().lowercase().contentEquals("realwear")) {
				window.peekDecorView()?.let { view ->
					view.contentDescription = "hf_no_ptt_home"
				}
			}
		}
	}
}
