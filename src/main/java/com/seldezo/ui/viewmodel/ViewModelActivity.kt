package com.seldezo.ui.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Implemented by a screen that's attached to a [ViewModel].
 */
interface ViewModelActivity {

    /**
     * Get the [ViewModel] for this screen, or null when none could be created.
     */
    val viewModel: ViewModel?
}
