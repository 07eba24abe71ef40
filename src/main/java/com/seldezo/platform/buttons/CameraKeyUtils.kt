/*
 * Decides whether a hardware button is the camera key, which is recognised only when the app
 * version string contains a fixed marker.
 */
package com.seldezo.platform.buttons

import android.content.Context
import android.view.KeyEvent
import com.seldezo.platform.DeviceUtils
import com.seldezo.util.DeviceInfo
import java.util.Locale

object CameraKeyUtils {
    @JvmStatic
    fun supportsCameraKey(appContext: Context): Boolean = DeviceUtils.hasTouchscreen(appContext)

    @JvmStatic
    val isKyocera: Boolean
        get() = DeviceInfo.getAppVersion().lowercase(Locale.ROOT).contains("kyocera")
    @JvmStatic
    val cameraKeyCode: Int
        get() = KeyEvent.keyCodeFromString(CAMERA_KEYCODE_NAME)
    @JvmStatic
    fun isCameraKey(button: HardwarePttButton): Boolean {
        return if (!isKyocera) {
            false
        } else {
            button.keyCode == cameraKeyCode
        }
    }

    private const val CAMERA_KEYCODE_NAME = "KEYCODE_CAMERA"
}
