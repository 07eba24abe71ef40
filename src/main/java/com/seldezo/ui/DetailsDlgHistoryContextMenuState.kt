package com.seldezo.ui

/**
 * State holder for showing the history item context menu.
 *
 * @param titleText the parent item title. Optional.
 * @param timestamp the parent item timestamp.
 * @param items the menu items.
 * @param parentItem the history item the menu belongs to. Optional.
 */
data class DetailsDlgHistoryContextMenuState(
    val titleText: String?,
    val timestamp: Long,
    val items: List<ContactMenuAction>,
    val parentItem: HistoryListItem?,
) {
    /** Returns true if the header should not be shown. */
    val isHeaderHidden: Boolean = parentItem == null || titleText == null
}
