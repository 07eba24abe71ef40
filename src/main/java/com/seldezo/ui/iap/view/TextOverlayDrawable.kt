/*
 * Draws a background drawable at the size of the bounds and lays text over it, scaled to fill a
 * box given as percentages of the bounds. Each draw renders the icon into a fresh bitmap, writes
 * the text onto that bitmap and then copies the bitmap to the target canvas. In cutout mode the
 * text paint clears pixels, so the text becomes transparent holes in the icon. Alpha, colour
 * filter and tint are stored in fields and also passed to the icon. The text paint is created on
 * the first draw with text from those fields, and later setters update it in place.
 */
package com.seldezo.ui.iap.view

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.graphics.drawable.toBitmap
import kotlin.math.min

/**
 * Start and end are multiplied by one hundredth of the bounds width, top and bottom by one
 * hundredth of the height. The box only has a positive size when start is less than end and top is
 * less than bottom.
 */
class TextOverlayDrawable(
    private val backgroundIcon: Drawable?,
    private val textStartPercent: Float,
    private val textEndPercent: Float,
    private val textTopPercent: Float,
    private val textBottomPercent: Float,
    private val cutoutText: Boolean = false
): Drawable() {
    /**
     * Null until the first draw that has text; setters use ?. and otherwise only record their
     * values for when the paint is created.
     */
    private var textPaint: TextPaint? = null
    private var overlayColorFilter: ColorFilter? = null
    private var tintColor: Int? = null
    private var tintColorList: ColorStateList? = null
    private var currentState: IntArray? = null

    private var text: CharSequence? = null

    private var alpha: Int = -1

    /**
     * In cutout mode the stored alpha is replaced by a fixed value.
     */
    private val paintAlpha: Int
        get() = if (cutoutText) {
            -2
        } else {
            alpha
        }

    /**
     * Cutout text gets no colour filter, because CLEAR mode removes pixels and ignores the source
     * colour.
     */
    private val paintColorFilter: ColorFilter?
        get() = if (cutoutText) {
            null
        } else {
            overlayColorFilter
        }

    private val paintColor: Int
        get() {
            val tintColor = this.tintColor
            val tintColorList = this.tintColorList

            // Precedence: cutout gives transparent, then a fixed tint, then the tint list resolved
            // against the last state seen (an empty array before any state change), and otherwise
            // white.
            return if (cutoutText) {
                Color.TRANSPARENT
            } else if (tintColor != null) {
                tintColor
            } else if (tintColorList != null) {
                tintColorList.getColorForState(currentState ?: intArrayOf(), tintColorList.defaultColor)
            } else {
                Color.WHITE
            }
        }

    fun getText(): CharSequence? {
        return text
    }

    override fun draw(canvas: Canvas) {
        // Without a background icon nothing is drawn, not even the text.
        if (backgroundIcon != null) {
            // A new bitmap of the bounds size is made on every draw, so cutout clearing affects
            // only this copy and never the target canvas.
            backgroundIcon.toBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)?.let { bitmap ->
                val bitmapCanvas = Canvas(bitmap)
                text?.let { text ->
                    drawTextFitted(text, bitmapCanvas, bounds.width(), bounds.height())
                }

                // Drawn with a null paint, so alpha and the filter reach the output only through
                // the icon and the text paint.
                canvas.drawBitmap(bitmap, bounds.left.toFloat(), bounds.top.toFloat(), null)
            }
        }
    }

    override fun getIntrinsicHeight(): Int {
        // Falls back to 0 on both axes when there is no icon.
        return backgroundIcon?.intrinsicHeight ?: 0
    }

    override fun getIntrinsicWidth(): Int {
        return backgroundIcon?.intrinsicWidth ?: 0
    }

    @Deprecated("")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Returning true makes the framework deliver state changes to onStateChange. onStateChange
     * keeps the state for the tint-list lookup and always reports a change so the drawable is
     * redrawn.
     */
    override fun isStateful(): Boolean {
        return true
    }

    override fun onStateChange(state: IntArray): Boolean {
        backgroundIcon?.run {
            this.state = state
        }
        currentState = state

        textPaint?.run {
            color = paintColor
        }
        super.onStateChange(state)
        return true
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        backgroundIcon?.run {
            this.alpha = alpha
        }
        textPaint?.run {
            this.alpha = paintAlpha
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        overlayColorFilter = colorFilter
        backgroundIcon?.run {
            this.colorFilter = colorFilter
        }
        textPaint?.run {
            this.colorFilter = paintColorFilter
        }
    }

    override fun setTint(tintColor: Int) {
        backgroundIcon?.run {
            setTint(tintColor)
        }
        this.tintColor = tintColor
        textPaint?.run {
            color = paintColor
        }
        super.setTint(tintColor)
    }

    override fun setTintList(tint: ColorStateList?) {
        backgroundIcon?.run {
            setTintList(tint)
        }
        this.tintColorList = tint
        // Clearing the fixed tint lets the new list take effect in paintColor, where a fixed tint
        // would otherwise win.
        this.tintColor = null
        textPaint?.run {
            color = paintColor
        }
        super.setTintList(tint)
    }

    fun setText(value: CharSequence?) {
        text = value
        // Requests a redraw so the new text is fitted on the next draw.
        invalidateSelf()
    }

    private fun drawTextFitted(text: CharSequence, canvas: Canvas, canvasWidth: Int, canvasHeight: Int) {
        val textStart = textStartPercent * (canvasWidth.toFloat() / 100f)
        val textTop = textTopPercent * (canvasHeight.toFloat() / 100f)

        // Reduces to the end minus start percentage of the width. With width 200, start 10 and end
        // 90, textStart is 20 and the box is 200 − 20 − (200 − 180) = 160 px wide; the height
        // works the same way with top and bottom.
        val widthRestriction = canvasWidth.toFloat() - textStart - (canvasWidth.toFloat() - textEndPercent * (canvasWidth.toFloat() / 100f))
        val heightRestriction = canvasHeight.toFloat() - textTop - (canvasHeight.toFloat() - textBottomPercent * (canvasHeight.toFloat() / 100f))

        val paint = textPaint ?: run {
            val p = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                isDither = true
                isAntiAlias = true
                alpha = paintAlpha
                colorFilter = paintColorFilter
                color = paintColor
                typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)

                if (cutoutText) {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }
            }
            textPaint = p

            p
        }

        // Reset to a fixed reference size before measuring, so the fit always starts from the same
        // size and does not compound across draws.
        paint.textSize = 10f

        val textString = text.toString()

        val textBounds = Rect()
        paint.getTextBounds(textString, 0, textString.length, textBounds)

        val widthRatio = widthRestriction / textBounds.width()
        val heightRatio = heightRestriction / textBounds.height()

        // The smaller ratio keeps both dimensions inside the box. Text measuring 50×8 at size 10
        // in a 160×40 box gives ratios 3.2 and 5, so the scale is 3.2.
        val additionalMultiplier = min(widthRatio, heightRatio)

        // The descent measured at size 10 is added to the reference size before scaling, giving
        // (10 + descent) × 3.2 in the example.
        paint.textSize = (paint.textSize + paint.fontMetrics.descent) * additionalMultiplier
        paint.textAlign = Paint.Align.CENTER

        paint.getTextBounds(textString, 0, textString.length, textBounds)

        // With centre alignment, x is the middle of the box (160 / 2 + 20 = 100 in the example).
        // The baseline sits half the measured text height below the vertical centre of the box.
        canvas.drawText(textString, 0, textString.length, widthRestriction / 2f + textStart,
            textBounds.height() / 2f + (heightRestriction / 2f) + textTop, paint)
    }
}
