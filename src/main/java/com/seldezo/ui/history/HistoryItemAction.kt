/*
 * Enumerates the two history item actions, NONE and DELETE.
 */
package com.seldezo.ui.history

@Suppress("EnumNaming")
enum class HistoryItemAction {
    NONE, DELETE
}
