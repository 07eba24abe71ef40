/*
 * Sends audio payloads with a header to a relay, over UDP when a UDP socket was given and
 * otherwise over TCP. A sequence counter numbers the payloads and advances once for each non-empty
 * payload.
 */
package com.seldezo.network;

import com.seldezo.core.Endpoint;
import com.seldezo.utils.CollectionUtils;

public class SocketSender {
    private Endpoint relayAddress;
    private final int codec;
    private final int version;
    private final SocketUdp udpSocket;
    private String addressText;
    private SocketTcp tcpSocket;
    private int sequence;

    /**
     * A null address leaves relayAddress null and addressText empty; the TCP header is built from
     * addressText.
     */
    public SocketSender(Endpoint address, int codec, int version, SocketTcp tcpSocket, SocketUdp udpSocket) {
        this.addressText = "";
        if (address != null) {
            this.relayAddress = address;
            this.addressText = address.format(true);
        }

        this.codec = codec;
        this.version = version;
        this.tcpSocket = tcpSocket;
        this.udpSocket = udpSocket;
    }

    public void setTcpSocket(SocketTcp socket) {
        this.tcpSocket = socket;
    }

    public int getSequence() {
        return this.sequence;
    }

    /**
     * Decided only by the UDP socket, so this reports TCP even when no TCP socket is set.
     */
    public boolean isTcp() {
        return this.udpSocket == null;
    }

    public Endpoint getAddress() {
        return this.relayAddress;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void send(byte[] audio) {
        // Null or empty audio is ignored, and the sequence does not move.
        if (audio != null && audio.length > 0) {
            byte[] header;
            if (this.udpSocket != null) {
                // A UDP packet puts only codec, sequence and payload length in front of the audio,
                // so 160 bytes of audio with an H-byte header give a packet of 160+H bytes.
                header = ProtocolMessages.packIntsToBytes(this.codec, this.sequence, audio.length);
                byte[] packet = CollectionUtils.newByteArray(audio.length + header.length);
                System.arraycopy(header, 0, packet, 0, header.length);
                System.arraycopy(audio, 0, packet, header.length, audio.length);
                this.udpSocket.send(packet, 0, packet.length);
            } else if (this.tcpSocket != null) {
                // The TCP header also carries the relay address text and the version; a null
                // header means nothing is written.
                header = ProtocolMessages.buildAudioPacket(this.addressText, this.codec, this.sequence, this.version, audio.length);
                if (header != null) {
                    byte[] packet = CollectionUtils.newByteArray(audio.length + header.length);
                    System.arraycopy(header, 0, packet, 0, header.length);
                    System.arraycopy(audio, 0, packet, header.length, audio.length);
                    this.tcpSocket.write(packet, 0, packet.length);
                }
            }

            // Advances even when nothing was written or the send failed; after Integer.MAX_VALUE
            // the int wraps to Integer.MIN_VALUE.
            ++this.sequence;
        }
    }
}
