package com.seldezo.network

import com.seldezo.crypto.RsaKeyPair
import com.seldezo.crypto.RsaKeyPublic

/**
 * One packet of the wire protocol: a text header ("LT\n", "key:value" lines, a blank line) or an
 * 8-byte binary header, then the payload. Header values: un = getUserName (sender), nw =
 * getNetworkName, rt = getRoute, cid = getChannelId, rid = getReceiverId (the request id echoed in
 * replies), mid/pid/dur, sign = getSignature, c = isConfirmed, ct = getType.
 */
interface ProtocolParser {
    /**
     * Bytes arrive in pieces via offset and length; isComplete tells when a whole packet is held.
     */
    fun write(data: ByteArray?, offset: Int, length: Int)

    fun isComplete(): Boolean

    fun isFailed(): Boolean

    /**
     * Bytes still needed to complete the packet.
     */
    fun getRemaining(): Int

    /**
     * Moves on to the next packet held in the buffer; true when it is complete.
     */
    fun advance(): Boolean

    fun copy(): ProtocolParser

    fun copyFrom(p: ProtocolParser?)

    fun setKeyPair(keyPair: RsaKeyPair?)

    fun verify(key: RsaKeyPublic?): Boolean

    /**
     * Content type code: json 0, a 1, confirm 2, snka 3, snal 4, clka 5, unknown -1.
     */
    fun getType(): Int

    fun getContentLength(): Int

    fun getOffset(): Int

    fun getMessageId(): Int

    fun getPacketId(): Int

    fun getDuration(): Int

    fun getUserName(): String?

    fun getNetworkName(): String?

    fun getRoute(): String?

    fun getChannelId(): String?

    fun getReceiverId(): String?

    fun getSignature(): String?

    fun isConfirmed(): Boolean

    /**
     * The packet data kept for signature checks.
     */
    fun getHeader(): ByteArray?

    fun getHeaderString(): String?

    fun getEncryptedHeader(): String

    fun getBodyString(): String?

    fun getBodyBytes(): ByteArray?

    /**
     * The internal buffer: the payload starts at getOffset() and is getContentLength() bytes.
     */
    fun getPayload(): ByteArray?
}
