package com.seldezo.ui.viewmodel

/**
 * Events that a [ViewModelEnvironment] forwards to a view model.
 */
interface ViewModelEvents {

    /**
     * Fired when the view models should activate.
     */
    fun onActivate() {
    }

    /**
     * Fired when the view models should deactivate.
     */
    fun onDeactivate() {
    }
}
