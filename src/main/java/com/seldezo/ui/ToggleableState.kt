/*
 * Contract for something shown, hidden or reset that exposes its active state as a flow.
 */
package com.seldezo.ui

import kotlinx.coroutines.flow.StateFlow

interface ToggleableState {
    fun show()
    fun hide()
    fun reset()

    val isActive: Boolean
    val stateFlow: StateFlow<Boolean>
    val isExpanded: Boolean
}
