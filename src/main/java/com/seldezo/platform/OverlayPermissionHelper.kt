/*
 * Reports whether the app may draw over other apps, using the platform Settings check.
 */
package com.seldezo.platform

import android.content.Context
import android.provider.Settings

object OverlayPermissionHelper {
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

}
