package com.seldezo.plugins

import kotlinx.coroutines.flow.StateFlow

/**
 * Provides an interface for plugins to listen to the toolbar.
 */
interface PlugInToolbar {

    /**
     * A StateFlow always has a value, so new collectors immediately receive the current state.
     */
    val toolbarState : StateFlow<Int>
}
