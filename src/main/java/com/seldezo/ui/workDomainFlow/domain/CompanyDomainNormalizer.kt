package com.seldezo.ui.workDomainFlow.domain

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository
import java.text.Normalizer
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Strips a company name down to lowercase letters and digits and checks it through the repository.
 * Returns `null` for an empty name.
 */
class CompanyDomainNormalizer @Inject constructor(
    private val repository: WorkDomainRepository,
) : (String) -> Flow<String?>? {
    override operator fun invoke(companyName: String): Flow<String?>? {
        // An empty name returns null without querying the repository.
        if (companyName.isEmpty()) return null
        val normalizedString = Normalizer
            .normalize(companyName, Normalizer.Form.NFD)
        // NFD splits accented letters into a base letter plus a combining mark, and the mark is
        // then stripped, e.g. "Café 2Go!" becomes "cafe2go".
        val resultString = Regex("(?i)[^0-9a-z]").replace(normalizedString, "")
        val likeEmail = resultString.lowercase()
        return repository.checkCompanyName(likeEmail)
    }
}
