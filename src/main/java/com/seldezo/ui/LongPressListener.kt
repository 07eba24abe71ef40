/*
 * Gesture listener for one history row. On a long press it fetches the row's adapter item and,
 * only for a history list item, gives haptic feedback and passes the item and the screen's pin
 * check to the view model. It then marks the gesture consumed and clears the seek bar's pressed
 * state.
 */
package com.seldezo.ui

import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent

internal class LongPressListener(val position: Int, val screen: HistoryDetailsScreen) : GestureDetector.SimpleOnGestureListener() {
    override fun onLongPress(e: MotionEvent) {
        val listView = screen.historyListView
        // A negative position or a missing list view ends the press with no effect.
        if (position < 0 || listView == null) {
            return
        }
        val adapter: ListAdapter? = UiUtils.toListAdapter(listView)
        val listItemObject: Any? = adapter?.getItem(position)
        val listItem = listItemObject as? HistoryListItem
        if (listItem != null) {
            screen.historyListView?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            val viewModel = screen.viewModel
            val message = listItem.getHistoryItem()
            val clsCanPin = screen.canPin(message)
            viewModel.onItemLongClick(listItem, clsCanPin)
            screen.gestureConsumed = true
            screen.seekBar?.isSelected = false
            screen.seekBar?.isPressed = false
        }
    }
}
