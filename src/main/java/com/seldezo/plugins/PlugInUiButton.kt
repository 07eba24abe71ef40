package com.seldezo.plugins

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/**
 * Provides an interface for plugins to contribute a main button on the main screen.
 */
interface PlugInUiButton {

    val isVisible : Boolean

    val isEnabled : Boolean

    val label : String

    /**
     * This emits active-state changes, while isActive exposes the current value without
     * collecting.
     */
    val activeFlow : Flow<Boolean>

    val isActive : Boolean

    fun click(activity: Activity)

    fun stop()
}
