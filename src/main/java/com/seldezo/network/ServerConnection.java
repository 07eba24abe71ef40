/*
 * Runs a client's link to a server over one TCP pipe plus an optional UDP socket that also reaches
 * a relay, and routes what arrives to senders, subscriptions and the events listener. start
 * creates the shared lists and a processing thread, startListening adds a UDP read thread and
 * setTcpPipe adds a pipe read thread; both readers wrap arrivals in ConnectionState objects,
 * append them to incomingPackets and signal wakeSignal, and the processing thread drains them and
 * dispatches by packet type. Two keep-alives run on power-manager timers: snka over the pipe,
 * whose reply is watched by a fail timer, and rlka over the relay socket, which is retried and
 * then given up in favour of TCP. Object fields are guarded by this object's monitor and each list
 * by its own lock; timer callbacks compare their id with the stored one to ignore stale firings.
 * start does nothing while a processing thread exists, so stop must come before a second start.
 */
package com.seldezo.network;

import com.seldezo.accounts.Accounts;
import com.seldezo.client.core.ClientConfig;
import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Endpoint;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.NetworkMonitor;
import com.seldezo.platform.UdpSocketImpl;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.util.WaitSignal;
import com.seldezo.utils.CollectionUtils;

import dagger.Lazy;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the ProtocolParserReadEvents receiver that the pipe read loop passes to
 * PacketParser.readPacket.
 */
public class ServerConnection implements Server, ProtocolParserReadEvents {

    /**
     * Writes a static id shared by every instance; getCurrentId reads it back, and it starts at
     * -1.
     */
    public static void setCurrentId(int id) {
        ServerConnection.currentId = id;
    }

    /**
     * Returns the current id.
     * @return The current id.
     */
    public static int getCurrentId() {
        return currentId;
    }

    /**
     * Initializes a new server.
     * @param parserProvider Provides protocol parsers.
     * @param accounts The accounts.
     */
    @Inject
    public ServerConnection(Provider<ProtocolParser> parserProvider, Lazy<Accounts> accounts) {
        this.parserProvider = parserProvider;
        this.accounts = accounts;
        // Holds the snka interval, latency and liveness bookkeeping for this instance.
        timers = new DefaultKeepAliveManager();
        // Each callback is built once, so every timer start passes the same object; the callback
        // receives the timer id, which it compares with the stored id.
        snkaCallback = this::onSnkaTimer;
        snkaFailCallback = this::onSnkaFailTimer;
        rlkaCallback = this::onRlkaTimer;
    }

    /**
     * Returns a normalized 32-bit ID of this client in hex.
     */
    @Override
    public String getHexId() {
        // toHexString adds no leading zeros and, for negative ids, yields all eight digits of the
        // two's-complement value, so only short results need padding.
        String id = Integer.toHexString(ServiceLocator.getCrypto().getClientId());
        if (id.length() >= 8) {
            return id;
        }
        // Left-pads with zeros to eight digits: id 0x1a2b gives "1a2b", four characters, so four
        // zeros are prepended for "00001a2b".
        return ZERO_HEX_ID.substring(0, 8 - id.length()) +id;
    }

    // -------------------------------------------------------------------------

    /**
     * Returns a list of local addresses that this client can be reached at.
     * If the local endpoint of the UDP socket is invalid, the first local
     * IPv4 address with the listening port is used instead.
     */
    @Override
    public List<Endpoint> getAddresses() {
        List<Endpoint> ret = new ArrayList<Endpoint>();

        // null before the first startListening and after stop, so a client without a UDP socket
        // reports an empty list.
        Endpoint publicAddress = getLocalAddress();
        if (publicAddress == null) {
            return ret;
        }
        if (publicAddress.isValid()) {
            ret.add(publicAddress);
            LogHelper.logInfo("Local address: " + publicAddress);
        } else {
            // Add the local address and port.
            String localAddress = findLocalAddress();
            if (localAddress != null) {
                Endpoint localAddr = new Endpoint(localAddress, getLocalPort());
                ret.add(localAddr);
                LogHelper.logInfo("Local address: " + localAddr);
            }
        }

        // Sorting.
        Collections.sort(ret, Endpoint.getAddressComparator());
        return ret;
    }

    /**
     * Switches between TCP only and UDP mode.
     */
    @Override
    public synchronized void setTcpOnly(boolean tcpOnly) {
        // An unchanged mode returns early, so no timers or sockets are touched.
        if (this.tcpOnly == tcpOnly) {
            return;
        }
        logInfo("Set TCP only: " + tcpOnly + ", cookie: " + cookie);
        this.tcpOnly = tcpOnly;
        // Either way the relay is treated as unproven again, so mode 0 sends also go over TCP
        // until an rlka reply arrives and handleRlka clears this flag.
        relayUnverified = true;
        // Without an rlka packet resetRelayTimer arms nothing, which is how TCP-only mode stops
        // the relay keep-alive.
        rlkaPacket = tcpOnly ? null : ProtocolMessages.toRlBytes(cookie);
        // A reply pending from the previous mode must not count as a missed reply in the new one.
        relayReplyPending = false;
        if (tcpOnly) {
            // Sets the accept cancel flag, closes both UDP sockets and waits for the accept
            // thread, all while this monitor is held.
            closeSockets();
        } else {
            startListening();
            // Recomputes the intervals from the current network type, which rearms the rlka timer
            // when its interval differs.
            updateTimeouts();
        }
        // Restarts snka and sends one keep-alive at once; this does nothing if the pipe is broken
        // or absent.
        restartSnkaTimer(true, "tcp only set to " + tcpOnly);
    }

    /**
     * Returns true if the server works in TCP only mode.
     */
    @Override
    public boolean isTcpOnly() {
        return tcpOnly;
    }

    /**
     * @return true if either the accept or the pipe thread is executing.
     */
    @Override
    public boolean isRunning() {
        // The fields are copied to locals because stop and setTcpPipe can null or replace them
        // from another thread between the null check and isExecuting. The processing thread is not
        // considered.
        BackgroundTask thread1 = acceptThread;
        BackgroundTask thread2 = pipeThread;
        return
            thread1 != null && thread1.isExecuting() ||
            thread2 != null && thread2.isExecuting();
    }

    /**
     * Restarts the snka timer without sending a keep alive right away.
     */
    @Override
    public void beginSnTesting() {
        restartSnkaTimer(false, "sn testing connect using message begin");
    }

    @Override
    public void updateTimeouts() {
        long newSnkaTimeout;
        long newRlkaTimeout;
        // On Wi-Fi the snka interval is ClientConfig's max timeout and the rlka interval its retry
        // delay; on other networks the keep-alive and socket timeouts are used instead.
        boolean isWiFi = NetworkMonitor.getInstance().isWifi();
        if (isWiFi) {
            newSnkaTimeout = ClientConfig.getMaxTimeoutValue(); // Milliseconds
            newRlkaTimeout = ClientConfig.getRetryDelay(); // Milliseconds
        } else {
            newSnkaTimeout = ClientConfig.getKeepAliveTimeout(); // Milliseconds
            newRlkaTimeout = ClientConfig.getSocketTimeout(); // Milliseconds
        }

        // Config is read outside the monitor; only the comparisons and the timer changes happen
        // under it.
        synchronized (this) {
            boolean chgSnka = newSnkaTimeout != timers.getInterval();
            boolean chgRlka = newRlkaTimeout != rlkaIntervalMs;

            if (chgSnka || chgRlka) {
                logInfo("SNKA: " + newSnkaTimeout + " ms, RLKA: " + newRlkaTimeout + " ms");
            }

            if (chgSnka) {
                timers.resetInterval(newSnkaTimeout);
                // The snka timer is rearmed only if it is already running, and without an
                // immediate send; a stopped timer picks up the new interval when it is next
                // started.
                if (snkaTimerId != 0) {
                    restartSnkaTimer(false, "reset timeouts");
                }
            }

            if (chgRlka) {
                rlkaIntervalMs = newRlkaTimeout;
                // The reply deadline is the configured minimum timeout plus one interval, measured
                // from lastActivity in onRlkaTimer; e.g. a 10000 ms minimum and a 25000 ms
                // interval give a 35000 ms deadline.
                relayDeadline = ClientConfig.getMinTimeout() + rlkaIntervalMs;
                // Both marks are cleared, then resetRelayTimer sets lastActivity to now again and
                // rearms the repeating rlka timer at the new interval without sending.
                lastRlkaTime = 0;
                lastActivity = 0;
                resetRelayTimer(false);
            }
        }
    }

    /**
     * @return true iff there is a TCP pipe whose peer endpoint is
     *         marked "temporary".
     */
    @Override
    public boolean isTcpPipeAlive() {
        // Only a pipe whose connected peer is flagged temporary counts; an open pipe to any other
        // peer returns false.
        SocketTcp socket = tcpPipe;
        Endpoint peer = socket != null ? socket.getConnectedAddress() : null;
        return peer != null && peer.isTemporary();
    }

    /**
     * Restarts the snka timer and sends a keep alive right away.
     */
    @Override
    public void resetQos() {
        restartSnkaTimer(true, "reset qos");
    }

    /**
     * Closes the TCP pipe on purpose.
     */
    @Override
    public boolean breakTcpPipe() {
        // The field is read once and not cleared here, so tcpPipe keeps the closed socket until
        // setTcpPipe or stop replaces it.
        SocketTcp socket = tcpPipe;
        if (socket == null) {
            return false;
        }

        socket.shutdownInput();

        socket.close();
        logError("Breaking the TCP pipe!");
        return true;
    }

    // -------------------------------------------------------------------------

    /**
     * Returns local address.
     */
    public Endpoint getLocalAddress() {
        return localAddress;
    }

    /**
     * Returns local port.
     */
    public int getLocalPort() {
        return localPort;
    }

    @Override
    public void stop() {
        // The cancel flag is set first, outside the monitor, so the processing and pipe loops can
        // see it while stop waits for the lock.
        BooleanHolder cancel = processingCancel;
        if (cancel != null) {
            cancel.setValue(true);
        }
        hostName = "";
        // Wakes the processing loop out of its wait of up to 30 seconds so it checks the cancel
        // flag.
        wakeSignal.signalAndNotify();
        BackgroundTask oldPipeThread = null;
        BackgroundTask oldProcessingThread = null;
        synchronized (this) {
            // All teardown is skipped when not started, so a second stop only repeats the flag,
            // host and signal steps above.
            if (processingThread != null) {
                closeSockets();
                SocketTcp socket = tcpPipe;
                if (socket != null) {
                    socket.close();
                    tcpPipe = null;
                }
                oldPipeThread = pipeThread;
                oldProcessingThread = processingThread;
                pipeThread = null;
                processingThread = null;

                // Each list is cleared under its own lock because the read threads, send and
                // subscribe may be adding to it; the fields keep the emptied lists until the next
                // start replaces them.
                List<DataSender> s1 = pendingSends;
                if (s1 != null) {
                    synchronized (s1) {
                        s1.clear();
                    }
                }

                List<TimeoutBuffer> s2 = subscriptions;
                if (s2 != null) {
                    synchronized (s2) {
                        s2.clear();
                    }
                }

                List<ConnectionState> s3 = incomingPackets;
                if (s3 != null) {
                    synchronized (s3) {
                        s3.clear();
                    }
                }

                List<ExpiringKeyPair> s4 = recentCommands;
                if (s4 != null) {
                    synchronized (s4) {
                        s4.clear();
                    }
                }

                localPort = -1;
                localAddress = null;
                contactListEnabled = false;
                // With the listener gone, later timer or read callbacks find null and skip their
                // notifications.
                events = null;

                // The timer stops expect this monitor to be held, which it is here.
                stopSnkaTimer("stop server");
                stopSnkaFailTimer();
                stopRlkaTimer();
            }
        }
        // The threads are stopped outside the monitor, because they take it while handling packets.
        if (oldProcessingThread != null) {
            stopThread(oldPipeThread);
            stopThread(oldProcessingThread);
            // Clears any signal raised during shutdown so the next processing loop does not begin
            // with a leftover wake.
            wakeSignal.resetSync();
        }
    }

    @Override
    public boolean pushAuthToken(String commandName, String token) {
        // Feeds a JSON push command into a fresh parser as if it had been received, then hands it
        // to handleConnectionCommand. Returns false with no listener, on a JSON error or when no packet
        // was built.
        ServerEvents callback = events;
        if (callback == null) {
            return false;
        }
        // Builds the body a server push would carry; a JSONException from put leaves nothing to
        // send.
        JSONObject de = new JSONObject();
        try {
            de.put("command", "push");
            de.put("action", "update_auth_token");
            de.put("token", token);
        } catch (JSONException ex) {
            return false;
        }
        // Only the body, the command name, the "json" content type and the listener's key pair are
        // given; every other header argument is null or false.
        byte[] packet = ProtocolMessages.buildPacket(
                false,
                StringUtils.toUtf8Bytes(de.toString()),
                commandName,
                null,
                null,
                false,
                null,
                null,
                null,
                "json",
                null,
                null,
                null,
                false,
                null,
                callback.getKeyPair());
        if (packet == null) {
            return false;
        }
        // The fresh parser gets the last account's key pair, as the read loops give their parsers,
        // and is then fed the built bytes as though they came off the wire.
        ProtocolParser parser = parserProvider.get();
        parser.setKeyPair(accounts.get().getLastAccount().getKeyPair());
        parser.write(packet, 0, packet.length);
        logError("Initiating a token push!");
        // The result of handleConnectionCommand, called with a new TcpConnection and the built
        // JSON, is returned as is; true marks the command as received over TCP.
        return callback.handleConnectionCommand(true, new TcpConnection(), parser, de);
    }

    @Override
    public boolean removePending(String name) {
        // Returns false only for a null name or before start has created the lists; otherwise true
        // whether or not anything matched.
        if (name == null) {
            return false;
        }
        List<DataSender> s1 = pendingSends;
        List<TimeoutBuffer> s2 = subscriptions;
        if (s1 == null || s2 == null) {
            return false;
        }
        synchronized (s1) {
            // Both lists are sorted by name through RoutedItem's comparator, so a lower-bound
            // search finds the only possible entry, which is removed only if the name compares
            // equal.
            int index = CollectionUtils.lowerBoundIndex(s1, RoutedItem.getComparator(), name);
            if (index < s1.size() && RoutedItem.getComparator().compare(name, s1.get(index)) == 0) {
                s1.remove(index);
            }
        }
        // The two lists are locked one after the other, never together.
        synchronized (s2) {
            int index = CollectionUtils.lowerBoundIndex(s2, RoutedItem.getComparator(), name);
            if (index < s2.size() && RoutedItem.getComparator().compare(name, s2.get(index)) == 0) {
                s2.remove(index);
            }
        }
        return true;
    }

    /**
     * Asks the events listener to reconnect.
     *
     * @return false if there's no events listener.
     */
    @Override
    public boolean tryReconnect() {
        ServerEvents callback = events;
        if (callback == null) {
            return false;
        }
        logError("Initiating a reconnect!");
        // onDisconnected runs on the caller's thread, without this monitor held.
        callback.onDisconnected();
        return true;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public String getHost() {
        return hostName;
    }

    @Override
    public synchronized Endpoint getUdpEndpoint() {
        // Synchronized so callers see the relay address written by setRelayAddress and cleared by
        // closeSockets under the same monitor.
        return relayAddress;
    }

    /**
     * The last keep-alive round trip, in ms (0 until a keep-alive reply has come back).
     */
    @Override
    public synchronized long getLatency() {
        return timers.getLatency();
    }

    /**
     * Initiates accept/processing procedures.
     */
    @Override
    public synchronized void start(
        String token,
        String accountName,
        ServerEvents events,
        QualityOfService qos,
        int port,
        boolean tcpOnly,
        String cookie,
        String host,
        boolean enabled
    ) {
        // A running instance ignores repeated starts, including their new arguments; stop must run
        // first.
        if (processingThread != null) {
            return;
        }

        logInfo("Server.start tcpOnly: " + tcpOnly);

        // Contact-list notices (type 4 packets and "AL " datagrams) are acted on only when an
        // account name was given.
        contactListEnabled = !ImageUtils.isNullOrEmpty(accountName);
        this.tcpOnly = tcpOnly;
        this.cookie = cookie;
        this.port = port;
        // A new session starts with the relay unproven.
        relayUnverified = true;
        this.events = events;
        this.qos = qos;

        hostName = host;

        // The enabled argument is stored as reuseAddress and later turns on low delay for the pipe
        // and the voice traffic class for the UDP socket.
        reuseAddress = enabled;

        // 0 is a value setTimeout never passes, since it clamps to at least 1; it is applied
        // before updateTimeouts computes the snka interval.
        timers.applySuggestedInterval(0);
        updateTimeouts();

        // Fresh cancel flag and lists for this session; each loop copies them into locals when it
        // begins.
        BooleanHolder cancel = processingCancel = new BooleanHolder(false);
        relayReplyPending = false;
        pendingSends = new ArrayList<DataSender>();
        subscriptions = new ArrayList<TimeoutBuffer>();
        incomingPackets = new ArrayList<ConnectionState>();
        recentCommands = new ArrayList<ExpiringKeyPair>();

        // The UDP socket and its read thread come up before the processing thread, while
        // incomingPackets already exists for the reader to fill.
        if (!tcpOnly) {
            startListening();
        }

        processingThread = new BackgroundTask("server processing") {
            @Override
            public void run() {
                runProcessingLoop(cancel);
            }
        };

        // Built from the token and account name; restartSnkaTimer arms the snka timer only while
        // this is non-null, and not until setTcpPipe supplies a pipe.
        snkaPacket = ProtocolMessages.buildHandshake(token, accountName);

        if (!this.tcpOnly) {
            // No rlka is sent yet either: resetRelayTimer also needs relayUdp, which only
            // setRelayAddress creates.
            rlkaPacket = ProtocolMessages.toRlBytes(cookie);
        }

        // Started last, after the packets and lists it relies on are in place.
        processingThread.start();
    }

    /**
     * Called when SNKA timer is fired.
     *
     * @param id The ID of the snka timer that was fired. If this
     *           ID is not equal to our current snka timer ID, we know that
     *           this event is out of order and not relevant anymore.
     */
    private void onSnkaTimer(long id) {
        // Each firing sets a wake reason before the stale check, and the named wake lock is taken
        // at the end of every non-stale path.
        ServiceLocator.getPowerManager().setWakeReason("snka");
        boolean start;
        synchronized (this) {
            // A firing whose id is not the current snkaTimerId belongs to a cancelled or replaced
            // timer.
            if (id != snkaTimerId) {
                return;
            }
            // On a dead connection checkSnkaAlive has already stopped both snka timers and told
            // the listener, so nothing is rearmed or sent.
            start = checkSnkaAlive();
            if (start) {
                // The one-shot timer is armed again before the send, which needs a non-zero id.
                snkaTimerId = ServiceLocator.getPowerManager().startTimer(timers.getEffectiveInterval(), snkaCallback, "snka");
            }
        }
        if (start) {
            // Sent after the monitor is released; sendSnka takes it again briefly to read the
            // packet and the timer id.
            sendSnka();
        }
        ServiceLocator.getPowerManager().acquireNamedWakeLock("snka");
    }

    /**
     * Sets (or removes) data link to relay.
     */
    @Override
    public void setRelayAddress(Endpoint address) {
        SocketUdp socket;
        synchronized (this) {
            // A relay socket exists only when the listening socket is present and the address is
            // valid; otherwise relayUdp becomes null, which keeps resetRelayTimer from arming
            // rlka.
            socket = ((udpSocket != null) && (address != null) && address.isValid()) ? new UdpSocketImpl(udpSocket) : null;
            relayUdp = socket;
            lastRlkaTime = 0;
            relayAddress = address;
        }
        if (socket != null) {
            // The remote endpoint is set after the monitor is released.
            socket.setRemoteEndpoint(address);
        }
        // Sends an rlka at once when a relay socket and an rlka packet exist; otherwise only the
        // retry state is cleared.
        resetRelayTimer(true);
    }

    @Override
    public void onWake(boolean pause) {
        // Pausing stops only the relay keep-alive and leaves the snka timer running; resuming
        // sends an rlka and an snka at once and restarts both schedules.
        if (pause) {
            synchronized (this) {
                stopRlkaTimer();
            }
        } else {
            resetRelayTimer(true);
            restartSnkaTimer(true, "wake");
        }
    }

    /**
     * Returns the time when the next snka is due.
     */
    @Override
    public long getLastActivity() {
        // This is nextSnkaTime, which is 0 while the snka timer is stopped.
        return nextSnkaTime;
    }

    /**
     * If our "last rlka activity" is too stale, reset rlka timer right now
     * instead of waiting for it to fire later.
     */
    @Override
    public void retryRelayIfStale() {
        synchronized (this) {
            if (rlkaTimerId == 0) {
                // Not running.
                return;
            }
            // With lastRlkaTime 100000 the threshold is 105000: at 104999 nothing happens, and at
            // 105000 or later the relay timer is reset with an immediate rlka.
            long threshold = lastRlkaTime + RELAY_TIMEOUT_MS;
            long now = ServerClock.elapsedRealtime();
            if (threshold > now) {
                // Not too stale yet.
                return;
            }
        }
        resetRelayTimer(true);
    }

    /**
     * Always clears the pending-reply and retry state. With force it sends an rlka now through
     * onRlkaTimer(0); without force it arms a repeating timer at rlkaIntervalMs, so the first send
     * comes one interval later.
     */
    private void resetRelayTimer(boolean force) {
        synchronized (this) {
            stopRlkaTimer();
            lastActivity = ServerClock.elapsedRealtime();
            relayReplyPending = false;
            rlkaRetries = 0;
            ServerEvents callback = events;
            // No timer is armed without an rlka packet or relay socket, or while the listener is
            // inactive. The retry state is still cleared.
            if ((rlkaPacket == null) || (relayUdp == null) || ((callback != null) && !callback.isActive())) {
                return;
            }

            if (!force) {
                rlkaTimerId = ServiceLocator.getPowerManager().startRepeatingTimer(rlkaIntervalMs, rlkaCallback, "rlka");
                return;
            }
        }

        // Sending rlka right away, outside of the synchronized block.
        onRlkaTimer(0);
    }

    private void onRlkaTimer(long id) {
        // Socket and listener are read before the monitor; the send and the notifications below
        // happen after it is released.
        SocketUdp socket = relayUdp;
        byte[] data = null;
        long now = ServerClock.elapsedRealtime();
        boolean unreliable = false;
        ServerEvents callback = events;

        synchronized (this) {
            // Timer firings must match rlkaTimerId; a matching one clears the id, so later firings
            // of that repeating timer are ignored unless it is the newly armed one.
            if (id != 0) {
                if (id != rlkaTimerId) {
                    return;
                }
                rlkaTimerId = 0;
            }
            // Gives up when a reply is still awaited and either four retries were sent or
            // lastActivity plus relayDeadline has passed. Count: the first send leaves rlkaRetries
            // at 0, each retry raises it, and the firing after retry #4 sees 4 > 3.
            if (relayReplyPending && ((rlkaRetries > 3) || (lastActivity + relayDeadline < now))) {
                relayReplyPending = false;
                unreliable = true;
                data = null;
                // Clearing the packet stops resetRelayTimer from arming again until
                // setTcpOnly(false) builds a new one.
                rlkaPacket = null; // Do not retry this.
                logError("Relay is unreliable, switching to TCP mode");
                // The snka timer is restarted with an immediate send while this monitor is held,
                // so the pipe keep-alive runs on its own from here.
                restartSnkaTimer(true, "unreliable relay");
            } else {
                data = rlkaPacket;
                if (data != null) {
                    QualityOfService qos2 = qos;
                    if ((qos2 != null) && relayReplyPending) {
                        // A retry reports a response time of -1 to the quality-of-service object.
                        qos2.setResponseTime(-1);
                    }
                    if (relayReplyPending) {
                        rlkaRetries++;
                        logError("Retrying rlka #" + rlkaRetries);
                    } else {
                        rlkaRetries = 0;
                        logInfo("Sending rlka");
                    }
                    // lastRlkaTime marks only the first send of a round, so the delay logged in
                    // handleRlka counts from it, retries included.
                    if (!relayReplyPending) {
                        lastRlkaTime = now;
                    }
                    stopRlkaTimer();
                    // While a reply is awaited the timer fires every RELAY_KEEPALIVE_MS (5000 ms)
                    // whatever rlkaIntervalMs is; a reply goes through resetRelayTimer in
                    // handleRlka and restores the normal interval.
                    rlkaTimerId = ServiceLocator.getPowerManager().startRepeatingTimer(RELAY_KEEPALIVE_MS, rlkaCallback, "rlka");
                    relayReplyPending = true;
                }
            }
        }

        // The datagram is sent outside the monitor, between setting the wake reason and taking the
        // named wake lock.
        if ((socket != null) && (data != null)) {
            ServiceLocator.getPowerManager().setWakeReason("rlka");
            socket.send(data, 0, data.length);
            ServiceLocator.getPowerManager().acquireNamedWakeLock("rlka");
        }

        // After giving up, the listener is told the network is ready and then to disable the UDP
        // relay, in that order.
        if (unreliable && (callback != null)) {
            callback.onNetworkReady();
        }

        if (unreliable && (callback != null)) {
            callback.disableUdpRelay();
        }
    }

    // -------------------------------------------------------------------------

    @Override
    public void setTcpPipe(SocketTcp pipe, int version) {
        synchronized (this) {
            // The pipe is replaced only after start; before that only the interval reset and the
            // snka restart below run, and the restart returns early while tcpPipe is null.
            if (processingThread != null) {
                // Replacing a TCP pipe while in use.
                SocketTcp oldPipe = tcpPipe;
                if (oldPipe != null) {
                    // The old pipe is closed on a task posted to the power manager rather than
                    // here under the monitor.
                    ServiceLocator.getPowerManager().postNamed(() -> oldPipe.close(), "kill pipe");
                    logInfo("Closing TCP pipe " + oldPipe);
                }
                // Clearing tcpPipe lets the old read loop leave through its tcpPipe == null check,
                // and clearing pipeBroken lets restartSnkaTimer work again.
                tcpPipe = null;
                pipeBroken = false;
                stopThread(pipeThread);
                pipeThread = null;

                // Starting read from the TCP socket.
                tcpPipe = pipe;
                pipeVersion  = version;
                tcpPipe.setTimeout(10 * 60 * 60 * 1000); // 10 hours
                if (reuseAddress) {
                    tcpPipe.setLowDelay(true);
                }

                // The new read thread shares processingCancel with the processing loop, so stop
                // ends both.
                pipeThread = new BackgroundTask("server pipe") {
                    @Override
                    public void run() {
                        runPipeReadLoop(processingCancel);
                    }
                };
                pipeThread.start();
            }
            // resetInterval is called with the unchanged interval, even when not started.
            timers.resetInterval(timers.getInterval());
        }
        // Arms the snka timer for one interval from now, without an immediate keep-alive.
        restartSnkaTimer(false, "tcp pipe set");
    }

    // -------------------------------------------------------------------------

    @Override
    public boolean send(String name, String network, Endpoint[] addresses, byte[] data, Subscription subscription, int timeout, int mode) {
        BooleanHolder c1 = processingCancel;
        // Refuses once stop has set the cancel flag, or before start has created it.
        if (c1 == null || c1.getValue() || name == null || data == null || subscription == null) {
            return false;
        }
        List<DataSender> s1 = pendingSends;
        List<TimeoutBuffer> s2 = subscriptions;
        if (s1 == null || s2 == null) {
            return false;
        }
        // The name is remembered as a recent send target before the duplicate check, so even a
        // rejected send adds it; processPacket and handleCommandObject consult this list.
        addRecentKey(name);
        synchronized (s1) {
            int index = CollectionUtils.lowerBoundIndex(s1, RoutedItem.getComparator(), name);
            // Only one pending send per name is allowed.
            if (index >= 0 && index < s1.size() && RoutedItem.getComparator().compare(name, s1.get(index)) == 0) {
                logError("Multiple send operations over the same connection");
                return false;
            }
            DataSender sender = new DataSender(subscription, name, network);
            SocketUdp socket = udpSocket;
            boolean useUdp;
            boolean useTcp;
            // Transport choice: no addresses forces TCP; mode 0 uses UDP and adds TCP while the
            // relay is unproven or in TCP-only mode; mode 1 uses both; mode 2 UDP only; mode 3 TCP
            // only; any other mode neither.
            if (addresses == null || addresses.length == 0) {
                // Nowhere to send over UDP.
                useUdp = false;
                useTcp = true;
            } else if (mode == 0) {
                useUdp = true;
                useTcp = relayUnverified || tcpOnly;
            } else if (mode == 1) {
                useUdp = true;
                useTcp = true;
            } else if (mode == 2) {
                useUdp = true;
                useTcp = false;
            } else if (mode == 3) {
                useUdp = false;
                useTcp = true;
            } else {
                useUdp = false;
                useTcp = false;
            }
            // The sender gets the pipe as it is now and the UDP socket only if it is open; a later
            // pipe replacement reaches it only through addStream(SocketSender) style updates, not
            // here.
            sender.prepare(timeout, data, addresses, tcpPipe, (socket != null) && socket.isOpen() ? socket : null, useUdp, useTcp);
            // Inserting at the lower-bound index keeps the list sorted by name.
            s1.add(index, sender);
        }
        synchronized (s2) {
            // Ensures a subscription buffer exists for the name, with no subscription and timeout
            // 0, or restarts the existing one's timer, so commands from that name are queued by
            // handleCommandObject instead of going to the listener.
            int index = CollectionUtils.lowerBoundIndex(s2, RoutedItem.getComparator(), name);
            if (index < s2.size() && RoutedItem.getComparator().compare(name, s2.get(index)) == 0) {
                s2.get(index).resetTimer();
            } else {
                s2.add(index, new TimeoutBuffer(null, name, 0));
            }
        }
        // Wakes the processing loop so the new sender is handled without waiting out the current
        // wait.
        wakeSignal.signalAndNotify();
        return true;
    }

    @Override
    public boolean subscribe(String name, Subscription subscription, int timeout) {
        BooleanHolder c1 = processingCancel;
        if (c1 == null || c1.getValue() || name == null || subscription == null) {
            return false;
        }
        List<TimeoutBuffer> s = subscriptions;
        if (s == null) {
            return false;
        }
        synchronized (s) {
            TimeoutBuffer buffer;
            int index = CollectionUtils.lowerBoundIndex(s, RoutedItem.getComparator(), name);
            if (index >= 0 && index < s.size()) {
                buffer = s.get(index);
                // The exact match is checked against the buffer's title with String.compareTo.
                if (name.compareTo(buffer.title) != 0) {
                    buffer = null;
                }
            } else {
                buffer = null;
            }

            // No buffer for the name yet: a new one holds the subscription and timeout.
            if (buffer == null) {
                buffer = new TimeoutBuffer(subscription, name, timeout);
                s.add(index, buffer);
            } else {
                buffer.setTimeout(timeout);
                buffer.resetTimer();

                // If items were buffered before the subscription arrived, frames are queued to it
                // and parsers handed to it in arrival order, and the buffer is then left without a
                // subscription; with nothing buffered the subscription is attached for later
                // items.
                List<Object> pending = buffer.drainPending();
                if (pending != null) {
                    for (int j = 0; j < pending.size(); j++) {
                        Object o = pending.get(j);
                        if (o instanceof ByteSlice) {
                            ByteSlice frame = (ByteSlice) o;
                            subscription.queueFrame(frame);
                        } else if (o instanceof ProtocolParser) {
                            ProtocolParser parser = (ProtocolParser) o;
                            subscription.setParser(parser);
                        }
                    }
                    buffer.setSubscription(null);
                } else {
                    buffer.setSubscription(subscription);
                }
            }
        }
        wakeSignal.signalAndNotify();
        return true;
    }

    @Override
    public boolean unsubscribe(String name) {
        if (name == null) {
            return false;
        }
        List<DataSender> s1 = pendingSends;
        List<TimeoutBuffer> s2 = subscriptions;
        if (s1 == null || s2 == null) {
            return false;
        }
        // Detaches the subscription from the matching sender and buffer but leaves both in their
        // lists; they leave through the processing loop when finished or expired.
        synchronized (s1) {
            int index = CollectionUtils.lowerBoundIndex(s1, RoutedItem.getComparator(), name);
            if (index < s1.size() && RoutedItem.getComparator().compare(name, s1.get(index)) == 0) {
                s1.get(index).setSubscription(null);
            }
        }
        synchronized (s2) {
            int index = CollectionUtils.lowerBoundIndex(s2, RoutedItem.getComparator(), name);
            if (index < s2.size() && RoutedItem.getComparator().compare(name, s2.get(index)) == 0) {
                s2.get(index).setSubscription(null);
            }
        }
        return true;
    }

    // -------------------------------------------------------------------------

    @Override
    public SocketSender addStream(Endpoint target, int direction, int id, boolean preferTcp) {
        SocketUdp udp;
        SocketSender sender;
        synchronized (this) {
            // UDP is offered only when TCP is not preferred and the listening socket is open; the
            // new wrapper is given the target after the monitor is released.
            udp = (!preferTcp && (udpSocket != null) && udpSocket.isOpen()) ? new UdpSocketImpl(udpSocket) : null;
            // The sender receives whatever pipe is current, which may be null.
            sender = new SocketSender(target, direction, id, tcpPipe, udp);
        }
        if (udp != null) {
            udp.setRemoteEndpoint(target);
        }
        return sender;
    }

    @Override
    public void addStream(SocketSender sender) {
        if (sender != null) {
            // Gives an existing sender the current pipe, for instance after setTcpPipe replaced
            // it; a null pipe is passed on as is.
            sender.setTcpSocket(tcpPipe);
        }
    }

    @Override
    public void onPushedKeepAlive() {
        // A keep-alive pushed by the server restarts the snka schedule and answers with an
        // immediate snka.
        restartSnkaTimer(true, "sn pushed keep alive");
    }

    @Override
    public void onRead() {
        // Nothing to do unless an snka is awaiting a reply.
        if (snkaFailTimerId == 0) {
            return;
        }
        synchronized (this) {
            if (snkaFailTimerId == 0) {
                return;
            }
            // Any data arriving while an snka is outstanding counts as proof that the connection
            // is alive.
            timers.markDataReceived();
            stopSnkaFailTimer();
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onNetworkChanged() {
        // onIdle is empty here, so a network change has no effect in this class.
        onIdle();
    }

    @Override
    public synchronized void setEnabled(boolean enabled) {
        // The stored flag changes live sockets at once: the voice traffic class on the open UDP
        // socket and low delay on the pipe; startListening and setTcpPipe apply it to new ones.
        if (enabled == reuseAddress) {
            return;
        }
        reuseAddress = enabled;
        SocketUdp udpSocket = this.udpSocket;
        if ((udpSocket != null) && udpSocket.isOpen()) {
            this.udpSocket.setVoiceTrafficClass(reuseAddress);
        }
        SocketTcp tcpPipe = this.tcpPipe;
        if (tcpPipe != null) {
            tcpPipe.setLowDelay(reuseAddress);
        }
    }

    @Override
    public void setTimeout(long timeout) {
        synchronized (this) {
            // Values below 1 become 1, so 0 or -5 both give 1, leaving 0 for start's reset.
            timers.applySuggestedInterval(Math.max(timeout, 1));
        }
    }

    /**
     * Returns the first non-loopback IPv4 address of the local network
     * interfaces, or null if there's none.
     */
    private String findLocalAddress() {
        // Enumerating network interfaces.
        try {
            // The first non-loopback IPv4 address in interface enumeration order wins; interfaces
            // are not checked for being up.
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            while (nets != null && nets.hasMoreElements()) {
                NetworkInterface net = nets.nextElement();
                Enumeration<InetAddress> addresses = net.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Ignoring loopback and IPv6 addresses.
                    if (!address.isLoopbackAddress() && !(address instanceof Inet6Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ex) {
            // Any Throwable during enumeration is logged and leads to null.
            LogHelper.logException("Error enumerating network interfaces", ex);
        }
        return null;
    }

    private void sendSnka() {
        // The pipe is read before the monitor; the packet and timer id are read under it.
        SocketTcp pipe = tcpPipe;
        byte[] packet;
        long id;
        synchronized (this) {
            packet = snkaPacket;
            id = snkaTimerId;
            // Only a send that will really happen is recorded, labelled with the timer id.
            if ((packet != null) && (id != 0) && (pipe != null)) {
                timers.recordSentKeepAlive("#" + id);
            }
        }

        // A zero timer id means the snka timer is stopped and nothing is sent, which is why
        // onSnkaTimer rearms before calling here.
        if ((packet != null) && (id != 0)) {
            if (pipe != null) {
                pipe.write(packet, 0, packet.length);
                // After each write the fail timer starts; onRead, a keep-alive reply or
                // checkSnkaAlive clears it.
                startSnkaFailTimer();
            } else {
                logError("No TCP pipe, cannot send snka");
            }
        }

        long now = ServerClock.elapsedRealtime();
        // nextSnkaTime and the component check are updated on every call, even when nothing was
        // sent.
        nextSnkaTime = now + timers.getEffectiveInterval();
        ServerEvents callback = events;
        if (callback != null) {
            callback.onCheckServerComponent();
        }
    }

    /* Needs to be synchronized */
    private boolean checkSnkaAlive() {
        // Caller holds the monitor. onDisconnected runs while it is held.
        if (timers.isConnectionAlive()) {
            return true;
        }

        // Dead connection: lastActivity is reset, no relay reply is awaited any more, and both
        // snka timers stop, so onSnkaTimer does not rearm.
        lastActivity = ServerClock.elapsedRealtime();
        relayReplyPending = false;
        stopSnkaTimer("snka timed out");
        stopSnkaFailTimer();

        ServerEvents callback = events;
        if (callback != null) {
            callback.onDisconnected();
        }
        return false;
    }

    private void startSnkaFailTimer() {
        synchronized (this) {
            stopSnkaFailTimer();

            // The fail timer repeats at the keep-alive manager's retry delay; a delay of 0 or less
            // leaves it unarmed, so no liveness check follows the send.
            long retryValue = timers.getRetryDelay();

            if (retryValue > 0) {
                snkaFailTimerId = ServiceLocator.getPowerManager().startRepeatingTimer(retryValue, snkaFailCallback, "snka fail");
            }
        }
    }

    /* Needs to be synchronized */
    private void stopSnkaTimer(String reason) {
        // The due time is cleared too, so getLastActivity reports 0.
        if (snkaTimerId != 0) {
            logInfo("Stopping snka #" + snkaTimerId + " (" + reason + ")");
            ServiceLocator.getPowerManager().cancelTimer(snkaTimerId);
            snkaTimerId = 0;
            nextSnkaTime = 0;
        }
    }

    private void onSnkaFailTimer(long id) {
        synchronized (this) {
            if (id != snkaFailTimerId) {
                return; // This timer id is out of date.
            }
            // The id is cleared first so later firings of this repeating timer are ignored; if the
            // connection is still alive the snka timer keeps its schedule, otherwise
            // checkSnkaAlive stops it and reports the disconnect.
            snkaFailTimerId = 0;
            checkSnkaAlive();
        }
    }

    /* Needs to be synchronized */
    private void stopSnkaFailTimer() {
        if (snkaFailTimerId != 0) {
            ServiceLocator.getPowerManager().cancelTimer(snkaFailTimerId);
            snkaFailTimerId = 0;
        }
    }

    private void restartSnkaTimer(boolean force, String reason) {
        synchronized (this) {
            // With a broken or missing pipe the call does nothing, leaving any existing timers as
            // they are.
            if (pipeBroken || (tcpPipe == null)) {
                return;
            }
            // Only decides the wording of the log line.
            boolean restart = snkaTimerId != 0;
            stopSnkaTimer(reason);
            stopSnkaFailTimer();
            // Without a handshake packet both timers stay stopped; a forced call still runs
            // sendSnka, which then sends nothing but updates the due time and the component check.
            if (snkaPacket != null) {
                long retryValue = timers.getEffectiveInterval();
                // One-shot timer: onSnkaTimer rearms it each time the connection is found alive.
                snkaTimerId = ServiceLocator.getPowerManager().startTimer(retryValue, snkaCallback, "snka");
                nextSnkaTime = ServerClock.elapsedRealtime() + retryValue;
                logInfo((restart ? "Restarting snka timer #" : "Starting snka timer #") + snkaTimerId + " " + retryValue + " ms (" + reason + ")");
            }
        }
        // The forced send runs after the monitor is released, unless the caller already holds it.
        if (force) {
            sendSnka();
        }
    }

    /* Needs to be synchronized */
    private void stopRlkaTimer() {
        if (rlkaTimerId != 0) {
            ServiceLocator.getPowerManager().cancelTimer(rlkaTimerId);
            rlkaTimerId = 0;
        }
    }

    private void closeSockets() {
        // The accept cancel flag is set before the socket closes, so the UDP loop's condition ends
        // it at its next read instead of counting empty reads.
        BooleanHolder cancel = acceptCancel;
        if (cancel != null) {
            cancel.setValue(true);
        }
        SocketUdp socket = udpSocket;
        if (socket != null) {
            socket.close();
            udpSocket = null;
        }
        socket = relayUdp;
        if (socket != null) {
            socket.close();
            relayUdp = null;
        }
        // The relay address goes too, so getUdpEndpoint reports null until setRelayAddress is
        // called again.
        relayAddress = null;
        // Waits for the accept thread while the caller holds this monitor.
        stopThread(acceptThread);
        acceptThread = null;
    }

    private void startListening() {
        // Each listening session gets its own cancel flag, so a flag already set by closeSockets
        // stays with the old loop.
        final BooleanHolder cancel = acceptCancel = new BooleanHolder(false);

        // The socket is opened before the monitor is taken; a failure is only logged, and the loop
        // started below returns at once because the socket is not open.
        final SocketUdp socket = new UdpSocketImpl();
        socket.startListening(port);
        if (!socket.isOpen()) {
            logError("Can't create server socket (" + socket.getLastError() + ")");
        }

        synchronized (this) {
            udpSocket = socket;
            if (reuseAddress) {
                udpSocket.setVoiceTrafficClass(true);
            }
            // The reported port and endpoint feed getLocalPort and getAddresses.
            localPort = udpSocket.getLocalPort();
            localAddress = udpSocket.getLocalEndpoint();
            logInfo("Listening on port " + localPort);

            acceptThread = new BackgroundTask("server accepting") {
                @Override
                public void run() {
                    runUdpReadLoop(cancel);
                }
            };
            acceptThread.start();
        }
    }

    private void runUdpReadLoop(BooleanHolder cancel) {
        final SocketUdp socket = udpSocket;			    // final, as global pointer is nilled eventually
        List<ConnectionState> incoming = incomingPackets;   // final, as global pointer is nilled eventually

        // Gives up at once without an open socket, the incoming list or a valid local port.
        if ((socket == null) || (incoming == null) || !socket.isOpen() || (localPort < 0)) {
            return;
        }

        // runTimer is the time of the first empty read in the current window (0 for none) and
        // runCount the number of empty reads since; any packet resets both.
        long runTimer = 0;
        int runCount = 0;
        do {
            PacketMessage packet = socket.read();
            if (packet != null) {
                runTimer = 0;
                runCount = 0;
                ServiceLocator.getPowerManager().setWakeReason("udp loop");
                // handleRlka consumes rlka replies and contact-list notices; everything else is
                // queued for the processing loop with the last account's key pair.
                if (!handleRlka(packet)) {
                    ConnectionState state = new ConnectionState(parserProvider, accounts.get().getLastAccount().getKeyPair(), packet);
                    synchronized (incoming) {
                        incoming.add(state);
                    }
                    wakeSignal.signalAndNotify();
                }
                ServiceLocator.getPowerManager().acquireNamedWakeLock("udp loop");
                // continue in a do-while jumps to the loop condition, so cancellation or a cleared
                // udpSocket is checked after every read.
                continue;
            }
            runCount++;

            // Read returned nothing. Check if the socket is dead.
            long now = ServerClock.elapsedRealtime();
            // Example: empty reads at 0, 200, 400, 600 and 800 ms give counts 1 to 5; the first
            // opens the window, and the fifth, still within 1000 ms, exceeds 4 and declares the
            // socket dead. An empty read more than 1000 ms after the first restarts the window
            // from zero instead.
            if (runTimer <= 0) {
                runTimer = now;
                continue;
            }
            if (runTimer + 1000 < now) {
                // More than a second since the first empty read, start counting again.
                runTimer = 0;
                runCount = 0;
                continue;
            }
            if (runCount <= 4) {
                continue;
            }

            // Too many empty reads within a second: switch to TCP only.
            logError("UDP socket died");
            // The relay keep-alive stops for good: without rlkaPacket resetRelayTimer arms
            // nothing.
            synchronized (this) {
                stopRlkaTimer();
                rlkaPacket = null;
            }
            // The pipe keep-alive is restarted with an immediate snka.
            restartSnkaTimer(true, "udp died");

            // tcpOnly is set without the monitor and without closing the UDP socket; the listener
            // is then told to stop using the relay and the read thread ends.
            tcpOnly = true;
            ServerEvents callback = events;
            if (callback != null) {
                callback.disableUdpRelay();
            }
            return;
        } while (!cancel.getValue() && (udpSocket != null));
    }

    private void runPipeReadLoop(BooleanHolder cancel) {
        SocketTcp pipe;
        // The pipe is read under the monitor and then used for the life of this loop, even if
        // setTcpPipe later replaces the field.
        synchronized (this) {
            pipe = tcpPipe;
        }
        List<ConnectionState> incoming = incomingPackets;
        if ((cancel == null) || (pipe == null) || (incoming == null)) {
            return;
        }
        // One parser, given the last account's key pair, accumulates data across reads.
        ProtocolParser parser = parserProvider.get();
        RsaKeyPair keyPair = accounts.get().getLastAccount().getKeyPair();
        parser.setKeyPair(keyPair);
        ConnectionState state = new ConnectionState(parserProvider, keyPair, parser);
        // Reset before each read and checked after it; when set, the named "tcp read" wake lock is
        // taken.
        BooleanHolder wakeHeld = new BooleanHolder();
        ServerEvents callback;
        while (true) {
            callback = events;
            wakeHeld.setValue(false);
            // A failed read or a failed parser ends the loop and leads to the loss check below.
            if (!PacketParser.readPacket(pipe, state.getParser(), 0, true, wakeHeld, null, this) || parser.isFailed()) {
                break;
            }
            do {
                // Each complete, unfailed message is queued as a copy because the parser itself
                // keeps being reused; advance moves on to the next message in the same data.
                if (parser.isComplete() && !parser.isFailed()) {
                    synchronized (incoming) {
                        incoming.add(new ConnectionState(parserProvider, accounts.get().getLastAccount().getKeyPair(), state.getParser().copy()));
                    }
                    wakeSignal.signalAndNotify();
                }
            } while (parser.advance());
            if (wakeHeld.getValue()) {
                ServiceLocator.getPowerManager().acquireNamedWakeLock("tcp read");
            }
            // A cancelled loop or a cleared tcpPipe, from stop or setTcpPipe, ends the thread
            // without any loss report.
            if (cancel.getValue() || (tcpPipe == null)) {
                return;
            }
        }
        // Loss is reported only if the loop was not cancelled, the pipe is still open and the
        // listener is not signing out. pipeBroken then keeps restartSnkaTimer from doing
        // anything until setTcpPipe supplies a new pipe.
        if (!cancel.getValue() && pipe.isConnected() && ((callback == null) || !callback.isSigningOut())) {
            logError("Supernode via TCP pipe is unresponsive (" + pipe.getLastError() + ")");
            synchronized (this) {
                stopRlkaTimer();
                stopSnkaTimer("pipe is unresponsive");
                relayReplyPending = false;
                pipeBroken = true;
            }
            if (callback != null) {
                // The disconnect is reported outside the monitor.
                callback.onDisconnected();
            }
        }
        if (wakeHeld.getValue()) {
            ServiceLocator.getPowerManager().acquireNamedWakeLock("tcp read");
        }
    }

    private void runProcessingLoop(BooleanHolder cancel) {
        // now serves as the initial rlka and activity mark and as the last pruning time for recent
        // commands.
        long now = ServerClock.elapsedRealtime();
        lastRlkaTime = now;
        lastActivity = now;

        List<ConnectionState> incoming = incomingPackets;	// final, as global pointer is nilled eventually
        List<DataSender> pending = pendingSends;		// final, as global pointer is nilled eventually
        List<TimeoutBuffer> subs = subscriptions;		// final, as global pointer is nilled eventually
        List<ExpiringKeyPair> cmds = recentCommands;	// final, as global pointer is nilled eventually

        if (incoming == null || pending == null || subs == null || cmds == null) {
            return;
        }

        do {
            synchronized (wakeSignal) {
                if (!wakeSignal.isSignaled()) {
                    // Waits 1000 ms while sends are pending, so each pass gives them another
                    // chunk, and 30000 ms otherwise; a signal ends the wait early and is then
                    // reset.
                    wakeSignal.waitTimeout(pending.isEmpty() ? 30000 : 1000);
                }
                wakeSignal.resetSync();
            }

            // Cancellation is checked after every wake and between the items of each pass.
            if (cancel.getValue()) {
                break;
            }

            // Incoming (read) packets.
            do {
                // Packets are taken from the head, first in first out, one at a time under the
                // list lock, and processed without it so the readers can keep appending.
                ConnectionState state;
                synchronized(incoming) {
                    if (incoming.size() <= 0) {
                        break;
                    }
                    state = incoming.get(0);
                    incoming.remove(0);
                }
                processPacket(state, cancel);
            } while (!cancel.getValue());

            // Pending senders.
            int index = 0;
            // A finished sender is removed and reports its error; one whose canSend is true is
            // removed with nothing further done here; any other sends a chunk and stays. index
            // advances only for kept senders, since a removal shifts the next one into place.
            do {
                DataSender sender;
                boolean canSend;
                boolean failed;

                synchronized (pending) {
                    if (index >= pending.size()) {
                        break;
                    }
                    sender = pending.get(index);
                    failed = sender.isFinished();
                    canSend = !failed && sender.canSend();
                    if (failed || canSend) {
                        pending.remove(index);
                    }
                }

                if (failed) {
                    sender.reportError();
                } else if (!canSend) {
                    sender.sendChunk();
                    index++;
                }
            } while (!cancel.getValue());

            // Timed out subscriptions.
            int subIndex = 0;
            do {
                TimeoutBuffer buffer;
                boolean expired;

                synchronized (subs) {
                    if (subIndex >= subs.size()) {
                        break;
                    }
                    buffer = subs.get(subIndex);
                    // Expired buffers are removed under the lock and closed after it is released.
                    expired = buffer.isExpired();
                    if (expired) {
                        subs.remove(subIndex);
                    }
                }

                if (expired) {
                    buffer.close();
                } else {
                    subIndex++;
                }
            } while (!cancel.getValue());

            // Expired recent commands.
            long current = ServerClock.elapsedRealtime();
            // Pruning runs at most once per 5000 ms: with now at 10000, a pass at 15000 skips it
            // and one at 15001 prunes and moves now to 15001.
            if (current - now > 5000) {
                synchronized (cmds) {
                    for (int j = 0; j < cmds.size(); ) {
                        if (cmds.get(j).isExpired()) {
                            cmds.remove(j);
                        } else {
                            j++;
                        }
                    }
                    now = current;
                }
            }
        } while (!cancel.getValue());
    }

    private void processPacket(ConnectionState state, BooleanHolder cancel) {
        ProtocolParser parser = state.getParser();
        ServerEvents callback = events;
        // Handles every message in the parser through advance, logging and skipping malformed
        // ones. Type 0 is a command, 1 stream data, 2 finishes the matching pending send, 3 is a
        // keep-alive reply, 4 a contact-list change and 5 restarts snka with an immediate send;
        // other types are ignored.
        do {
            if (!parser.isComplete() || parser.isFailed()) {
                logError("Skipping malformed packet command from [" +  parser.getUserName() + "] received via " + (state.isParsed() ? "TCP\n" : "UDP\n") + parser.getHeaderString());
            } else {
                int code = parser.getType();
                if (code == 0) {
                    JSONObject json = null;
                    DataSender pending = null;
                    Endpoint listener = null;
                    String text = parser.getBodyString();
                    // A body that is empty or not valid JSON leaves json null; the empty case
                    // throws into the same catch.
                    try {
                        if (!ImageUtils.isNullOrEmpty(text)) {
                            json = new JSONObject(text);
                        } else {
                            throw new JSONException("empty string");
                        }
                    } catch (Throwable ex) {
                    }
                    // A matching pending send is removed from its list here, before the drop
                    // decision, and finished only if the command is not dropped.
                    pending = findPendingSend(state);
                    // An unmatched UDP command that came from the relay is dropped only when there
                    // is no pending send, no subscription and no recent key for the name, and the
                    // listener rejects it. Because of short-circuit evaluation, handleCommand
                    // is asked only when all the earlier conditions hold.
                    if (!state.isParsed() && Endpoint.isSame(state.getDefaultListener(), relayAddress) && pending == null &&
                        findSubscription(parser.getUserName()) == null && !isRecentKey(parser.getUserName()) &&
                        callback != null && !callback.handleCommand(parser, json)) {
                        logError("Skipping command from unknown contact [" + parser.getUserName() + "] received via UDP from relay\n" + parser.getHeaderString());
                        // ignoreCommandsUntil moves 300000 ms (five minutes) ahead only once the
                        // previous window has passed, so rejections inside a window do not extend
                        // it.
                        if (ignoreCommandsUntil <= ServerClock.elapsedRealtime()) {
                            ignoreCommandsUntil = ServerClock.elapsedRealtime() + (5 * 60 * 1000);
                        }
                    } else {
                        // A command without JSON is logged but still gets a listener, a
                        // confirmation and handleCommandObject, with json null.
                        if (json == null) {
                            logError("Skipping malformed command from contact [" + parser.getUserName() + "] received via " + (state.isParsed() ? "TCP\n" : "UDP\n") + parser.getHeaderString());
                            if (ignoreCommandsUntil <= ServerClock.elapsedRealtime()) {
                                ignoreCommandsUntil = ServerClock.elapsedRealtime() + (5 * 60 * 1000);
                            }
                        }
                        String userName = parser.getUserName();
                        String address = parser.getRoute();
                        // Without a route header the endpoint comes from the listener's
                        // parseEndpoint, and only when a user name exists.
                        if ((userName == null) || (address == null)) {
                            if ((userName != null) && (callback != null)) {
                                listener = callback.parseEndpoint(parser, json);
                            }
                        } else {
                            Endpoint headerAddress = new Endpoint(address);
                            // A TCP command whose sender the listener reports as its own name gets
                            // no listener endpoint.
                            if (!state.isParsed() || (callback == null) || !callback.isOwnName(userName)) {
                                if (headerAddress.isValid()) {
                                    // Weight rules for a valid header endpoint: below 15 it is
                                    // taken and raised to 30; at exactly 30, or with no listener
                                    // to ask, it is taken as is; otherwise a weight-30 endpoint
                                    // from parseEndpoint wins. E.g. header weight 20 with a parsed
                                    // weight-30 endpoint uses the parsed one; a parsed weight 10
                                    // keeps the header one.
                                    if (headerAddress.getWeight() < 15) {
                                        listener = headerAddress;
                                        listener.setWeight(30);
                                    } else if ((headerAddress.getWeight() == 30) || (callback == null)) {
                                        listener = headerAddress;
                                    } else {
                                        Endpoint jsonAddress = callback.parseEndpoint(parser, json);
                                        if ((jsonAddress != null) && jsonAddress.getWeight() == 30) {
                                            listener = jsonAddress;
                                        } else {
                                            listener = headerAddress;
                                        }
                                    }
                                } else if (callback != null) {
                                    listener = callback.parseEndpoint(parser, json);
                                }
                            }
                        }
                        // Stored for forwardPacket and handleCommandObject, which use it as the
                        // reply address.
                        state.setListener(listener);
                        forwardPacket(state, cancel);
                        DataSender sender = pending;
                        // The pending send matched above is finished.
                        if (sender != null) {
                            sender.finish();
                        }
                        handleCommandObject(state, json);
                    }
                } else if (code == 1) {
                    deliverStreamData(state, cancel);
                } else if (code == 2) {
                    // Finishes and removes the pending send whose name and network match.
                    DataSender sender = findPendingSend(state);
                    if (sender != null) {
                        sender.finish();
                    }
                } else if (code == 3) {
                    int latency = 0;
                    synchronized (this) {
                        // Records the reply, reads the latency and stops the fail timer under the
                        // monitor; the latency goes to the quality-of-service object outside it.
                        timers.onKeepAliveReceived();
                        latency = timers.getLatency();
                        stopSnkaFailTimer();
                    }
                    QualityOfService qos = this.qos;
                    if (qos != null) {
                        qos.setResponseTime(latency);
                    }
                } else if (code == 4) {
                    logInfo("Contact list has changed");
                    if (contactListEnabled && (callback != null)) {
                        callback.onRequestContacts();
                    }
                } else if (code == 5) {
                    logInfo("Sn testing connect (clka)");
                    restartSnkaTimer(true, "sn testing connect");
                }
            }
        } while (parser.advance());
    }

    private void deliverStreamData(ConnectionState state, BooleanHolder cancel) {
        ServerEvents callback = events;
        // Nothing is delivered without a listener or after cancellation.
        if ((callback != null) && !cancel.getValue()) {
            ProtocolParser parser = state.getParser();
            callback.onPacket(parser.getMessageId(), parser.getPacketId(), parser.getBodyBytes());
        }
    }

    private TimeoutBuffer findSubscription(String name) {
        List<TimeoutBuffer> s = subscriptions;
        // Looks up by exact title in the name-sorted list; null for a null name or before start.
        if ((name == null) || (s == null)) {
            return null;
        }
        synchronized (s) {
            TimeoutBuffer buffer;
            int index = CollectionUtils.lowerBoundIndex(s, RoutedItem.getComparator(), name);
            if (index >= 0 && index < s.size()) {
                buffer = s.get(index);
                if (name.compareTo(buffer.title) == 0) {
                    return buffer;
                }
            }
            return null;
        }
    }

    private void forwardPacket(ConnectionState state, BooleanHolder cancel) {
        ProtocolParser parser = state.getParser();
        // Confirmations go only for UDP arrivals, as isParsed marks TCP ones, and not after
        // cancellation.
        if (state.isParsed() || cancel.getValue()) {
            return;
        }
        String name = parser.getUserName();
        String network = parser.getNetworkName();
        if ((name == null) || (network == null)) {
            return;
        }
        // The chosen listener endpoint is preferred; the packet's default listener is used when
        // that is missing or invalid; without either valid endpoint nothing is sent.
        Endpoint address = state.getListener();
        if ((address == null) || !address.isValid()) {
            address = state.getDefaultListener();
            if ((address != null) && !address.isValid()) {
                address = null;
            }
        }
        if (address == null) {
            return;
        }
        ServerEvents callback  = events;

        // Send confirmation via appropriate socket.
        if ((callback != null) && Endpoint.isSame(state.getDefaultListener(), callback.getRelayAddress())) {
            SocketTcp socket = tcpPipe;
            if (socket != null) {
                byte[] confirm = ProtocolMessages.buildConfirmPacket(parser.getUserName(), parser.getNetworkName(), address);
                if (confirm != null) {
                    socket.write(confirm, 0, confirm.length);
                }
            }
        } else {
            SocketUdp socket = udpSocket;
            if (socket != null) {
                byte[] confirm = ProtocolMessages.buildConfirmPacket(parser.getUserName(), parser.getNetworkName(), null);
                if (confirm != null) {
                   // A new wrapper around the listening socket is addressed to the target for this
                   // one datagram.
                   SocketUdp udpSocket = new UdpSocketImpl(socket);
                   udpSocket.setRemoteEndpoint(address);
                   udpSocket.send(confirm, 0, confirm.length);
                }
            }
        }
    }

    private DataSender findPendingSend(ConnectionState state) {
        ProtocolParser parser = state.getParser();
        String name = parser.getUserName();
        String network = parser.getNetworkName();
        // Without both a user name and a network nothing can match.
        if ((name == null) || (network == null)) {
            return null;
        }
        List<DataSender> pending = pendingSends;
        if (pending == null) {
            return null;
        }
        synchronized (pending) {
            int index = CollectionUtils.lowerBoundIndex(pending, RoutedItem.getComparator(), name);
            DataSender sender = null;
            if (index >= 0 && index < pending.size()) {
                DataSender item = pending.get(index);
                // Name and network must both match; a name match with another network keeps the
                // sender in place. The match is removed so it is finished only once.
                if (RoutedItem.getComparator().compare(name, item) == 0) {
                    if (item.matchesLabel(network)) {
                        // Network matches.
                        sender = item;
                    }
                    if (sender != null) {
                        pending.remove(index);
                    }
                }
            }
            return sender;
        }
    }

    private boolean isRecentKey(String name) {
        if (name != null) {
            // Linear scan of at most MAX_RECENT_KEYS (10) names under the list's own lock.
            synchronized (recentKeys) {
                for (int index = 0; index < recentKeys.size(); index++) {
                    String key = recentKeys.get(index);
                    if (name.compareTo(key) == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void addRecentKey(String name) {
        synchronized(recentKeys) {
            // Fixed-size window of the last 10 names, duplicates included: when full, every name
            // shifts one place and the oldest is dropped, so [k0..k9] plus n gives [k1..k9, n].
            if (recentKeys.size() < MAX_RECENT_KEYS) {
                recentKeys.add(name);
            } else {
                int last = recentKeys.size() - 1;
                for (int j = 0; j < last; j++) {
                    recentKeys.set(j, recentKeys.get(j + 1));
                }
                recentKeys.set(last, name);
            }
        }
    }

    private static void stopThread(BackgroundTask thread) {
        if (thread != null) {
            thread.stopAndAwait();
        }
    }

    private void handleCommandObject(ConnectionState state, JSONObject json) {
        ProtocolParser parser = state.getParser();
        String name = parser.getUserName();
        if (name == null) {
            return;
        }
        String network = parser.getNetworkName();

        // Ignore commands that were already seen.
        if (!ImageUtils.isNullOrEmpty(network)) {
            List<ExpiringKeyPair> cmds = recentCommands;
            if (cmds != null) {
                synchronized(cmds) {
                    for (int k = 0; k < cmds.size(); k++) {
                        ExpiringKeyPair key2 = cmds.get(k);
                        if (key2.matches(name, network)) {
                            return;
                        }
                    }
                    cmds.add(new ExpiringKeyPair(name, network));
                }
            }
        }

        List<TimeoutBuffer> s = subscriptions;
        if (s == null) {
            return;
        }
        TimeoutBuffer buffer;
        synchronized (s) {
            int index = CollectionUtils.lowerBoundIndex(s, RoutedItem.getComparator(), name);
            if (index >= 0 && index < s.size()) {
                buffer = s.get(index);
                if (name.compareTo(buffer.title) != 0) {
                    buffer = null;
                }
            } else {
                buffer = null;
            }
        }
        ServerEvents callback = events;
        // A name with a buffer gets the command queued there, with its timer restarted and its
        // subscription detached.
        if (buffer != null) {
            buffer.resetTimer();
            buffer.enqueue(state);
            buffer.setSubscription(null);
        } else if ((callback != null) && !isRecentKey(name)) {

            Endpoint listener = state.getListener();
            UdpConnection connection = null;
            if (listener != null && listener.isValid()) {
                Endpoint[] addresses;
                Endpoint realServerAddress = state.getDefaultListener();
                // The packet's default listener is added as a second address when valid and
                // different from both the chosen listener and the relay, e.g. listener A and
                // default B give [A, B]; otherwise just [A].
                if (realServerAddress != null && realServerAddress.isValid() &&
                    !realServerAddress.isSameEndpoint(listener) && !realServerAddress.isSameEndpoint(relayAddress)) {
                    addresses = new Endpoint[2];
                    addresses[0] = listener;
                    addresses[1] = realServerAddress;
                } else {
                    addresses = new Endpoint[1];
                    addresses[0] = listener;
                }
                connection = new UdpConnection(this);
                connection.connectTo(addresses, name);
                connection.refreshLocalHost();
                connection.setPort(1);
            }
            // Called even without a valid listener, in which case the connection is null.
            callback.handleConnectionCommand(state.isParsed(), connection, state.getParser(), json);
        }
    }

    /**
     * Returns true when the datagram is consumed here and must not be queued.
     */
    private boolean handleRlka(ByteSlice slice) {
        int pos, length;
        byte[] data;
        data = slice.getData();
        pos = slice.getOffset();
        length = slice.getLength();
        // Out-of-range bounds count as consumed, so the datagram is dropped.
        if ((pos < 0) || (length < 0) || (pos + length > data.length)) {
            return true;
        }

        // Datagrams of 21 bytes or more are passed on for queuing without further checks.
        if (length >= 21) {
            return false;
        }

        byte lastByte = length > 0 ? data[pos + length - 1] : 0;

        byte[] packet = rlkaPacket;
        // An rlka reply is an exact byte-for-byte echo of the current rlka packet.
        if ((packet != null) && (length == packet.length) && CollectionUtils.regionEquals(data, pos, packet, 0, length)) {
            long now = ServerClock.elapsedRealtime();
            lastActivity = now;
            logInfo("Received rlka in " + (int)(now - lastRlkaTime) + " ms");

            // Clears the pending reply and retries and rearms the timer at the normal interval.
            resetRelayTimer(false);

            // The first reply while not in TCP-only mode marks the relay proven, after which mode
            // 0 sends stop adding TCP.
            if (relayUnverified && !tcpOnly) {
                relayUnverified = false;
                logInfo("Relay is reliable, switching to UDP mode");
            }

            return true;
        }

        // A short datagram starting with "AL " announces a contact-list change and is consumed
        // only when contact lists are enabled; otherwise it is queued like any other.
        if (contactListEnabled && (length >= 3) && (data[pos] == (byte)'A') && (data[pos + 1] == (byte)'L') && (data[pos + 2] == (byte)' ')) {
            logInfo("Contact list has changed");
            ServerEvents callback = events;
            if (callback != null) {
                callback.onRequestContacts();
            }
            return true;
        }

        return false;
    }

    private void logInfo(String str) {
        // Every line gets the LOG_TAG prefix.
        ServiceLocator.getAppLogger().info(LOG_TAG + " " + str);
    }

    private void logError(String str) {
        ServiceLocator.getAppLogger().error(LOG_TAG + " " + str);
    }

    /**
     * Capacity of recentKeys.
     */
    private static final int MAX_RECENT_KEYS = 10;

    private boolean tcpOnly;
    /**
     * Set from start's enabled argument and from setEnabled; turns on the pipe's low delay and the
     * UDP voice traffic class.
     */
    private boolean reuseAddress;
    private int port;
    private int pipeVersion;
    /**
     * Source of rlkaPacket through ProtocolMessages.toRlBytes.
     */
    private String cookie = "";
    private ServerEvents events = null;
    private QualityOfService qos = null;
    /**
     * True from start or a mode switch until the first rlka reply outside TCP-only mode.
     */
    private boolean relayUnverified;
    private boolean contactListEnabled;

    private SocketUdp udpSocket = null;
    private SocketTcp tcpPipe = null;
    /**
     * Listening socket wrapped and addressed to the relay; null means no rlka is sent.
     */
    private SocketUdp relayUdp = null;
    /**
     * Relay address
     */
    private Endpoint relayAddress;
    /**
     * Set when the pipe read loop reports loss; blocks restartSnkaTimer until setTcpPipe clears
     * it.
     */
    private boolean pipeBroken = false;
    private byte[] snkaPacket = null;
    /**
     * Also the pattern handleRlka compares replies against; null stops the relay keep-alive.
     */
    private byte[] rlkaPacket = null;
    /**
     * -1 while not listening.
     */
    private int localPort = -1;
    private Endpoint localAddress = null;
    private String hostName = "";
    /**
     * Sorted by name with at most one sender per name; guarded by its own lock.
     */
    private List<DataSender> pendingSends = null;

    /**
     * Subscriptions, sorted by name.
     */
    private List<TimeoutBuffer> subscriptions = null;
    /**
     * First-in first-out queue filled by both read loops and drained by the processing loop;
     * guarded by its own lock.
     */
    private List<ConnectionState> incomingPackets = null;
    /**
     * Name and network pairs already handled, pruned once expired.
     */
    private List<ExpiringKeyPair> recentCommands = null;

    /**
     * Shared by the processing loop and the pipe read loop; a new one is made per start.
     */
    private BooleanHolder processingCancel = null;
    private BooleanHolder acceptCancel = null;
    /**
     * Raised by producers to wake the processing loop early; the loop waits while holding this
     * object's lock.
     */
    private final WaitSignal wakeSignal = new WaitSignal();
    private BackgroundTask processingThread;
    private BackgroundTask acceptThread;
    private BackgroundTask pipeThread;
    private final KeepAliveManager timers;
    private static final String ZERO_HEX_ID = "00000000";

    private final Provider<ProtocolParser> parserProvider;
    private final Lazy<Accounts> accounts;
    /**
     * Reset on rlka replies and relay resets; the rlka reply deadline counts from it.
     */
    private long lastActivity;
    private long lastRlkaTime; /* Last time we sent rlka */
    private boolean relayReplyPending;
    /**
     * Retries sent in the current round; the firing after the fourth retry gives up on the relay
     * if no reply came.
     */
    private int rlkaRetries;
    private long rlkaIntervalMs; /* Milliseconds between sending rlka (waiting time) */
    private long relayDeadline; /* Milliseconds (waiting limit to receive at least one reply to last rlka) */
    /**
     * 0 means the snka timer is not armed; the timer callbacks compare against these ids.
     */
    private long snkaTimerId;
    private long snkaFailTimerId;
    /**
     * Elapsed-realtime due time of the next snka; 0 while stopped.
     */
    private long nextSnkaTime;
    private long rlkaTimerId;
    private final PowerManager.PowerManagerTimerCallback snkaCallback;
    private final PowerManager.PowerManagerTimerCallback snkaFailCallback;
    private final PowerManager.PowerManagerTimerCallback rlkaCallback;
    /**
     * Recent send-target names, guarded by locking the list itself.
     */
    private final List<String> recentKeys = new ArrayList<>();

    //  DEBUGGING ------------------------------------------------------------------------------------- DEBUGGING
    static final boolean DEBUG = false;
    private static int currentId = -1;
    /**
     * Static, so shared by all instances; read and written only while processing commands.
     */
    private static long ignoreCommandsUntil = 0;

    private static final long RELAY_TIMEOUT_MS = 5000; /* Time after the last rlka after which it is considered stale */
    /**
     * Retry interval for rlka while a reply is awaited.
     */
    private static final long RELAY_KEEPALIVE_MS = 5000;
    private static final String LOG_TAG = "(SERVER)";
}
