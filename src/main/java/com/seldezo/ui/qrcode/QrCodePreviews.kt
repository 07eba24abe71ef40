/*
 * Defines composable lambdas that call QrCodeComposables.QrCode with fixed sizes, data and flags
 * for dark theme and logo. Each of the three QrCode calls has a matching lambda that passes it as
 * the content of a Material Surface.
 */
package com.seldezo.ui.qrcode

import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object QrCodePreviews {
    /**
     * Dark theme with the logo flag set, at 256 dp.
     */
    val plainPreview = @Composable {
        QrCodeComposables.QrCode(modifier = Modifier.size(256.dp), data = "", isDarkTheme = true, addLogo = true)
    }

    val plainSurfacePreview = @Composable {
        Surface(content = plainPreview)
    }

    /**
     * Same flags as plainPreview, but with non-empty data and a smaller 156 dp size.
     */
    val logoPreview = @Composable {
        QrCodeComposables.QrCode(modifier = Modifier.size(156.dp), data = "abcdefgh", isDarkTheme = true, addLogo = true)
    }

    val logoSurfacePreview = @Composable {
        Surface(content = logoPreview)
    }

    /**
     * Light theme without a logo, at the largest size used here.
     */
    val emptyPreview = @Composable {
        QrCodeComposables.QrCode(modifier = Modifier.size(320.dp), data = "", isDarkTheme = false, addLogo = false)
    }

    val emptySurfacePreview = @Composable {
        Surface(content = emptyPreview)
    }
}
