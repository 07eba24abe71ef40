/*
 * Connection outcome: either a wrapped successful socket connect, or an error code with its
 * description.
 */
package com.seldezo.network

sealed class ConnectionResult {

    data class Success(val success: SocketConnectResult.SocketConnectSuccess) : ConnectionResult()

    data class Error(val code: Int, val description: String) : ConnectionResult()
}
