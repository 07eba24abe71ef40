/*
 * Contract to open a URL in a custom tab with event callbacks, read the current URL, and cancel.
 */
package com.seldezo.customtabs

import android.app.Activity

interface CustomTabs {
    fun getUrl(): String?
    fun open(url: String, activity: Activity, events: CustomTabsEvents?)
    fun cancel()
    companion object {
        const val TAG = "(CUSTOM TABS)"
    }
}
