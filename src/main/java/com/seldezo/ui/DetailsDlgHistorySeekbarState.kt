package com.seldezo.ui

/**
 * A data class describing the state of the history seekbar in the details dialog.
 */
data class DetailsDlgHistorySeekbarState(

    // Visible or not.
    val visible: Boolean,

    val text: String,

    // Progress of the history seekbar.
    val progress: Int,

    val messageId: String?,

    // Selected or not
    val selected: Boolean
)
