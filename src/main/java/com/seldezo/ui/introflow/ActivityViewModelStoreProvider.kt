/*
 * Returns the host activity's ViewModelStore on each call, and requireActivity throws if the
 * fragment is detached.
 */
package com.seldezo.ui.introflow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {

    operator override fun invoke() = fragment.requireActivity().viewModelStore
}
