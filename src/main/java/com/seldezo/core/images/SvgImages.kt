/*
 * Turns SVGs from resources or raw bytes into bitmaps or wrapped drawables, recolouring filled
 * shapes as Sharp walks them. Both bitmap loaders hand a parsed Sharp to renderBitmap. It attaches
 * a ColorizingListener and takes one drawable for the plain image. When a blur colour is set, it
 * takes a second drawable with blurred fills. It then sizes a bitmap and draws the blur layer
 * under the plain one. Only resource bitmaps go through the shared BitmapCache, where a failed
 * render is stored as one shared placeholder that callers receive as null.
 */
package com.seldezo.core.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import com.pixplicity.sharp.OnSvgElementListener
import com.pixplicity.sharp.Sharp
import com.pixplicity.sharp.SharpDrawable
import kotlin.math.max

class SvgImages {

    /**
     * Recolours filled paints during the walk and writes the drawing's size into rectBoundsOut
     * when the walk ends. A colour field of 0 means "keep the element's own colour" for that case.
     */
    class ColorizingListener(
        var color: Int = 0,
        var orangeColor: Int = 0,
        var greenColor: Int = 0,
        var blueColor: Int = 0,
        var greyColor: Int = 0,
        var redColor: Int = 0,
        var alpha: Int,
        var blur: Float,
        private var rectBoundsOut: RectF?
    ) : OnSvgElementListener {
        override fun <T : Any> onSvgElement(
            id: String?,
            element: T,
            elementBounds: RectF?,
            canvas: Canvas,
            canvasBounds: RectF?,
            paint: Paint?
        ): T {
            // Only fill paints are touched; strokes and null paints keep their colour and mask
            // filter.
            if (paint != null && paint.style == Paint.Style.FILL) {
                // A blur of 0.01 or less counts as none. The filter is assigned on every fill
                // paint, so the paint ends up with this listener's filter or with none.
                val filter = if (blur > 0.01f) BlurMaskFilter(blur, BlurMaskFilter.Blur.OUTER) else null
                val originalColor = paint.color
                // ushr keeps the alpha byte unsigned, giving 0..255 even for opaque colours whose
                // Int is negative.
                val originalAlpha = (originalColor ushr 24)
                val targetColor = if (filter == null) {
                    if (id == null) {
                        if (color != 0) scaleAlpha(color, originalAlpha) else originalColor
                    } else {
                        // Prefixes are tried top to bottom, and the first one whose colour is
                        // nonzero wins. An id whose prefix colour is 0, or that has no listed
                        // prefix, gets the general colour. The exception is an id starting with
                        // "perm", which keeps its original colour.
                        when {
                            orangeColor != 0 && id.startsWith(ORANGE_PREFIX) -> scaleAlpha(orangeColor, originalAlpha)
                            greenColor != 0 && id.startsWith(GREEN_PREFIX) -> scaleAlpha(greenColor, originalAlpha)
                            blueColor != 0 && id.startsWith(BLUE_PREFIX) -> scaleAlpha(blueColor, originalAlpha)
                            greyColor != 0 && id.startsWith(GREY_PREFIX) -> scaleAlpha(greyColor, originalAlpha)
                            redColor != 0 && id.startsWith(RED_PREFIX) -> scaleAlpha(redColor, originalAlpha)
                            !id.startsWith(PERM_PREFIX) -> if (color != 0) scaleAlpha(color, originalAlpha) else originalColor
                            else -> originalColor
                        }
                    }
                } else {
                    // In a blur pass the per-id colours are ignored, and the general colour (or
                    // the element's own) is forced to alpha 0xFF whatever the element's opacity.
                    withAlpha(if (color != 0) color else originalColor, 0xFF)
                }
                // The listener-wide alpha scales the result last; renderBitmap always passes 0xFF,
                // which leaves it unchanged.
                paint.color = scaleAlpha(targetColor, alpha)
                paint.maskFilter = filter
            }
            return element
        }

        override fun onSvgStart(canvas: Canvas, bounds: RectF?) {
        }

        override fun <T : Any> onSvgElementDrawn(id: String?, element: T, canvas: Canvas, paint: Paint?) {
        }

        override fun onSvgEnd(canvas: Canvas, bounds: RectF?) {
            if (bounds != null) {
                // Only width and height are copied, with the origin set to 0,0; renderBitmap reads
                // them to size its bitmap.
                rectBoundsOut?.set(0f, 0f, bounds.width(), bounds.height())
            }
        }

        fun clearBounds() {
            rectBoundsOut = null
        }

        /**
         * Scales the colour's alpha by opacity out of 255 using integer division. For example,
         * alpha 128 with opacity 128 gives 128*128/255 = 64, while opacity 255 leaves the alpha as
         * it was.
         */
        private fun scaleAlpha(color: Int, opacity: Int): Int {
            val colorAlpha = color ushr 24
            val alpha = colorAlpha * opacity / 0xFF
            return (alpha shl 24) or (color and 0x00FFFFFF)
        }

        /**
         * Replaces the alpha byte outright instead of scaling it.
         */
        private fun withAlpha(color: Int, alpha: Int): Int {
            return (alpha shl 24) or (color and 0x00FFFFFF)
        }
    }

    companion object {
        private const val ORANGE_PREFIX = "ora"
        private const val GREEN_PREFIX = "gre"
        private const val BLUE_PREFIX = "blu"
        private const val GREY_PREFIX = "gre"
        private const val RED_PREFIX = "red"
        private const val PERM_PREFIX = "perm"

        /**
         * Holds resource bitmaps only; loadBitmapFromBytes never reads or writes it.
         */
        private val cache = BitmapCache()
        /**
         * Volatile so that readers who skip the lock still see a value published inside
         * createPlaceholder's synchronized block.
         */
        @Volatile
        private var placeholderBitmap: Bitmap? = null

        fun createListener(
            color: Int,
            orangeColor: Int,
            greenColor: Int,
            blueColor: Int,
            greyColor: Int,
            redColor: Int,
            alpha: Int,
            blur: Float,
            rectBoundsOut: RectF
        ): ColorizingListener {
            return ColorizingListener(color, orangeColor, greenColor, blueColor, greyColor, redColor, alpha, blur, rectBoundsOut)
        }

        fun prepareView(view: View) {
            SharpDrawable.prepareView(view)
        }

        /**
         * Also drops stored placeholders, so resources that failed to render are tried again on
         * their next load.
         */
        fun clearCache() {
            cache.clear()
        }

        private fun decodeUtf8(data: ByteArray): String? =
            try {
                data.toString(Charsets.UTF_8)
            } catch (_: Throwable) {
                null
            }

        fun loadBitmapFromResource(
            color: Int,
            orangeColor: Int,
            greenColor: Int,
            blueColor: Int,
            greyColor: Int,
            redColor: Int,
            blurColor: Int,
            blurSize: Float,
            size: Int,
            context: Context,
            resId: Int
        ): Bitmap? {
            // Resource id 0 returns null without touching the cache.
            if (resId == 0) return null
            var bitmap = cache.getBitmap(resId, color, blurColor, blurSize, size)
            if (bitmap == null) {
                // Load and render failures both become the placeholder. It is cached like a real
                // bitmap, so the resource is not loaded again until clearCache.
                bitmap = renderBitmap(
                    color,
                    orangeColor,
                    greenColor,
                    blueColor,
                    greyColor,
                    redColor,
                    blurColor,
                    blurSize,
                    size,
                    context,
                    loadSharpResource(context, resId)
                ) ?: createPlaceholder()
                cache.putBitmap(resId, color, blurColor, blurSize, size, bitmap)
            }
            // The placeholder is turned into null here, both on the first failure and on later
            // cache hits.
            return if (bitmap == placeholderBitmap) null else bitmap
        }

        /**
         * Parses and renders on every call with no caching; unparsable data gives null.
         */
        fun loadBitmapFromBytes(
            color: Int,
            orangeColor: Int,
            greenColor: Int,
            blueColor: Int,
            greyColor: Int,
            redColor: Int,
            blurColor: Int,
            blurSize: Float,
            size: Int,
            context: Context,
            data: ByteArray
        ): Bitmap? =
            renderBitmap(
                color,
                orangeColor,
                greenColor,
                blueColor,
                greyColor,
                redColor,
                blurColor,
                blurSize,
                size,
                context,
                parseSharp(data)
            )

        private fun renderBitmap(
            color: Int,
            orangeColor: Int,
            greenColor: Int,
            blueColor: Int,
            greyColor: Int,
            redColor: Int,
            blurColor: Int,
            blurSize: Float,
            size: Int,
            context: Context,
            svg: Sharp?
        ): Bitmap? {
            val sharp = svg ?: return null
            val bounds = RectF()
            // Starts with no blur and full alpha, so the first drawable is the plain recoloured
            // image; the listener's onSvgEnd fills bounds.
            val listener = createListener(color, orangeColor, greenColor, blueColor, greyColor, redColor, 0xFF, 0f, bounds)
            sharp.setOnElementListener(listener)
            val svgDrawable = sharp.drawable ?: return null
            var blurredDrawable: SharpDrawable? = null
            // The listener is changed only after the plain drawable exists. It is then asked for a
            // second drawable whose fills all use the opaque blur colour with an outer blur of
            // blurSize. A blurColor of 0, or a blurSize of 0.01 or less, skips this layer.
            if (blurColor != 0 && blurSize > 0.01f) {
                listener.color = blurColor
                listener.blur = blurSize
                blurredDrawable = sharp.drawable
            }
            val svgWidth = bounds.width()
            val svgHeight = bounds.height()
            val width: Int
            val height: Int
            // With a positive size, the longer SVG side is scaled to size and the other side keeps
            // the aspect ratio, so a 24 x 12 SVG at size 48 gives 48 x 24. Empty bounds give a
            // size x size bitmap.
            if (size > 0) {
                if (svgWidth > 0f && svgHeight > 0f) {
                    val outerSize = max(svgWidth, svgHeight)
                    width = (svgWidth * size.toFloat() / outerSize).toInt()
                    height = (svgHeight * size.toFloat() / outerSize).toInt()
                } else {
                    width = size
                    height = size
                }
            } else {
                // With size 0 or less, SVG units are treated as dp and converted to pixels, so 24
                // x 24 at density 2.0 gives 48 x 48.
                val dm = context.resources.displayMetrics
                width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, svgWidth, dm).toInt()
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, svgHeight, dm).toInt()
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The blur layer is drawn first so that the plain image sits on top of it.
            if (blurredDrawable != null) {
                blurredDrawable.setBounds(0, 0, width, height)
                blurredDrawable.draw(canvas)
            }
            svgDrawable.setBounds(0, 0, width, height)
            svgDrawable.draw(canvas)
            // Detaches the bitmap from the canvas before returning it.
            canvas.setBitmap(null)
            return bitmap
        }

        fun createDataDrawable(
            color: Int,
            orangeColor: Int,
            greenColor: Int,
            blueColor: Int,
            greyColor: Int,
            redColor: Int,
            blurColor: Int,
            blurSize: Float,
            size: Int,
            context: Context,
            data: ByteArray,
            optimized: Boolean
        ): Drawable {
            // Never returns null; unlike createResourceDrawable there is no early exit.
            return DrawableCompat.wrap(SvgDrawable(color, orangeColor, greenColor, blueColor, greyColor, redColor,
                blurColor, blurSize, size, optimized, context, data))
        }

        fun createResourceDrawable(
            color: Int,
            orangeColor: Int,
            greenColor: Int,
            blueColor: Int,
            greyColor: Int,
            redColor: Int,
            blurColor: Int,
            blurSize: Float,
            size: Int,
            context: Context,
            resId: Int,
            optimized: Boolean
        ): Drawable? {
            // Resource id 0 means no image and yields null instead of a wrapped drawable.
            if (resId == 0) return null
            return DrawableCompat.wrap(SvgDrawable(color, orangeColor, greenColor, blueColor, greyColor, redColor,
                blurColor, blurSize, size, optimized, context, resId))
        }

        fun loadSharpResource(context: Context, resId: Int): Sharp? {
            if (resId == 0) return null
            // Any Throwable from Sharp, for example from a bad resource id or malformed SVG,
            // becomes null.
            return try {
                Sharp.loadResource(context.resources, resId)
            } catch (e: Throwable) {
                null
            }
        }

        fun parseSharp(data: ByteArray): Sharp? =
            try {
                // The bytes are decoded as UTF-8 first, and any Throwable from decoding or parsing
                // makes the result null.
                Sharp.loadString(decodeUtf8(data))
            } catch (e: Throwable) {
                null
            }

        // Shared 1x1 bitmap cached in place of images that failed to render
        private fun createPlaceholder(): Bitmap? {
            // Once the placeholder exists, it is returned without taking the lock.
            var bitmap = placeholderBitmap
            if (bitmap == null) {
                // The bitmap is allocated before the lock is taken, so racing threads may each
                // build one. Only the first one stored is ever returned.
                val newBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                // The lock is the cache object itself, not the map BitmapCache locks internally,
                // so it does not hold up cache reads. Checking again here keeps a single
                // placeholder.
                synchronized(cache) {
                    if (placeholderBitmap == null) {
                        placeholderBitmap = newBitmap
                        bitmap = newBitmap
                    } else {
                        bitmap = placeholderBitmap
                    }
                }
            }
            return bitmap
        }
    }
}
