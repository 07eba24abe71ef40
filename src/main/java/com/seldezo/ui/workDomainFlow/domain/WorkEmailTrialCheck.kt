package com.seldezo.ui.workDomainFlow.domain

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository
import com.seldezo.ui.workDomainFlow.model.EmailCheckResult
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Use-case to check whether the email is already associated with a work network.
 */
class WorkEmailTrialCheck @Inject constructor(
    private val repository: WorkDomainRepository,
) : (String, Boolean) -> Flow<EmailCheckResult> {
    /**
     * Checks the email through the repository.
     *
     * @return [EmailCheckResult]
     */
    override operator fun invoke(email: String, checkDomainTrial: Boolean): Flow<EmailCheckResult> {
        // The repository flow is returned unchanged. The email is not validated or normalized
        // here, so any format check has to happen before this call.
        return repository.hasNetworkAssociated(email, checkDomainTrial)
    }
}
