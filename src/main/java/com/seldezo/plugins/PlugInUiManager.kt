package com.seldezo.plugins

import android.content.Intent
import com.seldezo.core.SignInMode
import kotlinx.coroutines.flow.StateFlow

/**
 * Provides an interface for plugins to contribute a main button or custom activity (or both) on
 * the main screen.
 */
interface PlugInUiManager {

    /**
     * This is null when no custom activity is contributed. The button below is likewise nullable.
     */
    val intents : Array<Intent>?

    val activeItems : StateFlow<Set<SignInMode>>

    val button : PlugInUiButton?
}
