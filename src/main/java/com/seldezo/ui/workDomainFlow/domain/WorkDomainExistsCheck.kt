package com.seldezo.ui.workDomainFlow.domain

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Use-case to verify if email domain belongs to some company and registration flow should be shown.
 */
class WorkDomainExistsCheck @Inject constructor(
    private val repository: WorkDomainRepository,
) : (String) -> Flow<Boolean> {
    /**
     * Checks the email domain through the repository.
     *
     * @return `true` if this domain is verified and registration is possible.
     */
    override operator fun invoke(email: String): Flow<Boolean> = repository.checkEmailDomain(email)
}
