package com.seldezo.ui.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A [LifecycleOwner] that is resumed on creation and stays so until [destroy] is called.
 */
class ViewModelLifecycleOwner : LifecycleOwner {

    /**
     * Must stay above init, since getLifecycle returns this field and would be null otherwise.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycle.currentState = Lifecycle.State.RESUMED
    }

    /**
     * Moves the [lifecycle] to the destroyed state.
     */
    fun destroy() {
        // Observers tied to this owner are removed once it is destroyed.
        lifecycle.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * The registry backing this owner.
     */
    override val lifecycle: LifecycleRegistry get() = lifecycleRegistry
}
