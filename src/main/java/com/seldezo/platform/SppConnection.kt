/*
 * Keeps a socket to one Bluetooth device open on a background task, retrying failed connects and
 * reconnecting after the stream ends, and hands each chunk read to the subclass through onData.
 * Subclasses supply the platform device, the data handling, a disconnect hook and a flag that
 * pauses connecting. The loop reads state that other threads change (the connected flag, the retry
 * delay and the device state), and the task's signal ends it at any check.
 */
package com.seldezo.platform

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.seldezo.audio.AudioProvider
import com.seldezo.core.Logger
import com.seldezo.core.bluetooth.BluetoothSafeCalls
import com.seldezo.util.BackgroundTask
import com.seldezo.util.TriggerQueue
import com.seldezo.util.WaitSignal
import java.util.UUID

abstract class SppConnection(
    private val device: BluetoothDeviceInfo,
    private val log: Logger,
    private val audioProvider: AudioProvider?
) {
    /**
     * Sets the backoff back to 1 s and wakes a loop sleeping on sleeper, so it reconnects at once;
     * the woken loop doubles the delay, so the next wait is 2 s.
     */
    fun resetDelay() {
        retryDelayMs = RECONNECT_DELAY_MS
        sleeper.notifyWaitersSync()
    }

    fun stop() {
        device.bonded = false
        connectThread.start()
    }

    fun start() {
        device.bonded = true
        connectThread.reset()
        runnables.trigger()
        sleeper.notifyWaitersSync()
    }

    override fun toString(): String = device.toString()

    private val connectThread = object: BackgroundTask("bluetooth spp connect ${device.address}") {
        override fun run() {
            log.info("(SPP) Socket thread starts for $device")
            connectLoop()
            log.info("(SPP) Socket thread exits for $device")
        }
    }

    private val runnables = TriggerQueue()

    private var retryDelayMs: Long = RECONNECT_DELAY_MS
    private var connected = true
    /**
     * Setting false calls trigger() on the queue of socket-close actions, and setting true resets
     * the backoff; both wake the sleeper. Data read while this is false is dropped.
     */
    var isConnected: Boolean
        get() = connected
        set(value) {
            val s = if (value) " connected" else " disconnected"
            log.info("(SPP) $this$s")
            connected = value
            if (value) {
                retryDelayMs = RECONNECT_DELAY_MS
            } else {
                runnables.trigger()
            }
            sleeper.notifyWaitersSync()
        }

    var isRunning = true
        private set

    private val isAudioActive: Boolean
        get() = audioProvider?.isReady == true

    private val isAudioReady: Boolean
        get() {
            val audio = audioProvider?.bluetoothAudio
            // Only an explicit false from isDeviceSupported gives false; a missing provider or
            // audio object counts as ready.
            return audio?.isDeviceSupported(device.address) != false
        }

    private val deviceState: Int
        get() = device.state

    /**
     * Writes only on a change, and a change while the device is not bonded also calls
     * onDisconnect.
     */
    private fun setState(state: Int) {
        if (device.state != state) {
            device.state = state
            if (!device.bonded) {
                onDisconnect()
            }
        }
    }

    private fun closeSocket(socket: BluetoothSocket?) {
        if (socket != null) {
            try {
                socket.close()
            } catch (ex: Throwable) {
                // ignore
            }
        }
    }

    // Runs on the connect thread.
    private fun connectLoop() {
        // With no device the loop never starts: the task is marked not running and state 3 is set.
        val device = findDevice()
        if (device == null) {
            isRunning = false
            setState(3)
            log.warn("(SPP) Failed to connect to $this (not found)")
            return
        }
        val thread = connectThread
        // The task's signal is the stop request; every retry check tests it, and waits on it end
        // early once it is signaled.
        val signal = thread.state
        val bluetoothClass = device.bluetoothClass
        log.info("(SPP) Connecting to $this class $bluetoothClass")
        setState(1)
        // Each pass of this loop gets a fresh budget of three connect attempts; another pass
        // starts only after a stream ends normally, or after a read error whose backoff wait
        // passes while still connected and not stopped.
        var needsReconnect = true
        while (needsReconnect) {
            needsReconnect = false
            if (connected && !signal.isSignaled) {
                this.device.name = device.name
                this.device.connected = isAudioReady
                var retries = 3
                while (retries > 0 && connected && !signal.isSignaled) {
                    // While the subclass reports waiting, no attempt is used up and the loop polls
                    // every 300 ms.
                    if (!isWaitingForAudio) {
                        retries -= 1
                        var runnable: Runnable? = null
                        var socket: BluetoothSocket? = null
                        var connectedSocket: BluetoothSocket? = null
                        var exception: Throwable? = null
                        try {
                            socket = BluetoothSafeCalls.createInsecureSocket(device, SPP_UUID)
                            socket ?: throw RuntimeException("can't create a socket")
                            val newSocket: BluetoothSocket = socket
                            runnable = Runnable { closeSocket(newSocket) }
                            // The close action is queued before the blocking connect(), so it
                            // stays in the queue while connect() and the reads below block, and is
                            // removed once the socket is given up.
                            runnables.add(runnable)
                            newSocket.connect()
                            connectedSocket = newSocket
                        } catch (ex: Throwable) {
                            exception = ex
                        }
                        if (connectedSocket == null) {
                            log.logError(
                                "(SPP) Failed to connect to $this retries left $retries",
                                exception
                            )
                            runnables.remove(runnable)
                            closeSocket(socket)
                            // Three failures run as fail, wait 1 s, fail, wait 1 s, fail, then
                            // give up; this fixed delay is separate from the growing read-error
                            // backoff.
                            if (retries != 0 && connected && !signal.isSignaled) {
                                signal.awaitTimeout(RECONNECT_DELAY_MS)
                            } else {
                                break
                            }
                        } else {
                            log.info("(SPP) Connected to $this")
                            setState(2)
                            // The connection is set up again after the stream ends
                            needsReconnect = true
                            try {
                                val stream = connectedSocket.inputStream
                                val data = ByteArray(1024)
                                while (!signal.isSignaled) {
                                    val len = stream.read(data)
                                    if (len < 1) {
                                        break
                                    }
                                    if (connected) {
                                        // Every chunk received while connected resets the backoff,
                                        // so only read errors with no data in between make it
                                        // grow.
                                        retryDelayMs = RECONNECT_DELAY_MS
                                        onData(data, len)
                                    }
                                }
                            } catch (ex: Throwable) {
                                needsReconnect = false
                                if (!signal.isSignaled && connected) {
                                    log.logError("(SPP) Read error from $this", ex)
                                    if (isAudioActive) {
                                        // While audio is active, keep retrying at the shortest delay
                                        retryDelayMs = RECONNECT_DELAY_MS
                                    }
                                    // When each reconnect succeeds but fails before any data, the
                                    // waits from 1 s are 1, 2 and 4 s; the fourth error finds 8 s
                                    // ≥ 7 s, sets state 0 and waits 8 s, and later waits double up
                                    // to the 5 minute cap.
                                    if (retryDelayMs >= BACKOFF_RESET_THRESHOLD_MS) {
                                        setState(0)
                                    }
                                    sleeper.awaitTimeout(retryDelayMs)
                                    if (!signal.isSignaled && connected) {
                                        retryDelayMs = minOf(
                                            retryDelayMs * 2,
                                            MAX_BACKOFF_MS
                                        )
                                        log.info("(SPP) Reconnecting to $this")
                                        needsReconnect = true
                                    }
                                }
                            } finally {
                                runnables.remove(runnable)
                                closeSocket(connectedSocket)
                            }
                            break
                        }
                    } else {
                        signal.awaitTimeout(300L)
                    }
                }
            }
        }
        isRunning = false
        // After a stop through the signal the state is left as it is; otherwise it ends as 3 while
        // still flagged connected, else 0.
        if (!signal.isSignaled) {
            setState(if (connected) 3 else 0)
        }
    }

    abstract fun findDevice(): BluetoothDevice?

    abstract fun onData(data: ByteArray, len: Int)

    abstract fun onDisconnect()

    abstract val isWaitingForAudio: Boolean

    companion object {
        private val SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
        // Delay between failed connection retries.
        private const val RECONNECT_DELAY_MS = 1000L

        private const val MAX_BACKOFF_MS = 5 * 60 * 1000L

        /**
         * Once the backoff has grown to this, a read error sets state 0 before it waits.
         */
        private const val BACKOFF_RESET_THRESHOLD_MS = 7_000L
    }

    /**
     * Waits on this are only the read-error backoff, which start(), resetDelay() and the connected
     * setter cut short.
     */
    private val sleeper = WaitSignal()
}
