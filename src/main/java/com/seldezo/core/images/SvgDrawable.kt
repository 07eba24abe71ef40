/*
 * Wraps an SVG, given as raw bytes or a resource id, in a Drawable that either renders it once
 * into a bitmap or keeps a parsed Sharp document and rebuilds a vector drawable whose element
 * colors a listener rewrites. The constructors store the colors and sizing, and init calls
 * updateDrawable, which builds the inner drawable, measures the intrinsic size and hands the
 * result to the wrapper through setDrawable. setAlpha and setColors change the stored state and
 * call updateDrawable again. The sharpFailed and bitmapFailed flags stop every later load attempt
 * once loading fails. Most overrides forward to the inner drawable, and while it is null they do
 * nothing or return a neutral value.
 */
package com.seldezo.core.images

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat
import com.pixplicity.sharp.Sharp

/**
 * A [Drawable] that represents a SVG.
 */
class SvgDrawable private constructor(
    color: Int,
    orangeColor: Int,
    greenColor: Int,
    blueColor: Int,
    greyColor: Int,
    redColor: Int,
    blurColor: Int,
    blurSize: Float,
    size: Int,
    allowBitmapCache: Boolean,
    context: Context,
    data: ByteArray?,
    resId: Int
) : DrawableWrapperCompat(null) {

    /**
     * Loads from SVG bytes; resId is passed as 0, so toString prints no resource.
     */
    constructor(
        color: Int,
        orangeColor: Int,
        greenColor: Int,
        blueColor: Int,
        greyColor: Int,
        redColor: Int,
        blurColor: Int,
        blurSize: Float,
        size: Int,
        allowBitmapCache: Boolean,
        context: Context,
        data: ByteArray
    ) : this(
        color, orangeColor, greenColor, blueColor, greyColor, redColor,
        blurColor, blurSize, size, allowBitmapCache, context, data, 0
    )

    /**
     * Loads from a resource id; data is null, which makes updateDrawable use the resource loaders
     * in both modes.
     */
    constructor(
        color: Int,
        orangeColor: Int,
        greenColor: Int,
        blueColor: Int,
        greyColor: Int,
        redColor: Int,
        blurColor: Int,
        blurSize: Float,
        size: Int,
        allowBitmapCache: Boolean,
        context: Context,
        resId: Int
    ) : this(
        color, orangeColor, greenColor, blueColor, greyColor, redColor,
        blurColor, blurSize, size, allowBitmapCache, context, null, resId
    )

    /**
     * The color fields are mutable so setColors can replace them, and each rebuild passes them to
     * the loaders or copies them into the element listener.
     */
    private var color = color
    private var orangeColor = orangeColor
    private var greenColor = greenColor
    private var blueColor = blueColor
    private var greyColor = greyColor
    private var redColor = redColor
    private var blurColor = blurColor
    private var blurSize = blurSize

    /**
     * Kept here rather than read back from the inner drawable, so it survives rebuilds and is
     * reapplied to each new bitmap or listener.
     */
    private var alpha: Int = 255

    val allowBitmapCache = allowBitmapCache
    private val context = context
    private val data = data
    private val resId = resId
    val size = size

    /**
     * Parsed once in vector mode and reused by every later rebuild.
     */
    private var sharp: Sharp? = null
    /**
     * Non-null means the first vector build has already measured the intrinsic size, so later
     * builds only refresh its colors and re-render.
     */
    private var elementListener: SvgImages.ColorizingListener? = null
    private var stateSet: IntArray? = null
    private var intrinsicWidth: Int = 0
    private var intrinsicHeight: Int = 0
    /**
     * Once either flag is set, updateDrawable returns at once and the drawable stays null for
     * good.
     */
    private var sharpFailed = false
    private var bitmapFailed = false
    private var drawable: Drawable? = null

    init {
        updateDrawable()
        // Repeats the bounds for the failure path, where no size was measured and the bounds
        // become 0 by 0.
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    private fun updateDrawable() {
        if (sharpFailed || bitmapFailed) return
        if (allowBitmapCache) {
            // The bitmap is built only while drawable is null, so an alpha change just reaches the
            // alpha line below, while setColors clears drawable to force a reload.
            if (drawable == null) {
                val bitmap = if (data != null)
                    SvgImages.loadBitmapFromBytes(color, orangeColor, greenColor, blueColor, greyColor, redColor, blurColor, blurSize, size, context, data)
                else
                    SvgImages.loadBitmapFromResource(color, orangeColor, greenColor, blueColor, greyColor, redColor, blurColor, blurSize, size, context, resId)
                if (bitmap == null) {
                    bitmapFailed = true
                    return
                }
                intrinsicWidth = bitmap.width
                intrinsicHeight = bitmap.height
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                drawable = BitmapDrawable(context.resources, bitmap)
                // setBounds above ran before drawable was assigned, so onBoundsChange had nothing
                // to forward to and the new bitmap drawable needs the bounds copied here.
                drawable!!.bounds = bounds
                setDrawable(drawable)
            }
            drawable?.alpha = alpha
        } else {
            if (sharp == null) {
                sharp = if (data != null)
                    SvgImages.parseSharp(data)
                else
                    SvgImages.loadSharpResource(context, resId)
                if (sharp == null) {
                    sharpFailed = true
                    return
                }
            }
            var d: Drawable? = null
            var bd: Drawable? = null
            if (elementListener == null) {
                val rect = RectF()
                // Rendering through this listener fills rect with the extent of the drawn
                // elements, which is measured below; alpha is applied after creation because
                // createListener receives 255.
                elementListener = SvgImages.createListener(color, orangeColor, greenColor, blueColor, greyColor, redColor, 255, 0f, rect).apply {
                    alpha = this@SvgDrawable.alpha
                }
                sharp?.setOnElementListener(elementListener)
                d = sharp?.drawable
                elementListener?.clearBounds()
                // A null rendering counts as a parse failure, and the listener is dropped along
                // with it.
                if (d == null) {
                    sharpFailed = true
                    elementListener = null
                    return
                }
                val w = rect.width()
                val h = rect.height()
                // With a fixed size the longer side is scaled to size: w 48, h 24, size 96 gives
                // maxSize 48, a width of 96 and a height of 48; a zero extent gives 0 by 0 instead
                // of a division by zero.
                if (size > 0) {
                    val maxSize = w.coerceAtLeast(h)
                    intrinsicWidth = if (maxSize > 0f) (w * size / maxSize).toInt() else 0
                    intrinsicHeight = if (maxSize > 0f) (h * size / maxSize).toInt() else 0
                } else {
                    // Without a fixed size the measured extent is taken as dp, so 48 by 24 at
                    // density 2 becomes 96 by 48 pixels.
                    val displayMetrics = context.resources.displayMetrics
                    intrinsicWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, displayMetrics).toInt()
                    intrinsicHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, displayMetrics).toInt()
                }
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            } else {
                // An earlier blur pass may have left blurColor and blurSize in the listener, so
                // the plain pass resets color, blur and alpha before rendering again.
                elementListener?.color = color
                elementListener?.orangeColor = orangeColor
                elementListener?.greenColor = greenColor
                elementListener?.blueColor = blueColor
                elementListener?.greyColor = greyColor
                elementListener?.redColor = redColor
                elementListener?.blur = 0f
                elementListener?.alpha = alpha
                d = sharp?.drawable
            }
            // A blurColor of 0 means no blur layer; otherwise a second rendering replaces the main
            // color with blurColor and applies blurSize.
            if (blurColor != 0) {
                elementListener?.color = blurColor
                elementListener?.blur = blurSize
                elementListener?.alpha = alpha
                bd = sharp?.drawable
            }
            // The blurred copy is layered on top of the plain rendering
            if (bd != null)
                d = LayerDrawable(arrayOf(d, bd))
            drawable = d
            // A newly built drawable has empty bounds, so the current bounds are copied onto it.
            drawable?.bounds = bounds
            setDrawable(drawable)
        }
    }

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    override fun getAlpha(): Int {
        return alpha
    }

    /**
     * This override and the guarded setters below return neutral values or do nothing until an
     * inner drawable exists, and after a load failure they keep doing so.
     */
    override fun getChangingConfigurations(): Int {
        if (drawable == null) return 0
        return super.getChangingConfigurations()
    }

    /**
     * Returns this wrapper while nothing has loaded.
     */
    override fun getCurrent(): Drawable {
        return drawable?.current ?: this
    }

    override fun getIntrinsicHeight(): Int {
        return intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return intrinsicWidth
    }

    override fun getMinimumHeight(): Int {
        return drawable?.minimumHeight ?: 0
    }

    override fun getMinimumWidth(): Int {
        return drawable?.minimumWidth ?: 0
    }

    override fun getOpacity(): Int {
        return drawable?.opacity ?: 0
    }

    override fun getPadding(padding: Rect): Boolean {
        return drawable?.getPadding(padding) ?: false
    }

    /**
     * Returns the last state passed to setState even when no drawable took it.
     */
    override fun getState(): IntArray {
        return stateSet ?: intArrayOf()
    }

    override fun getTransparentRegion(): Region? {
        return drawable?.transparentRegion
    }

    override fun isAutoMirrored(): Boolean {
        if (drawable == null) return false
        return super.isAutoMirrored()
    }

    override fun isStateful(): Boolean {
        return drawable?.isStateful ?: false
    }

    override fun jumpToCurrentState() {
        drawable?.jumpToCurrentState()
    }

    /**
     * Runs on every setBounds call and keeps the inner drawable the same size as this wrapper.
     */
    public override fun onBoundsChange(bounds: Rect) {
        drawable?.let {
            it.bounds = bounds
        }
    }

    public override fun onLevelChange(level: Int): Boolean {
        return drawable?.setLevel(level) ?: false
    }

    /**
     * Ignored until loading succeeds; an unchanged value returns early because each change
     * rebuilds, and in vector mode that re-renders the whole SVG.
     */
    override fun setAlpha(alpha: Int) {
        if (drawable == null) return
        if (this.alpha == alpha) return
        this.alpha = alpha
        updateDrawable()
    }

    override fun setAutoMirrored(mirrored: Boolean) {
        if (drawable == null) return
        super.setAutoMirrored(mirrored)
    }

    override fun setChangingConfigurations(configs: Int) {
        if (drawable == null) return
        super.setChangingConfigurations(configs)
    }

    override fun setColorFilter(color: Int, mode: PorterDuff.Mode) {
        if (drawable == null) return
        super.setColorFilter(color, mode)
    }

    override fun setDither(dither: Boolean) {
        if (drawable == null) return
        super.setDither(dither)
    }

    override fun setHotspot(x: Float, y: Float) {
        if (drawable == null) return
        super.setHotspot(x, y)
    }

    override fun setHotspotBounds(left: Int, top: Int, right: Int, bottom: Int) {
        if (drawable == null) return
        super.setHotspotBounds(left, top, right, bottom)
    }

    override fun setState(stateSet: IntArray): Boolean {
        // Stored even with no inner drawable, so getState still reports it.
        this.stateSet = stateSet
        return drawable?.setState(stateSet) ?: false
    }

    override fun setTint(tint: Int) {
        if (drawable == null) return
        super.setTint(tint)
    }

    override fun setTintList(tint: ColorStateList?) {
        if (drawable == null) return
        super.setTintList(tint)
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        if (drawable == null) return
        super.setTintMode(tintMode)
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        return drawable?.setVisible(visible, restart) ?: false
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SvgDrawable")
        // Adds the resource id for resource-based instances and the bitmap in bitmap mode.
        if (resId != 0) sb.append(" resource ").append(resId)
        val bmp = drawable
        if (bmp is BitmapDrawable) sb.append(" bitmap ").append(bmp.bitmap)
        return sb.toString()
    }

    /**
     * Changes colors and rebuilds the drawable if it has already been created.
     *
     * @param blurColor The blur color, or 0 if no blur layer should be added.
     */
    fun setColors(color: Int, orangeColor: Int, greenColor: Int, blueColor: Int, greyColor: Int, redColor: Int, blurColor: Int) {
        // Returns early on unchanged colors so no reload or re-render happens.
        if (this.color == color && this.orangeColor == orangeColor && this.greenColor == greenColor &&
            this.blueColor == blueColor && this.greyColor == greyColor && this.redColor == redColor &&
            this.blurColor == blurColor) return
        this.color = color
        this.orangeColor = orangeColor
        this.greenColor = greenColor
        this.blueColor = blueColor
        this.greyColor = greyColor
        this.redColor = redColor
        this.blurColor = blurColor
        // The new colors are stored even when nothing is built or loading failed; after a failure
        // they never take effect because updateDrawable returns at once.
        if (sharpFailed || bitmapFailed || drawable == null) return
        // Clearing drawable forces a new bitmap in bitmap mode; in vector mode the parsed document
        // and listener are reused and only the rendering is replaced.
        drawable = null
        updateDrawable()
    }
}
