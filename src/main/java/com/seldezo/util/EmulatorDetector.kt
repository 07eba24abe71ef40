/*
 * Heuristic checks on the build model, plus a check on whether a class can be loaded by name.
 */
package com.seldezo.util

import android.os.Build

object EmulatorDetector {
    @JvmStatic
    fun isEmulator(): Boolean {
        val model = Build.MODEL.lowercase()
        // Matches a lowercased model such as "sdk_gphone64" or "Android SDK built for x86".
        return model.startsWith("sdk") ||
               model.contains("android sdk") ||
               model.contains("emulator")
    }

    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun isCryptoTestPresent(): Boolean {
        return try {
            Class.forName("com.seldezo.platform.CryptoTest")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
