/*
 * Opens a TCP connection to one of several endpoints and reports the winner plus the failures in a
 * ConnectionAttemptResult. connect picks a path by list size: an empty list yields a single error
 * without any attempt, and one endpoint is tried directly on the calling thread. With more
 * endpoints, launchConnections races them on IO coroutines that all report through one channel.
 * connectInParallel takes the first success, and cancelLosingConnections then closes every other
 * socket and records it as aborted. Nothing is kept between calls, because each parallel call
 * builds its own scope and channel.
 */
package com.seldezo.platform

import com.seldezo.client.core.LogHelper
import com.seldezo.core.Endpoint
import com.seldezo.network.ConnectionAttemptResult
import com.seldezo.network.ConnectionOutcome
import com.seldezo.network.ConnectionStrategy
import com.seldezo.network.SocketConnectResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

object TcpConnectionManager {
    private val logTag = "(TCP Manager)"

    @JvmStatic
    fun connect(
        addresses: List<Endpoint>,
        timeout: Int,
        delayedConnections: Boolean,
    ): ConnectionAttemptResult {
        val result =
            when {
                addresses.isEmpty() -> {
                    LogHelper.logInfo(
                        "$logTag Connect to ${addresses.joinToString()} will not proceed. There's no valid address.",
                    )
                    // The first argument of ConnectionAttemptResult carries the second-round delay
                    // and is 0 off the parallel path. The second argument is true only on the
                    // parallel path.
                    ConnectionAttemptResult(
                        0,
                        false,
                        null,
                        listOf(SocketConnectResult.SocketConnectError("can't connect: empty addresses", address = null)),
                    )
                }

                addresses.size == 1 -> {
                    LogHelper.logInfo(
                        "$logTag Connect to ${addresses.joinToString()} will proceed with single connection to ${addresses.first()}",
                    )
                    connectSingle(addresses.first(), timeout)
                }

                else -> {
                    LogHelper.logInfo(
                        "$logTag Connect to ${addresses.joinToString()} will proceed in parallel to ${addresses.joinToString()}",
                    )
                    connectInParallel(addresses, timeout, delayedConnections)
                }
            }
        LogHelper.logInfo("$logTag Connect to ${addresses.joinToString()} result is $result")
        return result
    }

    private fun connectSingle(
        address: Endpoint,
        timeout: Int,
    ): ConnectionAttemptResult {
        // Runs on the calling thread. A success is returned with no failures list, and an error
        // with no success.
        val connectionResult = SocketConnector(address).connect(timeout)
        return when (connectionResult) {
            is SocketConnectResult.SocketConnectSuccess -> {
                ConnectionAttemptResult(0, false, connectionResult, null)
            }

            is SocketConnectResult.SocketConnectError -> {
                ConnectionAttemptResult(0, false, null, listOf(connectionResult))
            }
        }
    }

    private fun connectInParallel(
        addresses: List<Endpoint>,
        timeout: Int,
        delayedConnections: Boolean,
    ): ConnectionAttemptResult {
        // SupervisorJob keeps one failed attempt from cancelling the others. The channel is
        // unbuffered, so each attempt's send suspends until the loop below receives it.
        // runBlocking holds the caller's thread until the race is settled.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val channel = Channel<SocketConnectResult>()
        return runBlocking {
            // Delay in milliseconds before the second round of connection attempts starts
            val connectionDelay =
                if (delayedConnections) {
                    2000
                } else {
                    0
                }

            // Every address gets an immediate attempt, and with delayedConnections a second
            // attempt after connectionDelay. For example, three addresses give six attempts, and
            // the last three start 2000 ms in.
            val allSocketConnections =
                addresses.map { SocketConnector(it) to 0 }.plus(
                    when {
                        delayedConnections -> addresses.map { SocketConnector(it) to connectionDelay }
                        else -> emptyList()
                    },
                )
            LogHelper.logInfo(
                "$logTag Connect in parallel to ${addresses.joinToString()} will try delayed connections: $delayedConnections",
            )
            val activeConnections = launchConnections(scope, allSocketConnections, timeout, channel)

            val failures = mutableListOf<SocketConnectResult.SocketConnectError>()
            var success: SocketConnectResult.SocketConnectSuccess? = null
            // At most allSocketConnections.size results are read, and the first success ends the loop.
            // Anything not read is dropped when the scope is cancelled.
            for (index in allSocketConnections.indices) {
                // With no success, every attempt must report an error before the loop ends, so the
                // wait lasts as long as the slowest attempt.
                when (val result = channel.receive()) {
                    is SocketConnectResult.SocketConnectSuccess -> { success = result; break }
                    is SocketConnectResult.SocketConnectError -> failures.add(result)
                }
            }

            // On success, losing sockets are closed and listed as aborted, pending attempts are
            // cancelled, and the channel is closed so later results cannot be delivered.
            // cancelChildren then stops anything still running in the scope on either path.
            success?.let {
                // Connectors that already reported an error are checked too, so they appear in
                // failures a second time as aborted.
                failures += cancelLosingConnections(it, allSocketConnections)
                activeConnections.forEach { it.cancel() }
                channel.close()
            }
            scope.coroutineContext.cancelChildren()
            LogHelper.logInfo(
                "$logTag Connect in parallel finished success: ${success?.address} failure: ${failures.joinToString()}",
            )
            // connectionDelay is reported even when the winner came from the first round.
            ConnectionAttemptResult(connectionDelay, true, success, failures)
        }
    }

    private fun launchConnections(
        scope: CoroutineScope,
        allSocketConnections: List<Pair<SocketConnector, Int>>,
        timeout: Int,
        channel: Channel<SocketConnectResult>,
    ) = allSocketConnections.map { (socketConnector, delay) ->
        scope.async {
            // Second-round attempts wait here. Cancelling the job during this delay ends it before
            // any socket is opened.
            if (delay > 0) {
                LogHelper.logInfo("$logTag Connect in parallel to ${socketConnector.address} this will be delayed by $delay")
                delay(delay.toLong())
            }
            LogHelper.logInfo("$logTag Connect in parallel to ${socketConnector.address} after delay: $delay")
            val result =
                socketConnector.connect(timeout).apply {
                    // Only a success is tagged: DELAYED_PARALLELIZATION for a second-round attempt
                    // and REGULAR_PARALLELIZATION otherwise. Errors are sent untagged.
                    if (this is SocketConnectResult.SocketConnectSuccess) {
                        val socketSource =
                            if (delay > 0) {
                                ConnectionStrategy.DELAYED_PARALLELIZATION
                            } else {
                                ConnectionStrategy.REGULAR_PARALLELIZATION
                            }
                        this.source = socketSource
                    }
                }
            channel.send(
                result,
            )
        }
    }

    private fun cancelLosingConnections(
        success: SocketConnectResult.SocketConnectSuccess,
        allSocketConnections: List<Pair<SocketConnector, Int>>,
    ) = allSocketConnections.mapNotNull { (socketConnector, delay) ->
        if (socketConnector.socket != success.socket) {
            LogHelper.logInfo(
                "$logTag Connect in parallel, cancel connection to ${socketConnector.address} delay: $delay. " +
                    "Already connected to ${success.address}",
            )
            socketConnector.closeSocket()
            SocketConnectResult.SocketConnectError(
                "connection aborted (another connected first)",
                false,
                socketConnector.address,
                ConnectionOutcome.ABORTED,
            )
        } else {
            null
        }
    }
}
