/*
 * Returns the host activity's default ViewModel factory when invoked, and requireActivity throws
 * if the fragment is not attached.
 */
package com.seldezo.ui.introflow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    operator override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
