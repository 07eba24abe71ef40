/*
 * Draws a full-width bar on a Surface, tinted with AppTheme's action-bar color derived from the
 * current MaterialTheme colors. An optional close button sits at the trailing end. The callback
 * given at construction is passed unchanged to ThemeButtons.closeButton as its click handler.
 */
package com.seldezo.ui.introflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.components.ThemeButtons

class SurfaceContent(private val onClose: (() -> Unit)?) {
    @Composable
    fun renderSurface() {
        // The close button is shown only when a close handler is given
        Surface {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.actionBarColor(colors = MaterialTheme.colors)),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When onClose is null, the Row has no children and wraps to zero height, so the
                // tinted bar takes no visible space.
                onClose?.let { closeButton ->
                    ThemeButtons.closeButton(modifier = Modifier, onClick = closeButton)
                }
            }
        }
    }
}
