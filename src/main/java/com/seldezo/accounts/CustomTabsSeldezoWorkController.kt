package com.seldezo.accounts

import com.seldezo.core.analytics.SignInContext

/**
 * open reports its outcome through SeldezoWorkFlowEvents; onFailure takes the same error pair.
 */
interface CustomTabsSeldezoWorkController {
    val isActive: Boolean
    var signInContext: SignInContext?

    fun reset()
    fun openUrl(url: String)
    fun open(
        url: String,
        events: SeldezoWorkFlowEvents,
        signInContext: SignInContext? = null,
    )
    fun cancel()
    fun onFailure(
        error: AccountErrorType,
        errorInfo: String? = null,
    )
}
