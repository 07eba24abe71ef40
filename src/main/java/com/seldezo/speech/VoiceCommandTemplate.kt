/*
 * Command template holding original and normalized text, a type and a mutable contact-type array.
 */
package com.seldezo.speech

data class VoiceCommandTemplate internal constructor(
    val original: String,
    val normalized: String,
    val type: VoiceCommandType,
    var contactTypes: IntArray? = null
)
