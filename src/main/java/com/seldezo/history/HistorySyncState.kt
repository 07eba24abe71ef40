/*
 * States a history sync can be in, disabled included.
 */
package com.seldezo.history

enum class HistorySyncState {
    SENDING, IDLE, CONNECTING, RECEIVING, DISABLED
}
