/*
 * Holds profile icon colors for light and dark themes in one process-wide object, starting from
 * black and white until setResources loads them from app resources. The first colors come from
 * fields filled at that call, while the second background and foreground colors are read from the
 * stored Resources on each call and fall back to the first colors when none are stored.
 */
package com.seldezo.ui.profile

import android.content.res.Resources
import android.graphics.Color
import com.seldezo.core.R
import com.seldezo.utils.StringHelper

object ProfileIconColors {

    /**
     * Used only by the second-color getters; null makes them fall back to the first colors.
     */
    private var resources: Resources? = null

    private var backgroundLight = Color.WHITE
    private var foregroundLight = Color.BLACK
    private var backgroundDark = Color.BLACK
    private var foregroundDark = Color.WHITE

    private var backgroundLightColors = intArrayOf(Color.WHITE)
    private var foregroundLightColors = intArrayOf(Color.BLACK)
    private var backgroundDarkColors = intArrayOf(Color.BLACK)
    private var foregroundDarkColors = intArrayOf(Color.WHITE)

    @JvmStatic
    fun setResources(res: Resources?) {
        // Passing null clears resources, but colors loaded by an earlier call stay in place.
        resources = res
        if (res != null) {
            backgroundDark = res.getColor(R.color.profile_icon_background_grey_dark)
            backgroundLight = res.getColor(R.color.profile_icon_background_grey_light)
            foregroundDark = res.getColor(R.color.profile_icon_foreground_grey_dark)
            foregroundLight = res.getColor(R.color.profile_icon_foreground_grey_light)
            val bg_light = res.getIntArray(R.array.profile_icon_background_light)
            val bg_dark = res.getIntArray(R.array.profile_icon_background_dark)
            val fg_light = res.getIntArray(R.array.profile_icon_foreground_light)
            val fg_dark = res.getIntArray(R.array.profile_icon_foreground_dark)
            // A palette is replaced only when the light and dark arrays are both non-empty and the
            // same size, so one index fits both; e.g. 8 light and 7 dark colors keep the
            // single-color defaults.
            if (bg_light.size > 0 && bg_light.size == bg_dark.size) {
                backgroundLightColors = bg_light
                backgroundDarkColors = bg_dark
            }
            if (fg_light.size > 0 && fg_light.size == fg_dark.size) {
                foregroundLightColors = fg_light
                foregroundDarkColors = fg_dark
            }
        }
    }

    @JvmStatic
    fun getBackgroundColor(lightTheme: Boolean): Int {
        return if (lightTheme) backgroundLight else backgroundDark
    }

    @JvmStatic
    fun getForegroundColor(lightTheme: Boolean): Int {
        return if (lightTheme) foregroundLight else foregroundDark
    }

    @JvmStatic
    fun getBackground2Color(lightTheme: Boolean): Int {
        val res = resources
        if (res != null)
            return res.getColor(if (lightTheme) R.color.profile_icon_background_2_light else R.color.profile_icon_background_2_dark)
        return getBackgroundColor(lightTheme)
    }

    @JvmStatic
    fun getForeground2Color(lightTheme: Boolean): Int {
        val res = resources
        if (res != null)
            return res.getColor(if (lightTheme) R.color.profile_icon_foreground_2_light else R.color.profile_icon_foreground_2_dark)
        return getForegroundColor(lightTheme)
    }

    /**
     * Reads the same fields as getBackgroundColor, so both change together after setResources.
     */
    @JvmStatic
    fun getIconBackgroundColor(lightTheme: Boolean): Int {
        return if (lightTheme) backgroundLight else backgroundDark
    }

    @JvmStatic
    fun getIconForegroundColor(lightTheme: Boolean): Int {
        return if (lightTheme) foregroundLight else foregroundDark
    }

    private fun bucketForName(s: String?, range: Int): Int {
        var b = 0
        val bytes = StringHelper.getBytes(s)
        if (bytes != null)
            for (i in bytes.indices)
                b += bytes[i].toInt().toChar().code
        b %= range
        if (b < 0)
            b += range
        return b
    }
}
