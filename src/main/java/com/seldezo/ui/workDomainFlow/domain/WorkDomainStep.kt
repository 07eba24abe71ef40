package com.seldezo.ui.workDomainFlow.domain

/**
 * This model identifies the possible screens inside Work Domain flow.
 */
enum class WorkDomainStep {

    /**
     * First screen, focused on collecting the email address.
     */
    EMAIL,

    UPSELL,

    SIGN_UP_NAME,

    SIGN_UP_NETWORK,

    FINISH,

    OLD_SIGNUP,

    BACK,

    SIGN_UP_SURVEY,

    INVITE_REQUIRED_ACTIVE_TRIAL,

    INVITE_REQUIRED_JOIN_TEAM,
}
