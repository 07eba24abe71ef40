/*
 * Declares the data operations behind the work domain sign-up flow. It covers email domain checks,
 * network lookup, trial creation and verification, and company name checks. Each returns a Flow
 * that callers collect for the result.
 */
package com.seldezo.ui.workDomainFlow.data

import com.seldezo.ui.workDomainFlow.model.EmailCheckResult
import com.seldezo.ui.workDomainFlow.model.TrialData
import com.seldezo.ui.workDomainFlow.model.WorkSignUpResult
import kotlinx.coroutines.flow.Flow

interface WorkDomainRepository {
    fun checkEmailDomain(email: String): Flow<Boolean>

    /**
     * checkDomainTrial defaults to null, so callers may leave it out.
     */
    fun hasNetworkAssociated(
        email: String,
        checkDomainTrial: Boolean? = null
    ): Flow<EmailCheckResult>

    fun createTrial(
        trialData: TrialData,
        backendAnalyticsSource: String,
        locale: String
    ): Flow<WorkSignUpResult>

    fun verifyTrial(
        trialData: TrialData,
        backendAnalyticsSource: String,
        locale: String
    ): Flow<WorkSignUpResult>

    fun checkCompanyName(companyName: String): Flow<String?>
}
