/*
 * Wraps a DatagramSocket behind SocketUdp and reports failures through lastError strings instead
 * of exceptions. A caller opens the socket with startListening, picks a destination with
 * setRemoteEndpoint, then uses send and read; read blocks until a datagram arrives or the 5-second
 * timeout passes. close calls wakeUp, which sends a one-byte datagram to the socket's own port so
 * a blocked read returns, and sendingWakeUp then makes read discard incoming packets. An instance
 * made from another shares its socket without owning it, so its close leaves that socket open.
 */
package com.seldezo.platform;

import com.seldezo.client.core.LogHelper;
import com.seldezo.core.Endpoint;
import com.seldezo.network.PacketMessage;
import com.seldezo.network.SocketUdp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpSocketImpl implements SocketUdp {
    private DatagramSocket socket = null;
    private InetAddress remoteAddress = null;
    private Endpoint remoteEndpoint = null;
    private int remotePort = 0;
    /**
     * False only after the sharing constructor. Such an instance never opens or closes a socket,
     * and close resets the flag to true.
     */
    private boolean ownsSocket = true;
    private boolean listening = false;
    private boolean sendingWakeUp = false;
    private String lastError = null;
    /**
     * Reused by every read; read copies each datagram out so returned messages do not point into
     * this buffer.
     */
    private final byte[] receiveBuffer = new byte[64 * 1024];

    public UdpSocketImpl() {
    }

    /**
     * The cast throws ClassCastException for any other SocketUdp implementation. The listening
     * flag is not copied, so wakeUp on the sharing instance does nothing.
     */
    public UdpSocketImpl(SocketUdp socket) {
        if (socket != null) {
            ownsSocket = false;
            this.socket = ((UdpSocketImpl) socket).socket;
        }
    }

    // SocketUdp

    @Override
    public String getLastError() {
        return lastError;
    }

    @Override
    public boolean isOpen() {
        return (socket != null);
    }

    @Override
    public void setRemoteEndpoint(Endpoint address) {
        lastError = null;
        // An invalid address leaves the previous remote host, port and endpoint in place.
        if ((address == null) || !address.isValid()) {
            lastError = "Invalid address";
            return;
        }
        // An unresolvable host is reported and clears remoteAddress, so send reports
        // "Unknown destination".
        try {
            remoteAddress = InetAddress.getByName(address.getHost());
        } catch (UnknownHostException e) {
            remoteAddress = null;
            lastError = "Unknown host";
        }
        // The port and endpoint are stored even when the lookup failed, so getRemoteEndpoint still
        // returns the address.
        remotePort = address.getPort();
        remoteEndpoint = address;
    }

    @Override
    public Endpoint getRemoteEndpoint() {
        return remoteEndpoint;
    }

    @Override
    public Endpoint getLocalEndpoint() {
        // The field is read once so that a close nulling it part-way through cannot break the
        // later calls.
        DatagramSocket sck = socket;
        if (sck == null) return null;
        Endpoint endpoint = toEndpoint(sck.getLocalAddress());
        if (endpoint == null) return null;
        endpoint.setPort(getLocalPort());
        return endpoint;
    }

    @Override
    public void setVoiceTrafficClass(boolean processVoice) {
        DatagramSocket sck = socket;
        if (sck != null) {
            int tos = processVoice ? 0xB8 : 0;
            try {
                // Failure is only logged, and the class is read back so the log shows what the
                // socket actually applied.
                sck.setTrafficClass(tos);
                LogHelper.logInfo("New UDP socket class: " + sck.getTrafficClass());
            } catch (SocketException ex) {
                LogHelper.logException("Failed to set socket traffic class for " + sck.getInetAddress(), ex);
            }
        }
    }

    @Override
    public boolean send(byte[] buffer, int offset, int payloadSize) {
        lastError = null;
        DatagramSocket sck = socket;
        if (sck == null) {
            lastError = "Not connected";
            return false;
        }
        // Rejects empty payloads and ranges past the buffer end: with a 10-byte buffer, offset 8
        // and size 4 fails.
        if ((buffer == null) || (offset < 0) || (payloadSize <= 0) || (offset + payloadSize > buffer.length)) {
            lastError = "Invalid data";
            return false;
        }
        if (remoteAddress == null) {
            lastError = "Unknown destination";
            return false;
        }
        DatagramPacket packet = new DatagramPacket(buffer, offset, payloadSize, remoteAddress, remotePort);
        try {
            sck.send(packet);
        } catch (IOException e) {
            lastError = "Can't send data";
            return false;
        }

        return true;
    }

    @Override
    public boolean startListening(int preferredPort) {
        lastError = null;
        // Only an owning instance with no open socket creates one; otherwise the result just
        // reports whether a socket exists. Reopening also clears sendingWakeUp, so read delivers
        // packets again.
        if (ownsSocket) {
            if (socket == null) {
                sendingWakeUp = false;
                if ((preferredPort < 1) || (preferredPort > 0xFFFF)) {
                    // Port 0 lets the system choose any free port.
                    preferredPort = 0;
                }

                // Try to open specified port.
                try {
                    DatagramSocket sock;
                    if (preferredPort > 0) {
                        sock = new DatagramSocket(preferredPort);
                    } else {
                        sock = new DatagramSocket();
                    }
                    // Makes receive throw after 5 seconds of silence; read reports that as null
                    // with lastError set.
                    sock.setSoTimeout(5000);
                    socket = sock;
                    listening = true;
                } catch (Exception e) {
                    lastError = "Can't start listening";
                }
            }
        }

        return (socket != null);
    }

    @Override
    public int getLocalPort() {
        DatagramSocket sck = socket;
        if (sck != null) {
            return sck.getLocalPort();
        }
        return 0;
    }

    @Override
    public PacketMessage read() {
        lastError = null;
        DatagramSocket sck = socket;
        if (sck == null) {
            lastError = "Not listening";
            return null;
        }

        DatagramPacket packet;
        try {
            // The address and port given here are replaced by receive with the sender's.
            packet = new DatagramPacket(receiveBuffer, 0, receiveBuffer.length, remoteAddress, remotePort);
            sck.receive(packet);
        } catch (Throwable e) {
            lastError = "Can't read data (" + e.getClass() + "; " + e.getMessage() + ")";
            return null;
        }

        int offset = packet.getOffset();
        int length = packet.getLength();
        // Once a wake-up has been sent, the wake-up byte and every later datagram are dropped
        // until startListening reopens the socket.
        if (sendingWakeUp || (offset < 0) || (length <= 0)) {
            return null;
        }
        Endpoint endpoint = toEndpoint(packet.getAddress());
        if (endpoint != null) {
            endpoint.setPort(packet.getPort());
        }
        byte[] packetData = new byte[length];
        System.arraycopy(receiveBuffer, 0, packetData, 0, length);

        return new PacketMessage(packetData, offset, length, endpoint);
    }

    @Override
    public void close() {
        lastError = null;
        if (listening) {
            // Runs before socket is cleared, because wakeUp needs the socket to send.
            wakeUp();
        }
        DatagramSocket sock = socket;
        socket = null;
        if (ownsSocket && (sock != null)) {
            sock.disconnect();
            sock.close();
        }
        remoteAddress = null;
        remotePort = 0;
        listening = false;
        ownsSocket = true;
    }

    @Override
    public void wakeUp() {
        DatagramSocket sck = socket;
        if ((sck != null) && listening) {
            sendingWakeUp = true;
            byte[] data = new byte[1];
            // getLocalPort() returns -1 for a closed socket, and then nothing is sent.
            int port = sck.getLocalPort();
            if (port != -1) {
                DatagramPacket packet = new DatagramPacket(data, 0, data.length, sck.getLocalAddress(), port);
                try {
                    sck.send(packet);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Turns the address into its textual IP form; any failure gives null, and callers then leave
     * the endpoint unset.
     */
    private static Endpoint toEndpoint(InetAddress address) {
        if (address == null) return null;
        try {
            String ip = address.getHostAddress();
            return new Endpoint(ip, true);
        } catch (Throwable e) {
            return null;
        }
    }
}
