/*
 * Collects bytes from a stream into a growing buffer and splits them into packets. Each packet has
 * either an 8-byte binary header or a text header of key:value lines, followed by a body whose
 * size comes from that header. write() appends data, parses the header once enough bytes are
 * present and marks the packet complete when the whole body is buffered, while getRemaining()
 * tells readPacket() how many more bytes to read. The body accessors call extract(), which
 * decrypts and inflates the body in place, and advance() shifts any bytes after the current packet
 * to the front and parses them as the next packet.
 */
package com.seldezo.network;

import com.seldezo.client.core.ErrorMessages;
import com.seldezo.client.core.ExceptionText;
import com.seldezo.core.Logger;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.Crypto;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.util.ServerClock;
import com.seldezo.util.TriggerQueue;
import com.seldezo.util.ZlibCompressor;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

public class PacketParser implements ProtocolParser {
    /**
     * Upper bound on the icl header value; extract() refuses to inflate to anything larger.
     */
    private final static int MAX_INFLATED_SIZE = 4 * 1024 * 1024; // 4Mb
    /**
     * Buffer capacities are rounded up to a multiple of this, so needing 700 bytes allocates 1024.
     */
    private final static int BLOCK_SIZE = 512;
    /**
     * readPacket() asks the stream for at most this many bytes per read.
     */
    private final static int READ_BUFFER_SIZE = 1024;

    private final Logger logger;

    @Inject
    public PacketParser(Logger logger) {
        this.logger = logger;
    }

    // Data slice
    private byte[] buffer;
    /**
     * Copy of the raw, not yet decrypted or inflated body, saved by extract() only when the packet
     * has a signature, so verify() can still check it after the buffer is rewritten; getHeader()
     * returns it.
     */
    private byte[] body;
    /**
     * Count of valid bytes in buffer, which may include bytes that belong to following packets.
     */
    private int length;
    /**
     * Header size, which is also the index in buffer where the body starts; 0 means no header has
     * been parsed yet, and write() keeps calling parseHeader() while it stays 0.
     */
    private int offset;
    /**
     * Space the body takes in buffer; advance() expects the next packet at offset + dataLength,
     * and extract() raises this value only when the inflated body outgrows it.
     */
    private int dataLength;
    private boolean complete;
    private boolean failed;

    // Parsed header data
    private int type = -1;
    /**
     * Begins as the body size from the header; extract() replaces it with the decrypted and then
     * the inflated size, and the accessors read contentLength bytes from offset.
     */
    private int contentLength; // Data size
    private int decryptedLength; // Decrypted data size
    private int inflatedLength; // Inflated data size
    private int messageId;
    private int packetId;
    private int duration;
    private String userName;
    private String networkName;
    private String route;
    private String recipient;
    private String key;
    private String resource;
    private String signature;
    private String channelId;
    private String receiverId;
    private boolean confirmed;

    // Parse header.
    // There are two header formats.
    // In the first format a header contains 8 bytes.
    // The first two bytes are data size (an unsigned 16 bit integer in little-endian order).
    // The next four bytes are message identifier (a signed 32 bit integer in little-endian order).
    // The value of the message identifier must be non-negative.
    // The last two bytes are packet identifier (an unsigned 16 bit integer in little-endian order).
    // If the message identifier is negative or the size is 4K or more, the parser switches into failed state (failed = true).
    // The second format is a text header. It begins with signature "LT\n" and ends with double "\n".
    // Each header line has format "key:value\n".
    private boolean parseHeader() {
        // At least three bytes are needed to test the text signature, and the binary form waits
        // for eight; returning false lets write() try again once more data arrives. The fields are
        // cleared first, so each retry parses from a clean state.
        if (length > 2) {
            offset = 0;
            dataLength = 0;
            clearFields();

            // Checks text header signature and finds position of end of header
            boolean textHeader = (buffer[0] == (byte)'L') && (buffer[1] == (byte)'T') && (buffer[2] == (byte)'\n');
            // Scans for two newlines in a row, with c starting at the signature's own newline, so
            // "LT\n\n" ends the header at offset 4. If no such pair is buffered yet, offset stays
            // 0 and the method returns false to wait for more data.
            if (textHeader) {
                byte c = buffer[2];
                for (int i = 3; i < length; i++) {
                    byte k = buffer[i];
                    if ((k == '\n') && (c == '\n')) {
                        offset = i + 1;
                        break;
                    }
                    c = k;
                }
            }

            if (offset > 0) { // Found position of end of header
                int contentLength = -1;
                try {
                    // start marks where the current line begins; the loop stops before the final
                    // newline, so the blank line that ends the header is never parsed as a field.
                    int start = 3;
                    int delim = -1;
                    for (int i = start + 1; i < offset - 1; i++) {
                        byte b = buffer[i];
                        // Only the first colon on a line splits key from value, so a value may
                        // itself contain colons.
                        if ((b == ':') && (delim < 0)) {
                            delim = i;
                        }
                        if (b == '\n') {
                            if (delim >= 0) {
                                // Lines without a colon or with an empty value are skipped; note
                                // that this local hides the length field within this block.
                                int length = i - delim - 1;
                                if (length > 0) {
                                    String key = new String(buffer, start, delim - start, StringHelper.encoding);
                                    String value = new String(buffer, delim + 1, length, StringHelper.encoding);
                                    // Keys are grouped by length and then matched by name, and
                                    // unknown keys are ignored; for example, the line "cl:12" sets
                                    // the local contentLength to 12.
                                    if (key.length() == 1) {
                                        if (key.equals("c")) {
                                            // Any value other than "0", including text, marks the
                                            // packet confirmed.
                                            confirmed = !value.equals("0");
                                        }
                                    } else if (key.length() == 2) {
                                        switch (key) {
                                            case "ct":
                                                type = typeCode(value);
                                                break;
                                            case "cl":
                                                // The numeric fields go through Integer.parseInt
                                                // without trimming, so a value such as " 12" throws
                                                // and fails the whole header.
                                                contentLength = Integer.parseInt(value);
                                                break;
                                            case "un":
                                                userName = value;
                                                break;
                                            case "rt":
                                                route = value;
                                                break;
                                            case "nw":
                                                networkName = value;
                                                break;
                                            case "to":
                                                recipient = value;
                                                break;
                                        }
                                    } else if (key.length() == 3) {
                                        switch (key) {
                                            case "key":
                                                this.key = value;
                                                break;
                                            case "ocl":
                                                decryptedLength = Integer.parseInt(value);
                                                break;
                                            case "icl":
                                                inflatedLength = Integer.parseInt(value);
                                                break;
                                            case "mid":
                                                messageId = Integer.parseInt(value);
                                                break;
                                            case "res":
                                                resource = value;
                                                break;
                                            case "pid":
                                                packetId = Integer.parseInt(value);
                                                break;
                                            case "dur":
                                                duration = Integer.parseInt(value);
                                                break;
                                            case "cid":
                                                channelId = value;
                                                break;
                                            case "rid":
                                                receiverId = value;
                                                break;
                                        }
                                    } else if ((key.length() == 4) && key.equals("sign")) {
                                        signature = value;
                                    }
                                }
                            }
                            // Moves to the next line and forgets the previous line's colon.
                            start = i + 1;
                            delim = -1;
                        }
                    }
                } catch (NumberFormatException | UnsupportedEncodingException ex) {
                    // A bad number or an unsupported encoding fails the packet as a whole; the
                    // offending line is not simply skipped.
                    failed = true;
                }
                if (failed) {
                    logger.warn("ProtocolParser: Failed to parse packet header");
                } else if ((contentLength < 0) || (contentLength > Integer.MAX_VALUE - offset)) {
                    failed = true;
                } else {
                    this.contentLength = contentLength;
                    this.dataLength = contentLength;
                    return true;
                }
            } else if (!textHeader && (length >= 8)) {
                // The binary header is a fixed 8 bytes with little-endian fields; for example,
                // bytes 10 00 05 00 00 00 02 00 give a 16-byte body, message 5 and packet 2.
                offset = 8;
                contentLength = (buffer[0] & 255) + ((buffer[1] & 255) << 8);
                dataLength = contentLength;
                messageId = (buffer[2] & 255) + ((buffer[3] & 255) << 8) + ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 24);
                packetId = (buffer[6] & 255) + ((buffer[7] & 255) << 8);
                // A body of 4096 bytes or more, or a message id with its top bit set, is rejected,
                // and the first 64 bytes are logged as one line with CR and LF turned into spaces.
                if ((contentLength >= 4096) || (messageId < 0)) {
                    failed = true;
                    String s = StringHelper.decodeBytes(buffer, 0, length > 64 ? 64 : length);
                    if (s != null) {
                        s = s.replace('\r', ' ').replace('\n', ' ');
                    }
                    logger.warn("ProtocolParser: Failed to parse packet (" + s + ")");
                } else {
                    // Binary packets always get type 1, the same code that typeCode() gives for a
                    // ct value of "a".
                    type = 1;
                    return true;
                }
            }
        }
        return false;
    }

    private void reset() {
        // Returns to the empty state and clears any failure; the buffer array itself is kept and
        // reused by later writes.
        complete = false;
        failed = false;
        length = 0;
        offset = 0;
        dataLength = 0;
        clearFields();
    }

    private void clearFields() {
        // Resets every parsed header field and drops the saved body copy; buffer, length, offset,
        // dataLength and the flags are left to the caller.
        type = -1;
        body = null;
        contentLength = 0;
        decryptedLength = 0;
        inflatedLength = 0;
        messageId = 0;
        packetId = 0;
        duration = 0;
        userName = null;
        networkName = null;
        route = null;
        recipient = null;
        key = null;
        resource = null;
        signature = null;
        channelId = null;
        receiverId = null;
        confirmed = false;
    }

    private void extract() {
        // Runs only for a complete packet that still has a key or an inflated size, and clears
        // both at the end whether it succeeded or not, so each packet is processed at most once.
        // Failures are only logged, and the body is left as far as processing got.
        if (complete && ((key != null) || (inflatedLength > 0))) {
            try {
                // Check data size
                if (dataLength <= 0) throw new Exception("Zero data size");
                // Keep the raw data for signature verification
                if ((body == null) && !ImageUtils.isNullOrEmpty(signature)) {
                    // The copy is made before decryption overwrites the buffer, and only once,
                    // because body stays set after that.
                    body = CollectionUtils.newByteArray(dataLength);
                    System.arraycopy(buffer, offset, body, 0, dataLength);
                }
                // Extract the payload (step 1): decrypt data
                if (key != null) {
                    if (decryptedLength <= 0) throw new Exception("Unknown decrypted data size");
                    Crypto crypto = ServiceLocator.getCrypto();
                    // The key from the header is turned into bytes, unwrapped with the RSA private
                    // key, and used as an AES key over the contentLength body bytes; without a
                    // valid key pair, x stays null and extraction fails.
                    byte[] k = crypto.stringToBytes(key);
                    byte[] x = null;
                    RsaKeyPair keyPair = this.keyPair;
                    if ((keyPair != null) && keyPair.isValid()) {
                        x = crypto.createAesKey(keyPair.getPrivateKey().decrypt(k)).encryptRange(buffer, offset, contentLength);
                    }
                    if (x == null) throw new Exception("Failed to decrypt data");
                    // The result may be longer than the ocl value; only that many bytes are copied
                    // back over the body, and contentLength shrinks to match.
                    if (x.length < decryptedLength) throw new Exception("Wrong decrypted data size");
                    System.arraycopy(x, 0, buffer, offset, decryptedLength);
                    contentLength = decryptedLength;
                }
                // Extract the payload (step 2): inflate data
                if (inflatedLength > 0) {
                    if (inflatedLength > MAX_INFLATED_SIZE)
                        throw new Exception("Wrong inflated data size: " + inflatedLength + " > " + MAX_INFLATED_SIZE);
                    ZlibCompressor zlib = new ZlibCompressor();
                    // The expected inflated size is passed in, and the output is then copied into
                    // the buffer at offset.
                    byte[] x = zlib.compressRange(buffer, offset, contentLength, inflatedLength);
                    if (x == null) throw new Exception("Failed to decompress data");
                    // When the inflated body needs more room than the packet occupied, the l bytes
                    // of following packets are moved to just after the new body, and the buffer
                    // grows in BLOCK_SIZE steps if needed. For example, offset 8, dataLength 100,
                    // length 150 and icl 300 give l = 42 and n = 350, so a 512-byte buffer is
                    // allocated with the suffix at 308.
                    if (inflatedLength > dataLength) { // Inflated data is larger than the packet data
                        int l = length - offset - dataLength;
                        int n = offset + l + inflatedLength;
                        if (n > buffer.length) {
                            byte[] tmp = CollectionUtils.newByteArray(BLOCK_SIZE * ((n + BLOCK_SIZE - 1) / BLOCK_SIZE));
                            System.arraycopy(buffer, 0, tmp, 0, offset); // Prefix
                            if (l > 0) { // Suffix
                                System.arraycopy(buffer, offset + dataLength, tmp, offset + inflatedLength, l);
                            }
                            buffer = tmp;
                        } else if (l > 0) { // Move the suffix within the buffer
                            System.arraycopy(buffer, offset + dataLength, buffer, offset + inflatedLength, l);
                        }
                        // For that example, length becomes 350 and dataLength becomes 300, so
                        // advance() still finds the next packet right after the inflated body.
                        length = length - dataLength + inflatedLength;
                        dataLength = inflatedLength;
                    }
                    // When the inflated body is not larger, dataLength keeps its original value,
                    // so the next packet is still found at the old position and only contentLength
                    // changes.
                    System.arraycopy(x, 0, buffer, offset, inflatedLength);
                    contentLength = inflatedLength;
                }
            } catch (Throwable ex) {
                logger.warn(ExceptionText.appendExceptionName(ex, new StringBuilder("ProtocolParser: Failed to extract ("), "; ").append(ex.getMessage()).append(")").toString());
            }
            // Cleared even after a failure, so a failed step is never retried.
            key = null;
            decryptedLength = 0;
            inflatedLength = 0;
        }
    }

    // Copies buffer data (used in copyFrom())
    private byte[] copyPacket() {
        // Extracts first, so the copy holds the processed payload, and copies only header plus
        // body, leaving out bytes of following packets; returns null for an incomplete packet.
        if (complete) {
            extract();
            int n = offset + contentLength;
            if (n > 0) {
                byte[] x = CollectionUtils.newByteArray(n);
                System.arraycopy(buffer, 0, x, 0, n);
                return x;
            }
        }
        return null;
    }

    @Override
    public void copyFrom(ProtocolParser p) {
        // Any other ProtocolParser implementation leaves this one unchanged. copyPacket() runs
        // before the remaining fields are read, so they reflect the source after extraction, with
        // its key and sizes cleared. The buffer is a fresh array, while body, the strings and
        // keyPair are shared references.
        if (p instanceof PacketParser) {
            PacketParser x = (PacketParser)p;
            buffer = x.copyPacket();
            body = x.body;
            length = x.length;
            offset = x.offset;
            dataLength = x.dataLength;
            complete = x.complete;
            failed = x.failed;
            type = x.type;
            contentLength = x.contentLength;
            decryptedLength = x.decryptedLength;
            inflatedLength = x.inflatedLength;
            messageId = x.messageId;
            packetId = x.packetId;
            duration = x.duration;
            userName = x.userName;
            networkName = x.networkName;
            route = x.route;
            recipient = x.recipient;
            key = x.key;
            resource = x.resource;
            signature = x.signature;
            channelId = x.channelId;
            receiverId = x.receiverId;
            confirmed = x.confirmed;
            keyPair = x.keyPair;
        }
    }

    /**
     * Maps the ct header value to a numeric type; an unknown value gives -1, the same as a packet
     * with no ct line.
     */
    private static int typeCode(String type) {
        switch (type) {
            case "a": return 1;
            case "confirm": return 2;
            case "snka": return 3;
            case "snal": return 4;
            case "clka": return 5;
            case "json": return 0;
        }
        return -1;
    }

    /**
     * Private key that extract() uses to unwrap the per-packet key; if it is missing or invalid,
     * every encrypted body fails to extract.
     */
    private RsaKeyPair keyPair;

    @Override
    public void setKeyPair(RsaKeyPair keyPair) {
        this.keyPair = keyPair;
    }

    /**
     * Feeds socket bytes into the parser until it needs no more, the close trigger fires, or the
     * stream ends after some data; in those cases it returns true. It returns false and sets a
     * socket error on a read exception, an end of stream with no data, or a timeout. Before the
     * header is parsed, getRemaining() returns 1, so the header arrives one byte at a time, and
     * later reads ask only for the missing body bytes, capped at 1024, so the stream is never read
     * past the current packet.
     */
    public static boolean readPacket(SocketTcp socket, ProtocolParser packet, int readTimeout, boolean isFirstDataBlock,
        BooleanHolder successHolder, TriggerQueue closeEvent, ProtocolParserReadEvents readEvent) {
        byte[] buffer = CollectionUtils.newByteArray(READ_BUFFER_SIZE);
        long startTime = ServerClock.elapsedRealtime();
        int totalLength = 0;
        String error = null;
        final InputStream is = socket.getInputStream();
        if (is == null) {
            socket.setErrorIfNone("can't get input stream");
            return false;
        }
        Runnable closeSocket = null;
        // The close task lets whoever triggers closeEvent break a blocked read by closing the
        // stream and socket; every exit path removes it again.
        if (closeEvent != null) {
            closeSocket = () -> {
                try {
                    is.close();
                } catch (Throwable e) { }
                socket.close();
            };
            closeEvent.add(closeSocket);
        }
        for (;;) {
            int n = packet.getRemaining();
            if (n <= 0) { // Exit from loop if available data were read
                break;
            }
            if ((closeEvent != null) && closeEvent.isTriggered()) { // Exit from loop if the connection has been closed
                break;
            }
            n = Math.min(READ_BUFFER_SIZE, n);
            try {
                n = is.read(buffer, 0, n);
            } catch (Throwable ex) {
                n = -1;
                error = ErrorMessages.appendMessage(ex, ExceptionText.appendExceptionName(ex, new StringBuilder(), "; "));
            }
            // The first read attempt of this call, even one that throws, sets the success flag and
            // acquires the wake lock; clearing the flag makes this happen once per call.
            if (isFirstDataBlock) {
                if (successHolder != null) {
                    successHolder.setValue(true);
                }
                ServiceLocator.getPowerManager().acquireNamedWakeLock("tcp read");
                isFirstDataBlock = false;
            }
            if (error != null) {
                socket.setErrorIfNone(error);
                if (closeEvent != null) {
                    closeEvent.remove(closeSocket);
                }
                return false;
            }
            if (n > 0) {
                totalLength += n;
                packet.write(buffer, 0, n);
                if (readEvent != null) {
                    readEvent.onRead();
                }
                continue;
            }
            // End of stream counts as an error only when this call read nothing; otherwise the
            // loop ends with whatever the parser holds.
            if (n < 0) {
                if (totalLength == 0) {
                    socket.setErrorIfNone("no data");
                    if (closeEvent != null) {
                        closeEvent.remove(closeSocket);
                    }
                    return false;
                }
                break; // Done before timeout
            }
            // The timeout is checked only after a zero-byte read and is measured from the start of
            // the call; a readTimeout of 0 or less disables it.
            if ((readTimeout > 0) && (ServerClock.elapsedRealtime() >= startTime + readTimeout)) {
                socket.setErrorIfNone("read timeout");
                if (closeEvent != null) {
                    closeEvent.remove(closeSocket);
                }
                return false;
            }
        }
        if (closeEvent != null) {
            closeEvent.remove(closeSocket);
        }
        return true;
    }

    // Implementation

    @Override
    public int getPacketId() {
        return packetId;
    }

    @Override
    public String getBodyString() {
        // Extracts first, then decodes contentLength bytes from offset; returns null for an
        // incomplete or empty body, or when decoding gives null.
        if (complete) {
            extract();
            if (contentLength > 0) {
                String s = StringHelper.decodeBytes(buffer, offset, contentLength);
                if (s == null) {
                    logger.warn("ProtocolParser: Failed to convert body data to string");
                }
                return s;
            }
        }
        return null;
    }

    @Override
    public byte[] getHeader() {
        // Returns the raw body copy made by extract(); it is null unless the packet has a
        // signature and a body accessor has already triggered extraction.
        return body;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public ProtocolParser copy() {
        PacketParser p = new PacketParser(logger);
        p.copyFrom(this);
        return p;
    }

    @Override
    public String getReceiverId() {
        return receiverId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public String getRoute() {
        return route;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    @Override
    public String getEncryptedHeader() {
        Crypto crypto = ServiceLocator.getCrypto();
        // Encrypts header and body together, the first offset + contentLength bytes, and returns
        // them as hex.
        byte[] x = crypto.encryptRange(buffer, 0, offset + contentLength);
        return ImageUtils.nullToEmpty(crypto.bytesToHex(x));
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isConfirmed() {
        return confirmed;
    }

    @Override
    public String getHeaderString() {
        // Decodes every buffered byte, which includes the header and any bytes of following
        // packets; a decoding exception gives null.
        if (length > 0) {
            try {
                return StringHelper.decodeBytes(buffer, 0, length);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    @Override
    public boolean advance() {
        // A failed parser is reset and yields no packet, which makes it usable again after a bad
        // header.
        if (failed) {
            reset();
            return false;
        }
        if (!complete) {
            return false;
        }
        // Bytes past the current packet belong to the next one and are moved to the front to be
        // parsed as a fresh header; for example, length 150, offset 8 and dataLength 100 leave 42
        // bytes to move. The method returns true only if those bytes already form a complete
        // packet.
        int remaining = length - offset - dataLength;
        complete = false;
        if (remaining > 0) {
            System.arraycopy(buffer, offset + dataLength, buffer, 0, remaining);
            length = remaining;
            offset = 0;
            dataLength = 0;
            clearFields();
            parseHeader();
            // A write with null data appends nothing and only re-checks whether the shifted bytes
            // already complete the packet.
            write(null, 0, 0);
            if (failed) {
                reset();
                return false;
            }
            return complete;
        }
        length = 0;
        offset = 0;
        dataLength = 0;
        clearFields();
        return false;
    }

    @Override
    public int getContentLength() {
        return contentLength;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public byte[] getBodyBytes() {
        if (complete) {
            extract();
            if (contentLength > 0) {
                if ((buffer != null) && (buffer.length >= offset + contentLength)) {
                    byte[] x = CollectionUtils.newByteArray(contentLength);
                    System.arraycopy(buffer, offset, x, 0, contentLength);
                    return x;
                }
            }
        }
        return null;
    }

    @Override
    public byte[] getPayload() {
        extract();
        return buffer;
    }

    @Override
    public void write(byte[] newData, int srcOffset, int count) {
        // Data written after a failure is dropped until advance() resets the parser.
        if (failed) {
            logger.warn("ProtocolParser: Incorrect parser state");
            return;
        }
        if (newData != null) {
            // Out-of-range arguments are logged and ignored, and the completeness check below
            // still runs.
            if ((srcOffset >= 0) && (count >= 0) && (srcOffset + count <= newData.length)) {
                int capacity = (buffer == null) ? 0 : buffer.length;
                int need = length + count;
                if (need > capacity) {
                    // For example, length 500 plus count 100 needs 600 bytes, which rounds up to
                    // 1024; the existing bytes are copied into the new array.
                    need = BLOCK_SIZE * ((need + BLOCK_SIZE - 1) / BLOCK_SIZE);
                    byte[] tmp = CollectionUtils.newByteArray(need);
                    if ((capacity > 0) && (length > 0)) {
                        System.arraycopy(buffer, 0, tmp, 0, length);
                    }
                    buffer = tmp;
                }
                if (buffer != null) { // Assertion
                    System.arraycopy(newData, srcOffset, buffer, length, count);
                }
                length += count;
                // The header is parsed again from byte 0 on each write until one is found, because
                // offset stays 0 until then.
                if (offset < 1) {
                    parseHeader();
                }
            } else {
                logger.warn("ProtocolParser: An attempt to write invalid data");
            }
        }
        // Completion requires a parsed header; a packet with a zero-length body is complete as
        // soon as its header has arrived.
        if ((offset > 0) && !failed && (length >= offset + dataLength)) {
            complete = true;
        }
    }

    @Override
    public int getMessageId() {
        return messageId;
    }

    @Override
    public boolean verify(RsaKeyPublic key) {
        // Checks the signature over the saved raw body if extract() made one, otherwise over the
        // dataLength body bytes in the buffer; returns false when the key, the signature or a
        // complete packet is missing.
        if ((key != null) && !ImageUtils.isNullOrEmpty(signature) && complete) {
            if (body != null) {
                return key.verifySignature(body, 0, body.length, signature);
            }
            return key.verifySignature(buffer, offset, dataLength, signature);
        }
        return false;
    }

    @Override
    public int getRemaining() {
        // Before the header is parsed this returns 1, so callers feed it one byte at a time;
        // afterwards it returns the missing body bytes, and it returns 0 when the packet is
        // complete or has failed, which ends the loop in readPacket().
        if (!failed && !complete) {
            if (offset > 0) {
                return (length < offset + dataLength) ? (offset + dataLength - length) : 0;
            }
            return 1;
        }
        return 0;
    }
}
