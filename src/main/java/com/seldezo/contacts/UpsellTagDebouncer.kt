package com.seldezo.contacts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * Debounces the upsell tag data flow.
 */
class UpsellTagDebouncer(private val manager: UpsellTagManager) {

    var scope: CoroutineScope? = null

    /**
     * Remove active upsell tag subscribers and stop the scope.
     */
    fun cancel() {
        scope?.cancel()
        scope = null
    }

    /**
     * Collect the tags using the provided [callback] debounced by the provided [debounceMillis].
     */
    fun collectDebounced(debounceMillis: Long, callback: (Set<String>) -> Unit) {
        // Cancels any earlier collection so that only the latest callback receives tags.
        scope?.cancel()
        scope = CoroutineScope(Dispatchers.Main).also { scope ->
            scope.launch {
                // A value reaches the callback only after debounceMillis pass with no newer value,
                // and the callback runs on the main thread.
                manager.tags.debounce(debounceMillis).collect {
                    callback(it.orEmpty())
                }
            }
        }
    }
}
