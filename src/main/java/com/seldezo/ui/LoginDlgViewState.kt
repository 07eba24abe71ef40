/*
 * Holds the login dialog's three button-visibility flags and a nested bundle of localized title,
 * button descriptions and empty-list text.
 */
package com.seldezo.ui

/** View state of the login dialog. */
data class LoginDlgViewState(
    val showAddButton: Boolean,
    val showQrButton: Boolean,
    val showDeleteButton: Boolean,
    val localization: Localization
) {

    data class Localization(
        val title: String,
        val addButtonContentDescription: String,
        val qrButtonContentDescription: String,
        val emptyText: String
    )
}
