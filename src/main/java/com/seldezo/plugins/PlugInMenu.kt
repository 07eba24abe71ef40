/*
 * Optional menu hooks; by default nothing is added and no item is handled.
 */
package com.seldezo.plugins

import android.view.Menu

interface PlugInMenu {

    fun onPrepareMenu(menu: Menu) {
    }

    fun onMenuItemSelected(itemId: Int): Boolean {
        return false
    }
}
