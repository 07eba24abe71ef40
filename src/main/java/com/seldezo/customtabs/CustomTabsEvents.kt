/*
 * Listener for a tab's load, error and close; onClosed does nothing by default.
 */
package com.seldezo.customtabs

interface CustomTabsEvents {
    fun onLoaded(url: String)
    fun onError(url: String, error: CustomTabsError)
    fun onClosed(url: String) {
    }
}
