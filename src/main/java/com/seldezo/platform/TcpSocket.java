/*
 * Implements SocketTcp over a java.net.Socket, possibly an SSLSocket, that TcpConnectionManager
 * opens: connectToAny stores the winning socket and its streams, or the first failure's
 * description and address. read and write then work on those streams, reporting problems through
 * lastError and return values instead of exceptions, and close tears everything down. Every write
 * chunk is registered with a shared static SocketDiaper, which runs a power-manager timer and
 * closes any socket whose write is still registered past a ten-second deadline, ending a write
 * stuck on a stalled peer. stopSocketDiaper cancels that timer and closes all registered sockets.
 */
package com.seldezo.platform;

import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Endpoint;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.network.ConnectionAttemptResult;
import com.seldezo.network.SocketConnectResult;
import com.seldezo.network.SocketTcp;
import com.seldezo.util.ServerClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLSocket;

public class TcpSocket implements SocketTcp {
    /**
     * Writes go out in pieces of at most 2048 bytes so each piece gets its own ten-second deadline
     * in the diaper; for example 5000 bytes are sent as 2048, 2048 and 904.
     */
    private static final int MAX_WRITE_CHUNK = 2 * 1024;
    /**
     * Used by getTimeout whenever no positive timeout was set.
     */
    private static final int DEFAULT_TIMEOUT_MS = 20000;
    private static final String TLS_PROTOCOL = "TLSv1.2";

    private Socket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private Endpoint address;
    /**
     * null means no error; read, write and close each start by clearing it.
     */
    private String lastError = null;
    /**
     * Set only by connectToAny: false after a success, and the failed attempt's TLS-error flag
     * after a failure.
     */
    private boolean secure;
    /**
     * Timeout in milliseconds passed to TcpConnectionManager; zero or negative falls back to
     * DEFAULT_TIMEOUT_MS.
     */
    private int timeout;
    private ConnectionAttemptResult connectResult;
    private void setLastError(String error) { lastError = error; }

    /**
     * Affects every TcpSocket instance, since the diaper is static: the timer is cancelled and all
     * sockets currently mid-write are closed.
     */
    public static void stopSocketDiaper() { diaper.closeAll(); }

    public TcpSocket() {
    }

    @Override
    public void setTimeout(int timeoutMS) {
        timeout = timeoutMS;
    }

    @Override
    public int getLocalPort() {
        Socket s = socket;
        // 0 while not connected.
        return (s != null) ? s.getLocalPort() : 0;
    }

    @Override
    public void close() {
        // Fields are cleared before the closes below, so later calls see a disconnected socket
        // even if a close fails.
        lastError = null;
        Socket socket = this.socket;
        this.socket = null;
        if (socket != null) {
            // SSLSocket does not support half-close and throws from shutdownInput and
            // shutdownOutput, so those are only attempted on plain sockets.
            if (!(socket instanceof SSLSocket)) {
                try {
                    socket.shutdownInput();
                } catch (Throwable ignored) {
                }
                try {
                    socket.shutdownOutput();
                } catch (Throwable ignored) {
                }
            }
            // Every teardown step swallows its own failure so the remaining steps still run.
            try {
                socket.setSoTimeout(1000);
            } catch (Throwable ignored) {
            }
            try {
                socket.close();
            } catch (Throwable ignored) {
            }
        }

        // Streams are closed separately, each in its own try, so a failure on one does not stop
        // the other.
        OutputStream outputStream = this.outputStream;
        this.outputStream = null;
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Throwable ignored) {
            }
        }

        InputStream inputStream = this.inputStream;
        this.inputStream = null;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public int getTimeout() { return (timeout <= 0) ? DEFAULT_TIMEOUT_MS : timeout; }

    @Override
    public Endpoint getTargetAddress() { return address; }

    @Override
    public Endpoint getConnectedAddress() {
        Socket socket = this.socket;
        if (socket == null) {
            return null;
        }
        InetAddress inetAddress = socket.getInetAddress();
        if (inetAddress == null) {
            return null;
        }
        String a = inetAddress.getHostAddress();
        if (ImageUtils.isNullOrEmpty(a)) {
            return null;
        }
        return new Endpoint(a);
    }

    @Override
    public boolean isAddressUsable() {
        // Checks only the stored target address, not whether a connection is live.
        return address != null && address.isValid();
    }

    @Override
    public InputStream getInputStream() { return inputStream; }

    @Override
    public void shutdownInput() {
        Socket socket = this.socket;
        if (socket == null) {
            return;
        }
        try {
            socket.shutdownInput();
        } catch (IOException ignored) {
        }
    }

    public boolean isSecure() {
        return secure;
    }

    @Override
    public ConnectionAttemptResult getConnectResult() {
        return connectResult;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        lastError = null;
        InputStream is = inputStream;
        if (is == null) {
            setLastError("not connected");
            return -1;
        }
        // An offset plus count running past the buffer end is not checked here; InputStream.read
        // throws for it and the catch below reports "can't read:
        // java.lang.IndexOutOfBoundsException".
        if ((buffer == null) || (offset < 0) || (count <= 0)) {
            setLastError("invalid buffer");
            return -1;
        }
        int r;
        try {
            r = is.read(buffer, offset, count);
            if (r == -1) {
                setLastError("end of stream");
            }
            return r;
        } catch (SocketTimeoutException ignored) {
            return 0;
        } catch (Throwable t) {
            setLastError("can't read: " + t.getClass().getName());
            return -1;
        }
    }

    /**
     * Prefers the live peer address, then the stored target, then a placeholder.
     */
    public String toString() {
        Socket s = socket;
        if (s != null) {
            InetAddress a = s.getInetAddress();
            if (a != null) {
                return a.toString();
            }
        }

        Endpoint e = address;
        return (e != null) ? e.toString() : "<no address>";
    }

    @Override
    public boolean connect(Endpoint address) {
        // A single endpoint tried with tlsOptional false.
        return connectToAny(Collections.singletonList(address), false);
    }

    @Override
    public String getLastError() {
        return lastError;
    }

    @Override
    public boolean connectToAny(List<Endpoint> addresses, boolean tlsOptional) {
        // The attempt result is kept for getConnectResult whether or not it succeeded.
        ConnectionAttemptResult attempt = TcpConnectionManager.connect(addresses, getTimeout(), tlsOptional);
        connectResult = attempt;
        SocketConnectResult.SocketConnectSuccess success = attempt.getSuccess();
        // When several addresses failed, only the first failure is reported.
        SocketConnectResult.SocketConnectError error = ((attempt.getFailed() != null) && (!attempt.getFailed().isEmpty()))
            ? attempt.getFailed().get(0)
            : null;
        // A success wins even when other addresses are listed as failed.
        if (success != null) {
            setLastError(null);
            address = success.getAddress();
            secure = false;
            socket = success.getSocket();
            outputStream = success.getOutputStream();
            inputStream = success.getInputStream();
            return true;
        }
        // With neither a success nor any failure entry, state is left as it was and false is
        // returned.
        if (error != null) {
            setLastError(error.getErrorDescription());
            socket = null;
            address = error.getAddress();
            secure = error.getTlsError();
        }
        return false;
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        Socket socket = this.socket;
        if (socket != null) {
            try {
                socket.setSoTimeout(timeoutMillis);
            } catch (SocketException e) {
                LogHelper.logException("Failed to set socket read timeout for " + this, e);
            }
        }
    }

    @Override
    public boolean isConnected() { return (socket != null) && (outputStream != null) && (inputStream != null); }

    @Override
    public boolean write(byte[] buffer, int offset, int count) {
        lastError = null;

        OutputStream os = outputStream;
        Socket s = socket;
        if ((os == null) || (s == null)) {
            setLastError("not connected");
            return false;
        }
        if ((buffer == null) || (offset < 0) || (count <= 0)) {
            setLastError("invalid buffer");
            return false;
        }

        while (count > 0) {
            int coppied = Math.min(count, MAX_WRITE_CHUNK);
            Object registered = null;
            try {
                // Registration gives this chunk a ten-second deadline; if the write is still
                // blocked when the diaper finds it overdue, the socket is closed, os.write throws
                // and this method returns false.
                registered = diaper.register(s);
                // Locking on the socket serializes writers, so concurrent chunks are not
                // interleaved.
                synchronized (s) {
                    os.write(buffer, offset, coppied);
                }
            } catch (Exception e) {
                setLastError("can't send: " + e);
                return false;
            } finally {
                // Unregisters whether the write succeeded or failed, so a finished chunk does not
                // stay on the kill list.
                if (registered != null) {
                    diaper.unregister(registered);
                }
            }
            offset += coppied;
            count -= coppied;
        }
        return true;
    }

    @Override
    public void setErrorIfNone(String error) {
        if (ImageUtils.isNullOrEmpty(lastError)) {
            setLastError(error);
        }
    }

    @Override
    public void setLowDelay(boolean value) {
        Socket s = socket;
        if (s == null) {
            return;
        }
        int trafficClass = value ? (0xB8) : 0;
        try {
            s.setTrafficClass(trafficClass);
            LogHelper.logInfo("New TCP socket class: " + s.getTrafficClass());
        } catch (SocketException e) {
            LogHelper.logException("Failed to set socket traffic class for " + s.getInetAddress(), e);
        }
    }

    /**
     * One instance shared by every TcpSocket.
     */
    private static final SocketDiaper diaper = new SocketDiaper();

    /**
     * Tracks sockets that are in the middle of a write and closes those past their deadline. All
     * list access is synchronized on the diaper; the timer is started by register and cancelled by
     * onTimer once the list is empty, or by closeAll.
     */
    public static class SocketDiaper implements PowerManager.PowerManagerTimerCallback {

        // A socket whose write stays blocked for more than IDLE_TIMEOUT_MS gets killed.
        private static final long IDLE_TIMEOUT_MS = 10000;
        /**
         * Kept in registration order, which is also deadline order because every deadline is
         * registration time plus the same 10000 ms.
         */
        private final LinkedList<SocketEntry> entries = new LinkedList<>();
        /**
         * -1 means no timer is running.
         */
        private long timerId = -1;

        private SocketDiaper() {
        }

        /**
         * Returns the entry as an opaque handle for unregister; a null socket gives null, which
         * unregister ignores.
         */
        public synchronized Object register(Socket s) {
            if (s == null) {
                return null;
            }
            SocketEntry entry = new SocketEntry(s);
            entries.add(entry);
            if (timerId < 0) {
                // The timer interval is half the deadline, 5000 ms.
                timerId = ServiceLocator.getPowerManager().startTimer(IDLE_TIMEOUT_MS / 2, this, "socket diaper");
            }
            return entry;
        }

        public synchronized void unregister(Object handle) {
            if (handle == null) {
                return;
            }
            // Matched by identity; breaking right after the removal avoids advancing the iterator
            // over a modified list.
            for (SocketEntry se : entries) {
                if (se == handle) {
                    entries.remove(se);
                    break;
                }
            }
        }

        /**
         * Copies and clears the list under the lock, then closes the copies in a posted task, so
         * closing sockets happens outside the diaper lock and off the calling thread.
         */
        public void closeAll() {
            LinkedList<SocketEntry> e = null;
            synchronized (this) {
                ServiceLocator.getPowerManager().cancelTimer(timerId);
                timerId = -1;
                if (!entries.isEmpty()) {
                    e = (LinkedList<SocketEntry>) entries.clone();
                    entries.clear();
                }
            }
            if (e != null) {
                final LinkedList<SocketEntry> toClose = e;
                ServiceLocator.getPowerManager().postNamed(() -> {
                    for (SocketEntry entr : toClose) {
                        entr.closeSocket();
                    }
                }, "close sockets");
            }
        }

        @Override
        public synchronized void onTimer(long id) {
            // Remove all blocked sockets
            long now = ServerClock.elapsedRealtime();
            Iterator<SocketEntry> iter = entries.iterator();
            while (iter.hasNext()) {
                SocketEntry se = iter.next();
                // Sockets are inserted in the order they should be killed.
                // We can stop processing the list at the first socket entry, as
                // sockets following it are sure not to have been blocked yet.
                if (se.isBeforeDeadline(now)) {
                    break;
                }
                // For example, entries registered at 0 and 3000 ms have deadlines 10000 and 13000;
                // a tick at 12000 closes the first and stops at the second.
                iter.remove();
                se.closeSocket();
                LogHelper.logError("Detected blocked TCP write, killing socket");
            }
            // Stops the timer once nothing is pending; the next register starts a new one.
            if (entries.isEmpty()) {
                ServiceLocator.getPowerManager().cancelTimer(timerId);
                timerId = -1;
            }
        }

        /**
         * One registered write chunk: its socket and the moment, 10000 ms after registration, from
         * which it counts as blocked.
         */
        public static class SocketEntry {
            private final Socket socket;
            private final long deadline;

            public SocketEntry(Socket s) {
                socket = s;
                deadline = ServerClock.elapsedRealtime() + IDLE_TIMEOUT_MS;
            }

            public boolean isBeforeDeadline(long now) {
                return now < deadline;
            }

            /**
             * Closing from the timer or a posted task is what unblocks a write stuck on this
             * socket; errors are ignored.
             */
            public void closeSocket() {
                try {
                    socket.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
