/*
 * Exposes a settable, nullable HistoryItemListener for history rows to call.
 */
package com.seldezo.ui.history

interface HistoryItemHost {
    var callbacks: HistoryItemListener?
}
