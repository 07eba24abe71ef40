/*
 * Holds one attempt's delay, parallel flag, success, and list of failures.
 */
package com.seldezo.network

data class ConnectionAttemptResult(
    val initialDelay: Int,
    val parallel: Boolean,
    val success: SocketConnectResult.SocketConnectSuccess?,
    val failed: List<SocketConnectResult.SocketConnectError>?
)
