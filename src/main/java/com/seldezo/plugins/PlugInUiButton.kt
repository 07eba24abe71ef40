package com.seldezo.plugins

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/**
 * Provides an interface for plugins to contribute a main button on the main screen.
 */
interface PlugInUiButton {

    fun isVisible(): Boolean

    fun isEnabled(): Boolean

    fun getLabel(): String?

    /**
     * This emits active-state changes, while isActive exposes the current value without
     * collecting.
     */
    fun getActiveFlow(): Flow<Boolean>

    fun isActive(): Boolean

    fun click(activity: Activity)

    fun stop()
}
