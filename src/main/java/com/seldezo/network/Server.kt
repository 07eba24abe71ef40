package com.seldezo.network

import com.seldezo.core.Endpoint

/**
 * Running, suspended, alive and ready are four separate flags.
 */
interface Server {
    val isRunning: Boolean

    val isSuspended: Boolean

    val isAlive: Boolean

    val isReady: Boolean

    val addresses: List<Endpoint>?

    val host: String?

    val port: Int

    val sessionKey: String?

    fun getLastActivity(): Long

    /**
     * Several arguments are nullable, including events, qos, connectionCookie and session.
     */
    fun start(username: String?, network: String?, events: ServerEvents?, qos: QualityOfService?, port: Int, tcpOnly: Boolean, connectionCookie: String?, session: String?, enableIPQoS: Boolean)

    fun stop()

    fun removeConnection(connectionId: String?): Boolean

    fun updateToken(snName: String?, newToken: String?): Boolean

    fun hasConnection(connectionId: String?): Boolean

    fun subscribeConnection(connectionId: String?, subscription: Subscription?, timeout: Int): Boolean

    /**
     * addresses is a nullable array whose entries may also be null.
     */
    fun sendConfirm(connectionId: String?, confirmationId: String?, addresses: Array<Endpoint?>?, data: ByteArray?, subscription: Subscription?, timeout: Int, mode: Int): Boolean

    fun reset()

    fun flush()

    fun pause()

    fun resume()

    fun disconnect()

    fun reconnect()

    fun ping(): Boolean

    fun setEnabled(enabled: Boolean)

    fun setSuspended(suspended: Boolean)

    fun setTimeout(timeout: Long)

    fun setAddress(addrRl: Endpoint?)

    fun setTcpSocket(socket: SocketTcp?, networkDelay: Int)

    /**
     * createStream may return null, and a stream is registered separately through addStream.
     */
    fun createStream(address: Endpoint?, messageId: Int, packetDuration: Int, routeByTcp: Boolean): SocketSender?

    fun addStream(stream: SocketSender?)

    fun clearAll()

    fun setSleep(sleep: Boolean)
}
