package com.seldezo.network

import com.seldezo.core.Endpoint

/**
 * The supernode connection: a TCP pipe for pushed commands plus UDP (or a relay) for requests and
 * voice streams.
 */
interface Server : ProtocolParserReadEvents {
    /**
     * Repeated calls are ignored until stop. Several arguments are nullable, including events,
     * qos, cookie and host.
     */
    fun start(token: String?, accountName: String?, events: ServerEvents?, qos: QualityOfService?, port: Int, tcpOnly: Boolean, cookie: String?, host: String?, enabled: Boolean)

    fun stop()

    fun isRunning(): Boolean

    fun setEnabled(enabled: Boolean)

    fun setTimeout(timeout: Long)

    fun updateTimeouts()

    fun getHexId(): String?

    fun getAddresses(): List<Endpoint>?

    fun getHost(): String?

    fun getPort(): Int

    /**
     * The last keep-alive round trip, in ms.
     */
    fun getLatency(): Long

    fun getLastActivity(): Long

    fun setTcpOnly(tcpOnly: Boolean)

    fun isTcpOnly(): Boolean

    fun setTcpPipe(pipe: SocketTcp?, version: Int)

    fun isTcpPipeAlive(): Boolean

    fun breakTcpPipe(): Boolean

    fun setRelayAddress(address: Endpoint?)

    /**
     * The session's UDP endpoint: the relay address last set, or null.
     */
    fun getUdpEndpoint(): Endpoint?

    fun retryRelayIfStale()

    fun beginSnTesting()

    fun resetQos()

    /**
     * False when there is no events listener.
     */
    fun tryReconnect(): Boolean

    fun onWake(pause: Boolean)

    fun onPushedKeepAlive()

    fun onIdle()

    fun onNetworkChanged()

    fun pushAuthToken(commandName: String?, token: String?): Boolean

    /**
     * addresses is a nullable array whose entries may also be null.
     */
    fun send(name: String?, network: String?, addresses: Array<Endpoint?>?, data: ByteArray?, subscription: Subscription?, timeout: Int, mode: Int): Boolean

    fun subscribe(name: String?, subscription: Subscription?, timeout: Int): Boolean

    fun unsubscribe(name: String?): Boolean

    fun removePending(name: String?): Boolean

    /**
     * May return null; a stream made elsewhere is registered through addStream(SocketSender).
     */
    fun addStream(target: Endpoint?, direction: Int, id: Int, preferTcp: Boolean): SocketSender?

    fun addStream(sender: SocketSender?)
}
