/*
 * Callbacks that receive the calling Vox; isVoiceAllowed returns a decision, and onMessageReady
 * passes a callback that takes a Boolean.
 */
package com.seldezo.platform.audio

interface VoxEvents {
    fun onRecordingStarted(vox: Vox)
    fun onSpeechStarted(vox: Vox)
    fun isVoiceAllowed(vox: Vox): Boolean
    fun onSilence(vox: Vox)
    fun onMaxDuration(vox: Vox)
    fun onAudioData(vox: Vox, data: ShortArray, voiceActivity: Boolean, signalLevel: Int)
    fun onSpeechEnded(vox: Vox)
    fun onMessageReady(vox: Vox, onMessageReadyToSend: (Boolean) -> Unit)
}
