/*
 * Stand-in for the push-to-talk server that can't be had: one packet of the client's wire
 * framing, read and written the way the client's network/PacketParser and
 * network/ProtocolMessages frame it.
 *
 *   text packet:   "LT\n" + "key:value\n"... + "\n" + body, where "cl" is the body length.
 *                  "ct" names the content: json, a (voice data), snka (keep-alive), snal (contact
 *                  list changed), clka, confirm; anything else (e.g. image/jpeg) is binary.
 *   binary frame:  8 bytes [length u16 LE][message id u32 LE][packet id u16 LE] + data (the UDP
 *                  voice frame of network/SocketSender, packed by ProtocolMessages.packIntsToBytes).
 */
package standin.pttserver;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Packet {

    /** Largest body accepted (the client's PacketParser inflates up to 4 MB). */
    static final int MAX_BODY = 8 * 1024 * 1024;

    final Map<String, String> headers;
    final byte[] body;
    /** True for the 8-byte binary voice frame. */
    final boolean binaryFrame;

    Packet(Map<String, String> headers, byte[] body, boolean binaryFrame) {
        this.headers = headers;
        this.body = body;
        this.binaryFrame = binaryFrame;
    }

    String header(String name) {
        String v = headers.get(name);
        return (v == null) ? "" : v;
    }

    String contentType() {
        return binaryFrame ? "a" : header("ct");
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * Reads one packet; returns null at a clean end of stream before the first byte.
     */
    static Packet read(InputStream in) throws IOException {
        int b0 = in.read();
        if (b0 < 0) {
            return null;
        }
        int b1 = readByte(in);
        int b2 = readByte(in);
        if (b0 == 'L' && b1 == 'T' && b2 == '\n') {
            Map<String, String> headers = new LinkedHashMap<>();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            while (true) {
                int c = readByte(in);
                if (c != '\n') {
                    line.write(c);
                    if (line.size() > 64 * 1024) {
                        throw new IOException("header line too long");
                    }
                    continue;
                }
                if (line.size() == 0) {
                    break;
                }
                String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
                line.reset();
                int colon = s.indexOf(':');
                if (colon > 0) {
                    headers.put(s.substring(0, colon), s.substring(colon + 1));
                }
            }
            int length;
            try {
                length = Integer.parseInt(headers.getOrDefault("cl", "0").trim());
            } catch (NumberFormatException e) {
                throw new IOException("bad cl");
            }
            if (length < 0 || length > MAX_BODY) {
                throw new IOException("bad cl " + length);
            }
            return new Packet(headers, readFully(in, length), false);
        }
        // The 8-byte binary voice frame.
        byte[] rest = readFully(in, 5);
        int length = b0 | (b1 << 8);
        long mid = (b2 & 0xffL) | ((rest[0] & 0xffL) << 8) | ((rest[1] & 0xffL) << 16) | ((rest[2] & 0xffL) << 24);
        int pid = (rest[3] & 0xff) | ((rest[4] & 0xff) << 8);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("ct", "a");
        headers.put("mid", Long.toString(mid));
        headers.put("pid", Integer.toString(pid));
        headers.put("cl", Integer.toString(length));
        return new Packet(headers, readFully(in, length), true);
    }

    /** Parses one whole datagram. */
    static Packet parse(byte[] data, int length) throws IOException {
        return read(new java.io.ByteArrayInputStream(data, 0, length));
    }

    private static int readByte(InputStream in) throws IOException {
        int c = in.read();
        if (c < 0) {
            throw new EOFException();
        }
        return c;
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] out = new byte[length];
        int off = 0;
        while (off < length) {
            int n = in.read(out, off, length - off);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
        }
        return out;
    }

    /** Builds a text packet; "cl" is always set from the body. */
    static byte[] build(Map<String, String> headers, byte[] body) {
        StringBuilder sb = new StringBuilder("LT\n");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null && !"cl".equals(e.getKey())) {
                sb.append(e.getKey()).append(':').append(e.getValue()).append('\n');
            }
        }
        sb.append("cl:").append(body.length).append("\n\n");
        byte[] head = sb.toString().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[head.length + body.length];
        System.arraycopy(head, 0, out, 0, head.length);
        System.arraycopy(body, 0, out, head.length, body.length);
        return out;
    }

    /** A JSON packet ("ct:json") from the server, with the server's name in "un". */
    static byte[] json(String serverName, String rid, Map<String, Object> payload) {
        Map<String, String> h = new LinkedHashMap<>();
        h.put("ct", "json");
        h.put("un", serverName);
        if (rid != null && !rid.isEmpty()) {
            h.put("rid", rid);
        }
        return build(h, Json.write(payload).getBytes(StandardCharsets.UTF_8));
    }

    /** A header-only packet of the given content type ("snka", "snal"). */
    static byte[] control(String serverName, String type) {
        Map<String, String> h = new LinkedHashMap<>();
        h.put("ct", type);
        h.put("un", serverName);
        return build(h, new byte[0]);
    }
}
