package com.seldezo.plugins

import android.view.Menu

/**
 * Regroups multiple interfaces for the purpose of initializing and managing plugins.
 *
 * Inherits: [PlugInHelper], [PlugInToolbar], [PlugInContactsList], [PlugInTalkScreen],
 * [PlugInMessages], [PlugInUiManager]
 */
interface PluginRegistry : PlugInHelper, PlugInToolbar, PlugInContactsList, PlugInTalkScreen,
                            PlugInMessages, PlugInUiManager {

    fun start()
    fun stop()
    fun reset()

    fun register(plugin: PlugIn)
    fun whenReady(onComplete: () -> Unit)

    /** The main screen came to the foreground: the plug-ins' active UI items are gathered again. */
    fun onUiShown()

    fun createMenu(menu: Menu)
    /**
     * The return value reports whether the selection was handled.
     */
    fun onMenuItemSelected(itemId: Int): Boolean

    /**
     * This returns null when no registered plugin matches clazz.
     */
    fun <T> getPlugin(clazz: Class<T>) : T?
}
