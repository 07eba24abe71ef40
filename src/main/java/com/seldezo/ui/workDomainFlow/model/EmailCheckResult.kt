package com.seldezo.ui.workDomainFlow.model

/**
 * Result of checking an email address.
 */
enum class EmailCheckResult {
    OK,
    /**
     * Same name as ServerStatusCode.INVALID_EMAIL_RFC, which is code 704.
     */
    INVALID_EMAIL_RFC,
    GENERIC_ERROR,
    HAS_NETWORK,
    EMAIL_DOMAIN_IN_USE
}
