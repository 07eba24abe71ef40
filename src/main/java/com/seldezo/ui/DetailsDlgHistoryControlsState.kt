package com.seldezo.ui

import com.seldezo.ui.history.HistoryItemAction

/**
 * State of the history controls in the details dialog.
 *
 * @param editMode Current edit mode of the history
 * @param showStartDelete True if the Start Deleting button should be shown
 * @param enableStartDelete True if the Start Deleting button should be enabled, otherwise disabled
 * @param startDeleteContentDescription Content description for the Start Deleting button
 * @param enableFinishDelete True if the Finish Deleting button should be enabled, otherwise
 * disabled
 * @param finishDeleteText String to display in the Finish Deleting button
 * @param finishDeleteContentDescription Content description for the Finish Deleting button
 * @param cancelDeleteText String to display in the Cancel Deleting button
 * @param cancelDeleteContentDescription Content description for the Cancel Deleting button
 * @param showControls True if the controls should be shown, otherwise no controls should be shown
 */
data class DetailsDlgHistoryControlsState(
    val editMode: HistoryItemAction,
    val showStartDelete: Boolean,
    val enableStartDelete: Boolean,
    val startDeleteContentDescription: String?,
    val enableFinishDelete: Boolean,
    val finishDeleteText: String?,
    val finishDeleteContentDescription: String?,
    val cancelDeleteText: String?,
    val cancelDeleteContentDescription: String?,
    val showControls: Boolean
)
