/*
 * Checks an email string against a single case-insensitive pattern, which all instances share
 * through the companion object.
 */
package com.seldezo.ui.workDomainFlow.domain

import javax.inject.Inject

/**
 * Simple email check use-case.
 */
class EmailFormatValidator @Inject constructor() : (String) -> Boolean {
    override operator fun invoke(email: String): Boolean = emailRegex.matches(email)
    companion object {
        private val emailRegex = Regex(
            "(?i)^([A-Z0-9._%+()-]+@[A-Z0-9][A-Z0-9.-]*\\.[A-Z]{2,})\$"
        )
    }
}
