/*
 * Closed set of link invite outcomes: the private constructor lets only the nested types extend
 * it, so a when over a result can be exhaustive. Success carries the created link, Error carries a
 * message, and the objects are singletons with no payload.
 */
package com.seldezo.ui.linkinvitecoworkers.model

/**
 * Result of a link invite request.
 */
sealed class LinkInviteResult private constructor() {
    /**
     * Invite link created
     */
    data class Success(val link: String) : LinkInviteResult() {
        companion object {
            const val version: Int = 0
        }
    }

    data object NetworkFull : LinkInviteResult() {
        const val version: Int = 0
    }

    data object OnlyTrialNetworks : LinkInviteResult() {
        const val version: Int = 0
    }

    data object OnlyNetworkOwner : LinkInviteResult() {
        const val version: Int = 0
    }

    data object InviteCodeCreationFailure : LinkInviteResult() {
        const val version: Int = 0
    }

    /**
     * Failure described by [message]
     */
    data class Error(val message: String) : LinkInviteResult() {
        companion object {
            const val version: Int = 0
        }
    }

    data object UnknownError : LinkInviteResult() {
        const val version: Int = 0
    }

    /**
     * As a data object it has one instance, and its toString prints just its name, which keeps
     * logged results readable.
     */
    data object NoRequest : LinkInviteResult() {
        const val version: Int = 0
    }

    companion object {
        const val version: Int = 0
    }
}
