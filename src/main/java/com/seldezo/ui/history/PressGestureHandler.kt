/*
 * Handles one press: pressed becomes true and onPress runs, then after release or cancellation
 * pressed becomes false and onRelease runs.
 */
package com.seldezo.ui.history

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class PressGestureHandler(
    private val onPress: () -> Unit,
    private val onRelease: () -> Unit,
    private val pressed: MutableState<Boolean>,
) {

    suspend fun PressGestureScope.create(offset: Offset) {
        pressed.value = true
        onPress()
        tryAwaitRelease()
        pressed.value = false
        onRelease()
    }

}
