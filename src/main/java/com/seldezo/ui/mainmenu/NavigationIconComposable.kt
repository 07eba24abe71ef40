/*
 * Draws a back arrow tinted with the theme's enabled primary text colour; the auto-mirrored vector
 * flips in right-to-left layouts.
 */
package com.seldezo.ui.mainmenu

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

import com.seldezo.ui.theme.AppTheme

internal object NavigationIconComposable {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "",
            tint = AppTheme.textPrimaryEnabled(MaterialTheme.colors)
        )
    }
}
