package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.core.Endpoint
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.util.Runner
import com.seldezo.util.TriggerQueue

interface Supernodes {
    fun isFlag8Set(): Boolean

    fun getConnectionId(): String?

    /**
     * Null until a connection provided a key.
     */
    fun getPublicKey(): RsaKeyPublic?

    fun getActiveAddress(): Endpoint?

    fun isFlag1Set(): Boolean

    fun isTlsEnabled(): Boolean

    /** True while a supernode connection is established (it has a connection id). */
    fun isAvailable(): Boolean

    fun setCurrentNode(sn: Endpoint?)

    fun resetNodes(nodes: List<Endpoint?>?)

    fun setFallbackNodes(nodes: List<Endpoint?>?)

    fun kickAsync(networkId: String?, channel: String?)

    fun updateStatus(mode: Int, networkId: String?, channel: String?, runner: Runner?, onSuccess: Runnable?, onError: Runnable?, onCancelTrigger: TriggerQueue?)

    fun unsubscribe(networkId: String?, channel: String?)

    /** Forgets the connection id, key and flags of the last connection (sign-out, sign-in error). */
    fun stop()

    /**
     * Java callers must handle SupernodeException (code 9: cancelled or no usable node), and the
     * ConnectionResult may also be null.
     */
    @Throws(SupernodeException::class)
    fun signIn(account: Account?, kick: Boolean, networkId: String?, channel: String?, tlsEnabled: Boolean, allowParallel: Boolean, cookie: String?, cancelTrigger: TriggerQueue?): ConnectionResult?
}
