/*
 * Sealed set of workflow kinds read by WorkflowState; SignedInAccountType and ProfileUpdateType
 * extend AccountBoundType, so checks against it match them too, while ActiveAccountType allows a
 * null account.
 */
package com.seldezo.core

import com.seldezo.accounts.Account

sealed class WorkflowType {
    open class AccountBoundType(
        val account: Account
    ) : WorkflowType()

    class SignedInAccountType(
        account: Account
    ) : AccountBoundType(account)

    class ActiveAccountType(
        val account: Account?
    ) : WorkflowType()

    class ProfileUpdateType(
        val onProfileUpdate: (() -> Unit)?,
        account: Account
    ) : AccountBoundType(account)

    data object Emergency : WorkflowType()

    data object Standard : WorkflowType()
}
