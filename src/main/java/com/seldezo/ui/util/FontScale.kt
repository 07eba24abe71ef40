package com.seldezo.ui.util

import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import com.seldezo.core.ServiceLocator
import kotlin.math.abs

class FontScale {

    companion object {

        private const val defaultScaleLimit = 2f

        /**
         * Setup this application's scale factor.
         *
         * [Float] The font scale factor applied to [context].
         */
        @JvmStatic
        fun applyFontScale(context: Context): Float {
            // The shared Configuration object is changed in place, so this scale stays on it even
            // before updateConfiguration runs.
            val configuration = context.resources.configuration
            val fontScale = getFontScale(context)
            configuration.fontScale = fontScale

            // A fresh DisplayMetrics is filled by copying, so the resources' own metrics are not
            // edited directly.
            with(DisplayMetrics()) {
                setTo(context.resources.displayMetrics)
                // Sizes in sp follow scaledDensity, so text scales with the combined factor, e.g.
                // density 2.0 × scale 1.38 = 2.76.
                scaledDensity = density * fontScale
                context.resources.updateConfiguration(configuration, this)
            }
            return fontScale
        }

        /**
         * Get the font scale factor, this consists of both the user's preference setting and
         * the application's percentage adjustment.
         */
        @JvmStatic
        fun getFontScale(context: Context): Float =
            ((ServiceLocator.configuration.intSetting1.value ?: 0) / 100f + 1f) *
                Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE, 1f)

        /**
         * Determines whether the font scale factor has been changed to a value
         * different from that provided to this function.
         *
         * @param context The context to check.
         * @param currentScale The font scale to compare with.
         * @return `true` if the given value differs significantly from the current one.
         */
        @JvmStatic
        fun isFontScaleChanged(context: Context, currentScale: Float): Boolean =
            abs(currentScale - getFontScale(context)) >= 0.001f

        /**
         * Determines whether the configured font scale factor is greater than the given limit.
         *
         * @param context The context to check.
         * @param scaleLimit The highest permitted font scale, or null to use the default limit.
         */
        @JvmStatic
        fun exceedsScaleLimit(context: Context, scaleLimit: Float? = null): Boolean =
            getFontScale(context) > (scaleLimit ?: defaultScaleLimit)
    }
}
