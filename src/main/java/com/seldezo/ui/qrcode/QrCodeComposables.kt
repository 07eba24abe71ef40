package com.seldezo.ui.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.Dialog
import com.seldezo.core.ServiceLocator

/**
 * Compose form of the QR codes that QRCodeDisplayActivity draws with [QrCodeRenderer].
 */
object QrCodeComposables {
    /**
     * Draws [data] as a QR code filling the smaller side of the given space. Nothing is drawn when
     * there is no data or it can't be encoded. With [allowZoom] a tap shows the code enlarged in a
     * dialog; with [allowCopy] a long press copies the data to the clipboard. [addLogo] puts the
     * app icon in the middle of the code.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun QrCode(
        modifier: Modifier = Modifier,
        data: String?,
        isDarkTheme: Boolean = !MaterialTheme.colors.isLight,
        addLogo: Boolean = false,
        allowZoom: Boolean = false,
        allowCopy: Boolean = false,
    ) {
        val context = LocalContext.current
        val clipboard = LocalClipboardManager.current
        var zoomed by remember { mutableStateOf(false) }
        BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
            val sizePx = with(LocalDensity.current) { minOf(maxWidth, maxHeight).roundToPx() }
            val bitmap = remember(data, sizePx, isDarkTheme, addLogo) {
                render(context, data, sizePx, isDarkTheme, addLogo)
            }
            if (bitmap != null) {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .combinedClickable(
                            enabled = allowZoom || allowCopy,
                            onClick = { if (allowZoom) zoomed = true },
                            onLongClick = if (allowCopy && data != null) {
                                { clipboard.setText(AnnotatedString(data)) }
                            } else {
                                null
                            },
                        ),
                )
            }
        }
        if (zoomed) {
            Dialog(onDismissRequest = { zoomed = false }) {
                QrCode(
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                    data = data,
                    isDarkTheme = isDarkTheme,
                    addLogo = addLogo,
                    allowCopy = allowCopy,
                )
            }
        }
    }

    /**
     * The code colour follows the theme as in QRCodeDisplayActivity: black for a dark theme, white
     * for a light one, on a transparent background.
     */
    private fun render(context: Context, data: String?, size: Int, isDarkTheme: Boolean, addLogo: Boolean): Bitmap? {
        if (data.isNullOrEmpty() || size <= 0) {
            return null
        }
        val color = if (isDarkTheme) Color.BLACK else Color.WHITE
        val logo = if (addLogo) context.packageManager.getApplicationIcon(context.applicationInfo) else null
        return try {
            QrCodeRenderer.render(data, size, logo, color, 0)
        } catch (e: Throwable) {
            ServiceLocator.logger.logError("(QR) Could not encode barcode", e)
            null
        }
    }
}

/** The same composable as [QrCodeComposables.QrCode]. */
@Composable
fun QrCode(
    modifier: Modifier = Modifier,
    data: String?,
    isDarkTheme: Boolean = !MaterialTheme.colors.isLight,
    addLogo: Boolean = false,
    allowZoom: Boolean = false,
    allowCopy: Boolean = false,
) = QrCodeComposables.QrCode(modifier, data, isDarkTheme, addLogo, allowZoom, allowCopy)
