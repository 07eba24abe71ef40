/*
 * Implements onData, onError and onResponse as empty bodies, so subclasses override only the
 * callbacks they need.
 */
package com.seldezo.network

open class NoOpHttpClientListener : HttpClientListener {
    override fun onData(response: ByteArray) {

    }

    override fun onError(sender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {

    }

    override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {

    }
}
