/*
 * Declares what a plug-in tooltip exposes: title, message, visibility flow, optional tap action
 * and stop.
 */
package com.seldezo.plugins

import kotlinx.coroutines.flow.Flow

interface PlugInUiTooltip {

    val isDismissible : Boolean

    val visibleFlow : Flow<Boolean>

    val message : String

    val title : String

    val tapAction : (() -> Unit)?

    fun stop()
}
