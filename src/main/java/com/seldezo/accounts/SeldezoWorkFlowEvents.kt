package com.seldezo.accounts

/**
 * Callback events for [CustomTabsSeldezoWorkController.open].
 */
interface SeldezoWorkFlowEvents {

    /**
     * onSuccess takes no arguments; only failures carry details, as an error type.
     */
    fun onSuccess()

    /**
     * @param error  The error type.
     * @param errorInfo  Optional. Additional error details.
     */
    fun onFailure(error: AccountErrorType, errorInfo: String? = null)
}
