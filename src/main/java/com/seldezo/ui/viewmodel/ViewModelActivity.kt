package com.seldezo.ui.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Implemented by a screen that's attached to a [ViewModel].
 */
interface ViewModelActivity {

    /**
     * Get the identifier for the [ViewModel] that this screen is attached to.
     */
    val viewModelId: Int

    /**
     * Get the [ViewModel] for this screen.
     */
    val viewModel: ViewModel
}
