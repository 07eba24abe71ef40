/*
 * Immutable snapshot of the contacts dialog list, with its selection, index and display flags.
 */
package com.seldezo.ui

data class ContactsDlgListViewState(
    val items: List<ContactListItem>,
    val selectedItem: ContactListItem?,
    val selectedItemIndex: Int,
    val resetScroll: Boolean,
    val showEmptyText: Boolean
)
