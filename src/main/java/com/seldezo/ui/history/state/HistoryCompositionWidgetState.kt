/*
 * Composer hint plus talk button state; talk is enabled unless the state is DISABLED.
 */
package com.seldezo.ui.history.state

import com.seldezo.history.HistorySyncState

data class HistoryCompositionWidgetState(val hint: String, val talkButtonState: HistorySyncState) {
    val isTalkEnabled: Boolean = talkButtonState != HistorySyncState.DISABLED
}
