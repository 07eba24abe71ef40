package com.seldezo.plugins

import kotlinx.coroutines.flow.Flow

/**
 * Provides an interface for plugins to listen to the talk screen.
 */
interface PlugInTalkScreen {

    /**
     * Events are typed as Any, so collectors must check each value's type.
     */
    val events : Flow<Any?>
}
