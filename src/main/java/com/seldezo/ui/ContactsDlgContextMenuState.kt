/*
 * Describes a contact context menu; no parent item means top level.
 */
package com.seldezo.ui

data class ContactsDlgContextMenuState(
    val items: List<ContactMenuAction>,
    val parentListItem: ContactListItem?,
    val position: Int
) {
    val isTopLevel: Boolean = parentListItem == null
}
