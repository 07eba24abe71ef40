package com.seldezo.platform

import com.seldezo.core.Endpoint
import com.seldezo.network.SocketConnectResult
import com.seldezo.network.SocketConnectResult.SocketConnectError
import com.seldezo.network.SocketConnectResult.SocketConnectSuccess
import com.seldezo.network.TlsSocketFactory
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.SSLException

/**
 * Opens a plain or TLS socket connection to an endpoint.
 * @param address the endpoint object you wish to connect to.
 */
class SocketConnector(val address: Endpoint) {

    var socket: Socket? = null
        private set

    /**
     * Value property holding the latest connection error, if any.
     */
    var lastError: SocketConnectResult.SocketConnectError? = null
        private set

    init {
        // The isTemporary flag alone decides between TLS and a plain socket; the port plays no
        // part. Either way the socket is created unconnected and is only connected in connect().
        socket = if (address.isTemporary) {
            // Set up a TLS socket for the endpoint's realm.
            this.createTlsSocket(address.label)
        } else {
            Socket()
        }
    }

    /**
     * Create a TLS socket with a custom trust manager for the given realm
     * @param hostName the realm we should set the trust manager to
     * @return the socket configured
     */
    private fun createTlsSocket(hostName: String): Socket {
        // The realm, not address.host, is what the trust manager receives.
        val sslFactory = TlsSocketFactory.createSocketFactory(true, SeldezoTrustManager(hostName))
        // The no-argument createSocket() returns an unconnected socket, so the timeout can still
        // be applied in connect().
        val socket = sslFactory.createSocket()
        return socket
    }

    /**
     * Try connecting to the address.
     * @param timeout the connection timeout, expressed in ms.
     * @return a connection try result, success or error.
     */
    private fun connectSocket(timeout: Int): SocketConnectResult {

        // A local copy allows a smart cast and keeps one reference even if closeSocket() clears
        // the field meanwhile.
        val socket = socket
        // The socket is only created in init, so after closeSocket() every later attempt on this
        // instance ends here.
        if (socket == null) {
            return SocketConnectError("can't connect: socket is null", address = address)
        } else if (!address.isValid) {
            return SocketConnectError("can't connect: invalid address", address = address)
        }

        // Any throw here, such as for a port outside 0..65535, becomes an error result instead of
        // propagating.
        val socketAddress = try {
            InetSocketAddress(address.host, address.port)
        } catch (e: Throwable) {
            return SocketConnectError("can't connect: can't resolve a host", address = address)
        }

        // Try connecting.
        try {
            // The timeout is in ms, and 0 means wait without limit.
            socket.connect(socketAddress, timeout)
            // Turning off Nagle's algorithm makes small writes go out at once. The option is set
            // only after a successful connect.
            socket.tcpNoDelay = true
        } catch (e: Throwable) {
            return SocketConnectError("can't connect: ${e.message}", address = address)
        }

        // Try opening streams.
        try {
            val outputStream = socket.getOutputStream()
            val inputStream = socket.getInputStream()

            if (inputStream == null || outputStream == null) {
                return SocketConnectError("can't connect: can't open IO streams outputStream: $outputStream inputStream: $inputStream", address = address)
            }
            // The result shares this socket with the connector. Calling closeSocket() afterwards
            // closes the socket the result holds.
            return SocketConnectSuccess(socket, address, inputStream, outputStream)
        } catch (e: Throwable) {
            // The second argument flags whether the failure was an SSLException, so callers can
            // tell TLS failures from other I/O errors.
            return SocketConnectError("can't connect: can't open IO streams: ${e.message}", (e is SSLException), address)
        }
    }

    /**
     * Try closing the socket.
     */
    fun closeSocket() {
        try {
            // If close() throws, the field is not cleared and still holds the socket.
            this.socket?.close()
            this.socket = null
        } catch (throwable: Throwable) {
            // No sweat really
        }
    }

    /**
     * A shorthand method to connect and close the socket on errors.
     * @param timeout the connection timeout, expressed in ms.
     * @return a connection try result, success or error.
     */
    fun connect(timeout: Int): SocketConnectResult {
        val connectionResult = this.connectSocket(timeout)
        if (connectionResult is SocketConnectError) {
            // After a failure the socket is closed and cleared, so this instance cannot be
            // connected again.
            this.closeSocket()
        }
        return connectionResult
    }

}
