package com.seldezo.network

/**
 * No message is passed to Exception, so details live only in these fields.
 */
open class NetworkException(val errorCode: Int, val errorInfo: String?, val receivedResponse: Boolean, val errorText: String? = null) : Exception() {
    /**
     * Where the server sends the client for its configuration, when its error reply names one.
     */
    var configRedirectUrl: String? = null

    /**
     * The token of a sign-in that waits for a two-factor code (error code 47).
     */
    var twoFactorToken: String? = null
}
