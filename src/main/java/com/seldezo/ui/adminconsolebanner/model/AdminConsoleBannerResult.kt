/*
 * Closed set of banner outcomes: success with an email, request error with message and code, or
 * generic error.
 */
package com.seldezo.ui.adminconsolebanner.model

sealed class AdminConsoleBannerResult {
    data class Success(
        val email: String,
    ) : AdminConsoleBannerResult()

    data class RequestError(
        val message: String,
        val code: Int
    ) : AdminConsoleBannerResult()

    data object GenericError : AdminConsoleBannerResult()
}
