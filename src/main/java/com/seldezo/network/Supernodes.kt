package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.core.Endpoint
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.util.Runner
import com.seldezo.util.TriggerQueue

interface Supernodes {
    fun setCredentials(username: String?, network: String?)

    fun removeCredentials(username: String?, network: String?)

    /**
     * Both the list and its entries may be null.
     */
    fun setAddresses(addresses: List<Endpoint?>?)

    val isConnected: Boolean

    val isReady: Boolean

    val isReachable: Boolean

    val status: String?

    val publicKey: RsaKeyPublic

    fun setActiveAddress(address: Endpoint?)

    val activeAddress: Endpoint?

    fun removeAddresses(addresses: List<Endpoint?>?)

    /**
     * Java callers must handle SupernodeConnectException, and the ConnectionResult may also be
     * null.
     */
    @Throws(SupernodeConnectException::class)
    fun connect(account: Account?, clean: Boolean, username: String?, network: String?, tls: Boolean, isSeldezoServer: Boolean, connectionId: String?, cancel: TriggerQueue?): ConnectionResult?

    fun setStatus(status: Int, customStatusText: String?, language: String?, runner: Runner?, success: Runnable?, failure: Runnable?, cancel: TriggerQueue?)
}
