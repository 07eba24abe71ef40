package com.seldezo.ui.theme.components.model

import androidx.compose.ui.graphics.Color

/**
 * Data model for the call-to-action button displayed at the bottom of an action panel.
 *
 * @param label The text label for the button
 * @param labelColor Optional custom color for the button label
 * @param backgroundColor Optional custom background color for the button
 * @param enabled Whether the button is enabled
 * @param onClick Callback invoked when the button is clicked
 */
data class ActionPanelCta(
    val label: String,
    val labelColor: Color? = null,
    val backgroundColor: Color? = null,
    val enabled: Boolean = true,
    val onClick: () -> Unit
)
