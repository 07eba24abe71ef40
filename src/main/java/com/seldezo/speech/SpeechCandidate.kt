/*
 * Matched template with a confidence score, flagged as low when below 0.01.
 */
package com.seldezo.speech

class SpeechCandidate(
    val template: VoiceCommandTemplate,
    val confidence: Double,
    val contactName: String? = null
) {
    val isLowConfidence get() = confidence < 0.01
}
