package com.seldezo.ui

/**
 * Header of the recents tab: its text and whether the tab's add button is shown.
 */
data class RecentsViewState(
    val text: String,
    val isAlert: Boolean
)
