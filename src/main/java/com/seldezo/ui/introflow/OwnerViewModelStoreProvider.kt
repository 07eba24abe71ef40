/*
 * Returns the ViewModelStore of whatever owner the producer yields, and it calls the producer
 * again on every invocation.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    operator override fun invoke() = ownerProducer().viewModelStore
}
