/*
 * Bundles a title, empty-state text and an optional add-button account type.
 */
package com.seldezo.ui

data class ContactsDlgViewState(
    val title: String,
    val emptyText: String,
    val addButtonType: AccountType?,
) {
    override fun toString() =
        "ContactsDlgScreenUsersViewState(title=$title, emptyText=$emptyText, addButtonType=$addButtonType)"
}
