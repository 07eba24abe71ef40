package com.seldezo.network

import com.seldezo.crypto.RsaKeyPair
import com.seldezo.crypto.RsaKeyPublic

interface ProtocolParser {
    val payload: ByteArray?

    val sender: String?

    val network: String?

    val header: ByteArray?

    val messageId: Int

    /**
     * next links parsers into a chain, and a null value ends it.
     */
    val next: ProtocolParser?

    val count: Int

    val error: String?

    val username: String?

    val code: Int

    val isFinal: Boolean

    val text: String?

    val commandName: String?

    val sequence: Int

    val type: Int

    val flags: Int

    val data: ByteArray?

    val length: Int

    val key: String?

    val token: String?

    val sessionId: String?

    val isEncrypted: Boolean

    val isComplete: Boolean

    /**
     * Bytes arrive in pieces via offset and length, and isComplete and isValid are separate
     * checks.
     */
    fun write(data: ByteArray?, offset: Int, length: Int)

    fun setKeyPair(keyPair: RsaKeyPair?)

    fun verify(key: RsaKeyPublic?): Boolean

    val isValid: Boolean

    fun copyFrom(from: ProtocolParser?)
}
