package com.seldezo.platform

import com.seldezo.di.BackgroundScope
import com.seldezo.di.MainDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles the start of SCO connection which might require a retry in special
 * circumstances.
 */
class ScoController @Inject constructor(
    @BackgroundScope private val backgroundScope: CoroutineScope,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) {
    /**
     * Calls [startSco] and if it returns false it forces [stopSco] and then calls
     * [startSco] once more. If that fails, calls [failure] on main thread.
     *
     * [startSco] and [stopSco] are called in the background scope.
     */
    fun startSco(
        startSco: () -> Boolean,
        stopSco: () -> Unit,
        failure: () -> Unit
    ) {
        // Start, stop and the second start run one after another in a single background coroutine.
        // Only failure switches to the main dispatcher.
        backgroundScope.launch {
            if (!startSco()) {
                stopSco()
                // There are at most two start attempts. If the second one succeeds, failure is
                // never called.
                if (!startSco()) {
                    withContext(mainDispatcher) {
                        failure()
                    }
                }
            }
        }
    }
}
