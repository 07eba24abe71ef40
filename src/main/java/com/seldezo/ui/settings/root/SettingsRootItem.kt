/*
 * Immutable model for one settings-root row: its id, text, optional intent, highlight flag and
 * icon.
 */
package com.seldezo.ui.settings.root

import android.content.Intent

data class SettingsRootItem(
    val itemId: Int,
    val title: String,
    val summary: String,
    val action: Intent?,
    val isHighlighted: Boolean,
    val icon: String? = null,
)
