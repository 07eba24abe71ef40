package com.seldezo.ui.settings.root

import android.content.Intent

/**
 * A null intent marks an item with nothing to open. Icon defaults to none.
 */
internal data class SettingsRootItem(
    val id: Int,
    val title: String,
    val description: String,
    val intent: Intent?,
    val hightlighted: Boolean,
    val icon: String? = null,
)
