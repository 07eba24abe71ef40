/*
 * Text and positive-button callback for a link-sent dialog.
 */
package com.seldezo.ui.introflow.model

data class LinkSentDialogData(
    val title: String,
    val message: String,
    val positiveButtonText: String,
    val positiveButtonAction: () -> Unit,
)
