package com.seldezo.ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages

/**
 * Handles locked text decoration by adding a lock
 * icon and optionally a given info text below it.
 */
object LockedTextHelper {

    /**
     * Decorates a given text with a lock icon and
     * optionally an information text below it.
     *
     * @param view The [TextView] to use for icon sizing and
     *             text style.
     * @param text The given text to decorate as locked.
     * @param locked Set true if text is locked, false if unlocked.
     * @param info Optional text shown below the given text.
     */
    fun decorateText(view: TextView, text: CharSequence, locked: Boolean, info: CharSequence? = null): CharSequence {
        if (locked) {
            val icon = loadIcon(view, "ic_locked", true)
            if (icon != null) {
                val builder = SpannableStringBuilder()
                    .append(text)
                    .append("\u00a0x")
                // The span covers only that last character, so the icon replaces the "x".
                builder.setSpan(
                    ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE),
                    builder.length - 1,
                    builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                // If no info is given, only return the text and lock icon.
                info ?: return builder.subSequence(0, builder.length)

                // Add the info below the given text, in the default text color.
                return view.textColors?.let {
                    // Info gets the color the text's list gives for an empty state set, or 0 when
                    // none matches; with no textColors, plain newline-joined text is returned.
                    UiHelper.formatTitleWithSubtitle(
                        builder.subSequence(0, builder.length),
                        info,
                        "\n",
                        1.0f,
                        it.getColorForState(intArrayOf(0), 0)
                    )
                } ?: builder.append("\n").append(info).subSequence(0, builder.length)
            }
        } else if (info != null) {
            // The length given to subSequence below is text, newline and info, i.e. the whole
            // builder.
            return view.textColors?.let {
                // If info is non-null, create and return a text
                // of default color without lock icon, but with info.
                UiHelper.formatTitleWithSubtitle(
                    text,
                    info,
                    "\n",
                    1.0f,
                    it.getColorForState(intArrayOf(0), 0)
                )
            } ?: SpannableStringBuilder()
                .append(text)
                .append("\n")
                .append(info)
                .subSequence(0, text.length + 1 + info.length)
        }
        // Reached when unlocked without info, or when the icon fails to load, in which case info
        // is not added either.
        return text
    }

    /**
     * Helper function for adding a lock icon to a text.
     *
     * @param view The [TextView] to use for icon sizing.
     */
    @JvmStatic
    fun getLockIconFor(view: TextView): Drawable? =
        loadIcon(view, "ic_locked", false)

    /**
     * Helper function for adding a lock icon to a text.
     *
     * @param size The text size, in px, to use for icon sizing.
     * @param colors A [ColorStateList] to use for the icon tint.
     */
    @JvmStatic
    fun getLockIconForSize(size: Int, colors: ColorStateList?): Drawable? =
        buildIcon(size, colors, "ic_locked", false)

    private fun loadIcon(view: TextView, drawableId: String, adjustTop: Boolean): Drawable? =
        buildIcon(view.textSize.toInt(), view.textColors, drawableId, adjustTop)

    private fun buildIcon(
        size: Int,
        colors: ColorStateList?,
        drawableId: String,
        adjustTop: Boolean
    ): Drawable? {
        // Returns null when the image can't be loaded, and callers then add no icon.
        val lock = ThemedImages.loadOptimizedIcon(
            drawableId,
            ImageColorScheme.WHITE,
            size
        ) ?: return null
        colors?.let { DrawableCompat.setTintList(lock, it) }
        // A quarter of the width is padded on each side, e.g. a 24px wide icon gets 6px per side
        // and bounds 36px wide.
        val hInset = lock.intrinsicWidth / 4
        // A negative bottom inset of a twelfth of the height, e.g. -2 for 24px, keeps the icon's
        // full height while its bounds shrink to 22px.
        val vInset = if (adjustTop) -(lock.intrinsicHeight / 12) else 0
        InsetDrawable(lock, hInset, 0, hInset, vInset).apply {
            // ImageSpan sizes itself from these bounds, so they must be set before the drawable is
            // used.
            setBounds(0, 0, hInset * 2 + lock.intrinsicWidth, lock.intrinsicHeight + vInset)
            return this
        }
    }
}
