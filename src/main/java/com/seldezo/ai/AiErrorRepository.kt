package com.seldezo.ai

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Repository for storing and retrieving AI error information.
 *
 * This repository maintains the current error state as a StateFlow that can be observed by
 * multiple subscribers. When an error occurs, the error is stored here. When
 * the error is cleared, the stored value becomes null.
 */
@Singleton
class AiErrorRepository @Inject constructor() {
    /**
     * Starts as null, so a new subscriber first sees no error.
     */
    private val errorState = MutableStateFlow<AiError?>(null)
    /**
     * Read-only view, so state changes only through setError.
     */
    private val errorFlow = errorState.asStateFlow()

    /**
     * Returns a StateFlow of optional error information. When an error occurs, the flow emits
     * the associated error. When the error is cleared, the flow emits null.
     */
    fun getErrorFlow(): StateFlow<AiError?> = errorFlow

    /**
     * Sets the error.
     *
     * @param error The error to set, or null to clear the error.
     */
    fun setError(error: AiError?) {
        // StateFlow drops a value equal to the current one, so an identical AiError (same message
        // and ts) emits nothing. Only the latest value is kept; slow collectors can miss earlier
        // errors.
        errorState.value = error
    }
}
