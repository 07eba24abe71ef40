package com.seldezo.ui.workDomainFlow.model

/** Status of a domain's eligibility for a work domain. */
enum class EligibilityStatus {
    /**
     * Ordinals follow declaration order, so add new values at the end to keep existing ordinals.
     */
    ELIGIBLE,
    HAS_NETWORK_ASSOCIATED,
    DOMAIN_ACTIVE_TRIAL,
    NOT_ELIGIBLE
}
