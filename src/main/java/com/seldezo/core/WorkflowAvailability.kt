/*
 * Decides once, at construction, whether a workflow needs the shift check; only anonymous accounts
 * on an active shift are exempt.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.config.Config
import com.seldezo.core.shareddevices.Shifts

class WorkflowAvailability(
    activeAccount: Account,
    config: Config,
    shifts: Shifts?,
    val workflowType: AuthState
) {
    val isRequiresShiftCheck: Boolean = if (workflowType is AuthState.AccountSession) {
        !workflowType.account.isAnonymous || shifts?.isShiftActive != true
    } else {
        // Here exemption also needs an Anonymous workflow and the shift-check setting on.
        workflowType !is AuthState.Anonymous ||
            !activeAccount.isAnonymous ||
            !config.shiftCheckSetting.value ||
            shifts?.isShiftActive != true
    }
}
