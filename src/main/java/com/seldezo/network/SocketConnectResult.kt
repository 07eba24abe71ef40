package com.seldezo.network

import com.seldezo.core.Endpoint
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

/**
 * Outcome of one socket connect attempt. Exactly one of SocketConnectSuccess or SocketConnectError is produced.
 */
sealed class SocketConnectResult {

    /**
     * source is mutable and defaults to SEQUENTIAL_CONNECTION until the caller records the
     * strategy actually used.
     */
    data class SocketConnectSuccess(val socket: Socket, val address: Endpoint, val inputStream: InputStream, val outputStream: OutputStream, var source: ConnectionStrategy = ConnectionStrategy.SEQUENTIAL_CONNECTION) : SocketConnectResult()

    /**
     * address is null when no endpoint can be tied to the failure.
     */
    data class SocketConnectError(val errorDescription: String, val tlsError: Boolean = false, val address: Endpoint?, val status: ConnectionOutcome = ConnectionOutcome.ERROR) : SocketConnectResult()
}
