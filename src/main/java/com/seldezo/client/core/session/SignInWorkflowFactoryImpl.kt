/*
 * Builds a new WorkflowState for each requested type from the injected customizations and shifts.
 * The accounts' lastAccount is read at call time, so each workflow gets whichever account is last
 * at that moment.
 */
package com.seldezo.client.core.session

import com.seldezo.accounts.Accounts
import com.seldezo.core.Customizations
import com.seldezo.core.session.SignInWorkflowFactory
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.core.WorkflowState
import com.seldezo.core.WorkflowType
import javax.inject.Inject

class SignInWorkflowFactoryImpl @Inject constructor(
    private val accounts: Accounts,
    private val customizations: Customizations,
    private val shifts: Shifts
) : SignInWorkflowFactory {
    override fun createWorkflow(type: WorkflowType) = WorkflowState(
        accounts.lastAccount,
        customizations,
        shifts,
        type
    )
}
