/*
 * As a view's accessibility delegate, it lets the default event initialization run only while the
 * given HistoryPlayer is not playing. The flag is checked again on every event.
 */
package com.seldezo.platform.history

import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.seldezo.history.HistoryPlayer

class HistoryAccessibilityDelegate(private val player: HistoryPlayer): View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        if (player.isPlaying) {
            // Accessibility events are suppressed while the player is playing
            return
        }
        super.onInitializeAccessibilityEvent(host, event)
    }

}
