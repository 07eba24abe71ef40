/*
 * Bundles the account, sign-in analytics context and workflow state, any of them null.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.core.analytics.SignInContext

class WorkflowContext(
    val account: Account?,
    val analyticsContext: SignInContext?,
    val workflow: WorkflowState?
)
