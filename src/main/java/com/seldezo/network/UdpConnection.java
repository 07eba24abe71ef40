/*
 * Sends each payload to the shared Server along with the address, local host id, supernodes,
 * timeout and port, and reports status codes instead of throwing. connectList or connectTo marks
 * the instance connected and sets the address, and refreshLocalHost must then set localHost before
 * send accepts data. receive hands over the oldest queued item, or subscribes with the server and
 * reports a pending result. Server callbacks update the send and receive states under the same
 * lock and call runCallback. closeConnection and abort both finish with reset and differ only in
 * the server call made while an operation is active.
 */
package com.seldezo.network;

import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.ServerClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * UDP transport over a shared Server. Packets go out through server.send. Incoming frames
 * and parser switches arrive through callbacks and wait in one FIFO queue until receive() hands
 * them to the caller's parser. Operations and callbacks lock on this instance.
 */
public class UdpConnection extends BaseConnection implements Subscription {
    /**
     * Creates a new UDP connection.
     * @param server Server instance to work with.
     */
    public UdpConnection(Server server) {
        // The server is fixed for the object's lifetime, while most other fields are set by the
        // connect calls and cleared by reset.
        this.server = server;
    }

    private final Server server;
    /**
     * Copy of the endpoints given to connectList with nulls removed, or null when none were given;
     * connectTo can replace it with the caller's array exactly as passed.
     */
    private Endpoint[] supernodes;
    /**
     * Sent with every send, subscribe, unsubscribe and removePending call; connectList takes it
     * from the crypto key id and connectTo may override it.
     */
    private String address;
    /**
     * Null until refreshLocalHost runs; send refuses to work while it is null, and connectList
     * clears it again.
     */
    private String localHost;
    /**
     * Passed to each server.send; unlike the connection state it survives reset.
     */
    private int port = 0;
    /**
     * FIFO of received items: ByteSlice frames from queueFrame and ProtocolParser objects from
     * setParser, created on first use and dropped by reset.
     */
    private List<Object> pendingItems;

    private boolean connected;
    /**
     * Counts every send that got as far as server.send, including ones the server refused; reset
     * does not clear it.
     */
    private int attempts;

    /**
     * Reset all connection values.
     */
    private void reset() {
        // -1 matches none of the ConnectionState values, so after reset isPending and isIdle both
        // return false.
        sendState = -1;
        receiveState = -1;
        supernodes = null;
        connected = false;
        receiving = false;
        sending = false;
        address = null;
        localHost = null;
        pendingItems = null;
    }

    @Override
    public boolean isReliable() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public int connectSingle(Endpoint supernode) {
        // A null endpoint yields a singleton list holding null, which connectList filters down to
        // an empty array.
        return connectList(Collections.singletonList(supernode), false);
    }

    @Override
    public int connectList(List<Endpoint> supernodes, boolean proxy) {
        synchronized (this) {
            // A second connect without closeConnection in between is refused with 3 and leaves the
            // current supernodes and address untouched.
            if (this.connected) {
                LogHelper.logError("ConnectionUDP.connect: already connected");
                return 3;
            }
            if (supernodes == null) {
                this.supernodes = null;
            } else {
                // Nulls are dropped, so a list [A, null, B] becomes the two-element array [A, B].
                this.supernodes = supernodes.stream().filter(Objects::nonNull)
                        .toArray(Endpoint[]::new);
            }
            this.address = ServiceLocator.getCrypto().getKeyId();
            // localHost is cleared, so refreshLocalHost has to run again before send will accept
            // data.
            this.localHost = null;
            this.receiving = false;
            this.connected = true;
            return 0;
        }
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public ConnectionAttemptResult getAttemptResult() {
        return null;
    }

    @Override
    public Endpoint getPrimarySupernode() {
        if (supernodes == null) {
            return null;
        }
        // Returns the first supernode, or null when the array is missing or empty.
        return ((supernodes.length < 1) ? null : supernodes[0]);
    }

    /**
     * The sends this connection has started.
     */
    public int getAttemptCount() {
        synchronized (this) {
            return attempts;
        }
    }

    public int getSupernodeCount() {
        if (supernodes == null) {
            return 0;
        }
        return supernodes.length;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getLocalHost() {
        // localHost is reported only while at least one supernode is set, even though send itself
        // checks only localHost.
        if ((supernodes != null) && (supernodes.length > 0)) {
            return localHost;
        }
        return null;
    }

    @Override
    public String refreshLocalHost() {
        synchronized (this) {
            // The crypto key id is read again on each call, and later sends use the value stored
            // here.
            localHost = ServiceLocator.getCrypto().getKeyId();
            return localHost;
        }
    }

    @Override
    public int send(byte[] data) {
        // Null or empty payloads get -1 before the lock is taken; the other results are 2 when not
        // ready, 3 when busy or refused by the server, and 1 when the send started.
        if ((data == null) || (data.length < 1)) {
            return -1;
        }

        synchronized (this) {
            if (localHost == null) {
                errorText = "disconnected";
                LogHelper.logError("ConnectionUDP.send: disconnected");
                return 2;
            }
            // Only one operation may be outstanding. receive sets the same flag while it waits on
            // a subscription, so a send during that wait also returns 3.
            if (this.sending) {
                LogHelper.logError("ConnectionUDP.send: busy");
                errorText = "busy";
                return 3;
            }

            sendState = ConnectionState.STATE_ACTIVE;
            sending = true;
            // attempts is counted before the server call, so a refused send still counts.
            attempts++;
            // this is passed as the Subscription that receives the server's callbacks about this
            // send.
            if (!server.send(address, localHost, supernodes, data, this, timeout, port)) {
                sendState = ConnectionState.STATE_ERROR;
                sending = false;
                errorText = "server send returned error";
                return 3;
            }

            // sendStart is set only for a send the server accepted.
            sendStart = ServerClock.systemTimeMillis();
            return 1;
        }
    }

    @Override
    public void setParser(ProtocolParser p) {
        synchronized (this) {
            if (p != null) {
                // The queue is created lazily; a null parser is not queued but still ends the wait
                // and triggers the callback.
                if (this.pendingItems == null) {
                    this.pendingItems = new ArrayList<>();
                }
                this.pendingItems.add(p);
            }
            // Clearing sending lets the next receive take the queued item instead of returning 1
            // for a read still pending.
            receiveState = ConnectionState.STATE_IDLE;
            sending = false;
            runCallback();
        }
    }

    @Override
    public int receive(ProtocolParser p) {
        // Results are -1 for a null parser, 0 when an item was delivered, 1 while still waiting, 3
        // when subscribe failed, and otherwise the current receiveState.
        if (p == null) {
            errorText = "null parser";
            return -1;
        }

        synchronized (this) {
            if ((pendingItems == null) || (pendingItems.size() < 1)) {
                // A subscription is already outstanding, so no second subscribe is made and the
                // caller polls again.
                if (this.sending) {
                    receiveStart = ServerClock.systemTimeMillis();
                    return 1;
                }
                this.receiveState = ConnectionState.STATE_ACTIVE;
                this.sending = true;
                // A callback that runs on this thread during subscribe re-enters the lock, so it
                // can queue an item and change receiveState before the check below.
                if (!server.subscribe(address, this, timeout)) {
                    this.receiveState = ConnectionState.STATE_ERROR;
                    sending = false;
                    errorText = "server read returned error";
                    return 3;
                }
                // Still ACTIVE means nothing has arrived yet; otherwise a callback already changed
                // the state and the code falls through to the queue.
                if (this.receiveState == ConnectionState.STATE_ACTIVE) {
                    receiveStart = ServerClock.systemTimeMillis();
                    return 1;
                }
            }

            if ((pendingItems != null) && (pendingItems.size() > 0)) {
                // Items leave in arrival order because queueFrame and setParser append and this
                // removes index 0.
                Object obj = pendingItems.get(0);
                pendingItems.remove(0);
                if (obj instanceof ByteSlice) {
                    ByteSlice data = (ByteSlice)obj;
                    // A frame with null data is removed without being written, and receive falls
                    // through to return receiveState.
                    if (data.getData() != null) {
                        p.write(data.getData(), data.getOffset(), data.getLength());
                        return 0;
                    }
                } else {
                    // Anything that is not a ByteSlice was queued by setParser, so the cast holds.
                    p.copyFrom((ProtocolParser)obj);
                    return 0;
                }
            }

            // Reached with an empty queue after a callback ran, or after a frame with null data;
            // after onReadError this is the server's reason code.
            return receiveState;
        }
    }

    @Override
    public boolean isIdle() {
        synchronized (this) {
            // idle when nothing is being received and nothing is queued
            return (receiveState == ConnectionState.STATE_IDLE) && ((pendingItems == null) || (pendingItems.size() == 0));
        }
    }

    @Override
    public void requestConnect() {
        synchronized (this) {
            // Treats the outstanding send as delivered: sendState returns to idle and another send
            // may start.
            receiving = true;
            sendState = ConnectionState.STATE_IDLE;
            sending = false;
            runCallback();
        }
    }

    @Override
    public void closeConnection() {
        synchronized (this) {
            // The server is told only while a send or receive is ACTIVE; otherwise only local
            // state is cleared.
            if ((ConnectionState.STATE_ACTIVE == sendState) ||
                (ConnectionState.STATE_ACTIVE == receiveState)) {
                server.unsubscribe(address);
            }

            reset();
        }
    }

    @Override
    public void abort() {
        synchronized (this) {
            if ((ConnectionState.STATE_ACTIVE == sendState) ||
                (ConnectionState.STATE_ACTIVE == receiveState)) {
                // abort uses removePending where closeConnection uses unsubscribe, and both then
                // run the same reset.
                server.removePending(address);
            }

            reset();
        }
    }

    @Override
    public void onSendError(int reason) {
        synchronized (this) {
            // The server reports each pending send it drops, also one that already went out
            // (requestConnect): only a send still outstanding fails.
            if (!sending) {
                return;
            }
            // The reason code becomes sendState unchanged, so it can fall outside the
            // ConnectionState values.
            sendState = reason;
            sending = false;
            errorText = "server reported a send error " + reason;
            runCallback();
        }
    }

    @Override
    public void queueFrame(ByteSlice frame) {
        synchronized (this) {
            if (frame != null) {
                if (this.pendingItems == null) {
                    this.pendingItems = new ArrayList<>();
                }
                this.pendingItems.add(frame);
            }
            receiveState = ConnectionState.STATE_IDLE;
            sending = false;
            runCallback();
        }
    }

    @Override
    public void onReadError(int reason) {
        synchronized (this) {
            // Unlike onSendError there is no guard, so every read error overwrites receiveState,
            // which receive then returns.
            receiveState = reason;
            sending = false;
            errorText = "server reported a read error " + reason;
            runCallback();
        }
    }

    @Override
    public String toString() {
        // Example: supernodes [A, B] give "UDP connection to A; B", and an unset array gives "UDP
        // connection to <supernode>".
        StringBuilder result = new StringBuilder("UDP connection to");
        if (supernodes == null) {
            result.append(" <supernode>");
        } else if (supernodes.length < 1) {
            result.append(" <empty>");
        } else {
            for (int i = 0; i < supernodes.length; i++) {
                result.append((i == 0) ? " " : "; ").append(supernodes[i]);
            }
        }
        return result.toString();
    }

    /**
     * Send and receive states of the UDP connection.
     */
    public static class ConnectionState {
        /**
         * sendState and receiveState also hold -1 after reset and raw reason codes from the error
         * callbacks.
         */
        public static final int STATE_IDLE = 0;
        public static final int STATE_ACTIVE = 1;
        public static final int STATE_BUSY = 2;
        public static final int STATE_ERROR = 3;
    }

    /**
     * Connects to the given supernodes using the given address.
     * @param supernodes Supernodes.
     * @param address Address.
     */
    public void connectTo(Endpoint[] supernodes, String address) {
        synchronized (this) {
            // stop connection talking to our current foreign source
            closeConnection();

            // start a connection to the newly requested foreign source
            if (address != null) {
                // A null or empty array becomes a null list, which connectList stores as null
                // supernodes; with a null address the connection stays closed after the reset.
                List<Endpoint> lsupernodes = null;
                if ((supernodes != null) && (supernodes.length > 0)) {
                    lsupernodes = Arrays.asList(supernodes);
                }

                // The result is not checked; closeConnection has just cleared connected, so this
                // call returns 0.
                connectList(lsupernodes, false);
                // connectList took the address from the crypto key id, and the caller's address
                // now replaces it. The array as passed replaces the filtered copy.
                this.address = address;
                this.supernodes = supernodes;
            }

        }
    }

    /**
     * abort() clears the state at once, so nothing is left in an aborted state.
     */
    @Override
    public boolean isAborted() {
        return false;
    }

    @Override
    public boolean isPending() {
        synchronized (this) {
            // Uses the same ACTIVE test that closeConnection and abort apply before calling the
            // server.
            return (ConnectionState.STATE_ACTIVE == sendState) || (ConnectionState.STATE_ACTIVE == receiveState);
        }
    }

    @Override
    public String getAddressText() {
        return address;
    }

    /**
     * UDP goes through the supernodes.
     */
    @Override
    public boolean isProxied() {
        return getSupernodeCount() > 0;
    }

    @Override
    public int getPort() {
        return port;
    }
}
