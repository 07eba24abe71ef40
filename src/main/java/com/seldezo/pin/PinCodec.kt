package com.seldezo.pin

import com.seldezo.core.ServiceLocator
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.ProtocolMessages
import com.seldezo.util.StringUtils
import com.seldezo.utils.StringHelper
import java.nio.ByteBuffer

/**
 * Packing and unpacking of pin payloads that bundle a pin's metadata JSON
 * with an optional binary tail.
 *
 * The format is:
 *   `[4-byte big-endian JSON-length][JSON bytes][optional binary tail]`
 *
 * [packFrames] / [unpackFrames] handle lists of length-prefixed frames.
 */
object PinCodec {

    /** Length of the length prefix in the encoded payload. */
    private const val lengthPrefixSize = 4

    /**
     * Splits raw bytes into a UTF-8 JSON string and a binary tail:
     *
     * ```
     * [4-byte big-endian JSON length][JSON bytes][binary payload]
     * ```
     *
     * Returns (null, null) if the data is too short or the length prefix is
     * invalid, so callers can treat any framing error as a missing payload.
     */
    private fun splitPayload(data: ByteArray): Pair<String?, ByteArray?> = try {
        // The first four bytes are read as a signed big-endian int. Data shorter than four bytes
        // makes copyOfRange throw, and the catch turns that into (null, null).
        val jsonLength = ByteBuffer.wrap(data.copyOfRange(0, lengthPrefixSize)).int
        // A declared length that is negative or runs past the end of data also throws. For
        // example, prefix 00 00 00 05 on 9 bytes of data gives 5 JSON bytes and an empty tail.
        val json = StringUtils.decodeUtf8(
            data.copyOfRange(lengthPrefixSize, lengthPrefixSize + jsonLength)
        )
        // The tail is whatever follows the JSON. When nothing follows, it is an empty array, not
        // null.
        val binary = data.copyOfRange(lengthPrefixSize + jsonLength, data.size)
        json to binary
    } catch (e: Throwable) {
        null to null
    }

    /** Decrypts a payload using the per-item AES key. */
    private fun decryptPayload(data: ByteArray, key: String, rsaKeyPair: RsaKeyPair): ByteArray? {
        val crypto = ServiceLocator.crypto
        val parts = crypto.stringToBytes(key)
        val k = crypto.createAesKey(rsaKeyPair.privateKey.decrypt(parts))
        return if (k?.isValid == true) k.encryptRange(data, 0, data.size) else null
    }

    /**
     * Encodes [json] and optional [binary] bytes into the form
     *
     * ```
     * [4-byte big-endian JSON length][JSON bytes][binary payload]
     * ```
     */
    fun packPayload(json: String, binary: ByteArray?): ByteArray {
        val jsonBytes = StringHelper.getBytes(json)
        // The prefix holds the byte count of jsonBytes, not json.length. ByteBuffer writes
        // big-endian by default, which is the order splitPayload reads back.
        val prefix = ByteBuffer.allocate(lengthPrefixSize).putInt(jsonBytes.size).array()
        // A null binary gives a payload that ends right after the JSON bytes.
        return prefix + jsonBytes + (binary ?: ByteArray(0))
    }

    /**
     * Concatenates length-prefixed frames into a single buffer. Mirrors the
     * framing that [unpackFrames] inverts.
     */
    fun packFrames(data: List<ByteArray>): ByteArray {
        // Each frame takes its own size plus a 4-byte prefix. Frames of 3 and 5 bytes give 8 + 2 *
        // 4 = 16 bytes.
        val totalLength = data.sumOf { it.size } + data.size * 4
        val result = ByteArray(totalLength)
        var pos = 0
        for (frame in data) {
            val prefix = ByteBuffer.allocate(4).putInt(frame.size).array()
            System.arraycopy(prefix, 0, result, pos, prefix.size)
            pos += prefix.size
            System.arraycopy(frame, 0, result, pos, frame.size)
            pos += frame.size
        }
        return result
    }

    /** Inverse of [packFrames]. Stops at a zero length; truncated tails are dropped. */
    fun unpackFrames(data: ByteArray): List<ByteArray> {
        var pos = 0
        val chunks = mutableListOf<ByteArray>()
        try {
            while (true) {
                val prefix = data.copyOfRange(pos, pos + 4)
                val buffer = ByteBuffer.wrap(prefix)
                val len = buffer.int
                // A zero prefix is read as the end marker, so an empty frame and any frames after
                // it are not returned.
                if (len == 0) break
                val chunk = data.copyOfRange(pos + 4, pos + 4 + len)
                pos += 4 + len
                chunks.add(chunk)
                // The loop stops once the whole buffer is consumed. Empty input throws on the
                // first copyOfRange and yields an empty list.
                if (pos >= data.size) break
            }
        } catch (t: Throwable) {
            // Malformed framing: keep the frames read so far.
        }
        return chunks
    }

    /** Downloads [url] and joins the received chunks into one array. */
    private fun downloadBytes(url: String): ByteArray? {
        val result = HttpClientImpl().get(url, null, true, true, null)
        val data = result.data
        if (result.success && data != null) {
            // The first received chunk starts the result, and later chunks are appended in the
            // order they arrived.
            var result: ByteArray = data[0]
            for (i in 1 until data.size) {
                result += data[i]
            }
            return result
        }
        return null
    }

    /**
     * Resolves an encoded pin into a [PinBase] subclass that callers can materialize later.
     *
     * Steps:
     *  1. Download the encrypted payload from the pin's URL.
     *  2. Decrypt it with the per-item key, which is unwrapped with the RSA private key.
     *  3. Split it into JSON and binary tail, parse the JSON for the pin's [PinnedItem.mediaType]
     *     and attach the tail as [PinBase.payload].
     *
     * Any failure returns null.
     */
    fun decodePin(pinnedItem: PinnedItem, rsaKeyPair: RsaKeyPair): PinBase? {
        // Encrypted payload downloaded from the pin's URL.
        val binary = pinnedItem.presignedUrl?.let { downloadBytes(it) }
        // Per-item AES key, RSA-encrypted for the local account. Both must be
        // present to decrypt the payload.
        val key = pinnedItem.key
        var pin: PinBase? = null
        if (binary != null && key != null) {
            pin = decryptPayload(binary, key, rsaKeyPair)?.let { packed ->
                val (json, binary) = splitPayload(packed)
                // splitPayload gives a null json on a framing error, so a blank or unreadable
                // payload yields no pin.
                if (json.isNullOrBlank()) null
                else parsePin(json, pinnedItem.mediaType)?.also { it.payload = binary }
            }
        }
        return pin
    }

    private fun parsePin(json: String, type: String?): PinBase? {
        var base: Class<out PinBase>? = null
        // An unknown or null type leaves base null, so parsePin returns null without parsing.
        when (type) {
            ProtocolMessages.MEDIA_TYPE_AUDIO -> base = PinAudio::class.java
            ProtocolMessages.MEDIA_TYPE_TEXT -> base = PinText::class.java
            ProtocolMessages.MEDIA_TYPE_IMAGE -> base = PinImage::class.java
            ProtocolMessages.MEDIA_TYPE_LOCATION -> base = PinLocation::class.java
            ProtocolMessages.MEDIA_TYPE_ALERT -> base = PinAlert::class.java
        }
        return base?.let {
            try {
                // A parse failure or a result that is not a PinBase both give null.
                JsonLibraryFacade.fromJson(json, it) as? PinBase
            } catch (e: Throwable) {
                null
            }
        }
    }
}
