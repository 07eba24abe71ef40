/*
 * Reads the lightTheme boolean attribute from a context's theme.
 */
package com.seldezo.util

import android.content.Context
import android.content.res.TypedArray
import com.seldezo.core.R

object ThemeUtils {
    @JvmStatic
    fun hasLightTheme(context: Context): Boolean {
        var attributes: TypedArray? = null
        try {
            attributes = context.obtainStyledAttributes(intArrayOf(R.attr.lightTheme))
            // Returns false when the theme doesn't set the attribute or a RuntimeException occurs;
            // the TypedArray is recycled on every path.
            return attributes.getBoolean(0, false)
        } catch (t: RuntimeException) {
        } finally {
            attributes?.recycle()
        }
        return false
    }
}

/**
 * Whether this context's theme is a light one, as [ThemeUtils.hasLightTheme] tells.
 */
fun Context.hasLightTheme(): Boolean = ThemeUtils.hasLightTheme(this)
