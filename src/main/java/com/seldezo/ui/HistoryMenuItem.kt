package com.seldezo.ui

import com.seldezo.R

/**
 * Entries of a history message's menu that the contact menu has no entry for. Pinning, unpinning
 * and deleting use ContactMenuAction's PinMessage, UnpinMessage, DeleteMessage and DeleteAll.
 */
sealed class HistoryMenuItem(menuId: Int, textKey: String, image: String) :
    ActionListItem(menuId, textKey, null, image) {

    object Copy : HistoryMenuItem(R.id.menu_copy_message, "menu_copy_message", "ic_copy")

    object Save : HistoryMenuItem(R.id.menu_save_message, "menu_save", "ic_save")

    object Share : HistoryMenuItem(R.id.menu_share_message, "menu_share", "ic_share")

    object ViewDetails : HistoryMenuItem(R.id.menu_recents_open_location, "menu_open_location", "ic_info")

    object OpenLink : HistoryMenuItem(R.id.menu_open_link, "menu_open_browser", "ic_open_in_new")

    object OpenMap : HistoryMenuItem(R.id.menu_navigate_to_location, "menu_open_maps", "ic_open_in_map")

    object OpenFile : HistoryMenuItem(R.id.menu_open_file, "menu_open_image", "ic_image")
}
