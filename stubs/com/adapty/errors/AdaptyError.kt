// Stand-in for Adapty's com.adapty.errors.AdaptyError (no registry serves the Adapty SDK).
package com.adapty.errors

class AdaptyError(
    val originalError: Throwable? = null,
    message: String = "",
    val adaptyErrorCode: AdaptyErrorCode,
) : Exception(message, originalError)

enum class AdaptyErrorCode {
    UNKNOWN,
    ADAPTY_NOT_INITIALIZED,
    NO_PURCHASES_TO_RESTORE,
}
