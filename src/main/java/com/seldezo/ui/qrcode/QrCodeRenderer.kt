/*
 * Turns a string into a QR code bitmap with ZXing and can place a logo in its center. render calls
 * encode to get a bit matrix and crops it to the rectangle around its set bits. It then copies
 * that area pixel by pixel into an ARGB bitmap. When a logo is given, encode uses a higher
 * error-correction level, and drawLogo cuts a rounded hole in the middle of the bitmap and draws
 * the scaled logo inside it.
 */
package com.seldezo.ui.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlin.jvm.JvmStatic
import kotlin.math.min

/**
 * This is an object for rendering QRCode data into an image.
 */
object QrCodeRenderer {
    /**
     * Passed as the MARGIN hint, so ZXing adds no quiet-zone modules around the symbol.
     */
    const val DEFAULT_MARGIN = 0
    private val format = BarcodeFormat.QR_CODE

    /**
     * The logo is scaled to fit within this fraction of each bitmap side.
     */
    private const val LOGO_SCALE = 0.24f

    /**
     * Corner radius as a fraction of the shorter side of the padded logo box.
     */
    private const val CORNER_RATIO = 0.17f

    /**
     * Padding around the logo as a fraction of the cropped width, e.g. width 300 gives 9 px.
     */
    private const val PADDING_RATIO = 0.03f

    /**
     * Level H is used when a logo will cover the center, M otherwise. ZXing fits whole modules
     * into size by size and may leave extra space, which render crops away.
     */
    private fun encode(data: String, size: Int, useLogo: Boolean): BitMatrix {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to (if (useLogo) ErrorCorrectionLevel.H else ErrorCorrectionLevel.M),
            EncodeHintType.MARGIN to DEFAULT_MARGIN
        )

        return MultiFormatWriter().encode(data, format, size, size, hints)
    }

    /**
     * Renders the QR code.
     * @param data The data to encode into the image.
     * @param size The size of the final image.
     * @param logo A drawable of a logo to place in the image.
     * @param qrCodeColor Color used to draw the QR code.
     * @param qrCodeBackgroundColor Background color for the QR code.
     * @return A bitmap of the rendered QR code.
     */
    @JvmStatic
    fun render(data: String, size: Int, logo: Drawable?, qrCodeColor: Int, qrCodeBackgroundColor: Int): Bitmap {
        val matrix = encode(data, size, logo != null)
        // Holds left, top, width and height of the area with set bits. The bitmap therefore covers
        // only that area and can be smaller than the requested size.
        val rect = matrix.enclosingRectangle
        val leftOffset = rect[0]
        val topOffset = rect[1]
        val width = rect[2]
        val height = rect[3]
        val logoPadding = width * PADDING_RATIO
        val pixels = IntArray(width * height)

        // Fills the array row by row: index i * width + j takes the matrix bit at (j + left, i +
        // top).
        for (i in 0 until height) {
            val offset = i * width
            for (j in 0 until width) {
                pixels[offset + j] = if (matrix.get(j + leftOffset, i + topOffset)) qrCodeColor else qrCodeBackgroundColor
            }
        }

        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)

        if (logo != null) {
            drawLogo(result, logo, logoPadding, qrCodeBackgroundColor)
        }

        return result
    }

    /**
     * Example: for a 250 px bitmap and a 100x50 logo, the limit is 60 px per side. That gives
     * scaleX 0.6 and scaleY 1.2.
     */
    private fun drawLogo(qrCodeBmp: Bitmap , logoDrawable: Drawable, logoPadding: Float, qrCodeBackgroundColor: Int) {
        val maxLogoWidth = (qrCodeBmp.width * LOGO_SCALE).toFloat()
        val maxLogoHeight = (qrCodeBmp.height * LOGO_SCALE).toFloat()
        val scaleX: Float = maxLogoWidth / logoDrawable.intrinsicWidth.toFloat()
        val scaleY: Float = maxLogoHeight / logoDrawable.intrinsicHeight.toFloat()
        // Taking the smaller scale keeps the aspect ratio, so the logo above becomes 60x30.
        val scale: Float = min(scaleX, scaleY)
        val resizedLogoWidth = (logoDrawable.intrinsicWidth * scale).toInt()
        val resizedLogoHeight = (logoDrawable.intrinsicHeight * scale).toInt()
        val logoBmp = Bitmap.createBitmap(resizedLogoWidth, resizedLogoHeight, Bitmap.Config.ARGB_8888)
        val logoCanvas = Canvas(logoBmp)

        // Bounds cover the whole logo bitmap, so the drawable is stretched to fill it.
        logoDrawable.setBounds(0, 0, logoCanvas.width, logoCanvas.height)
        logoDrawable.draw(logoCanvas)

        val middleX = (qrCodeBmp.width - resizedLogoWidth) / 2.0f
        val middleY = (qrCodeBmp.height - resizedLogoHeight) / 2.0f
        val canvas = Canvas(qrCodeBmp)
        // The box extends logoPadding beyond the logo on every side, which is why its origin below
        // is shifted by logoPadding.
        val logoWidth = (logoPadding * 2) + resizedLogoWidth
        val logoHeight = (logoPadding * 2) + resizedLogoHeight
        val roundRectRadius = min(logoWidth, logoHeight) * CORNER_RATIO

        // The hole is cleared first and the logo drawn after it, because reversing the order would
        // erase the logo.
        drawRoundedBackground(canvas, middleX - logoPadding, middleY - logoPadding, logoWidth, logoHeight, roundRectRadius)

        canvas.drawBitmap(logoBmp, middleX, middleY, null)
    }

    /**
     * CLEAR mode makes every covered pixel fully transparent, and anti-aliasing softens the
     * rounded edges.
     */
    private fun drawRoundedBackground(canvas: Canvas, x: Float, y: Float, width: Float, height: Float, cornerRadius: Float) {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRoundRect(RectF(x, y, x + width, y + height), cornerRadius, cornerRadius, paint)
    }
}
