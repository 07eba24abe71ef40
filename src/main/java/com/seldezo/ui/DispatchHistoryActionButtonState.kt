/*
 * Holds a dispatch history action button's label and visibility.
 */
package com.seldezo.ui

data class DispatchHistoryActionButtonState(
    val text: String,
    val shown: Boolean
)
