package com.seldezo.network

/**
 * No message is passed to Exception, so details live only in these fields.
 */
class NetworkException(val errorCode: Int, val errorInfo: String?, val receivedResponse: Boolean, val errorText: String? = null) : Exception()
