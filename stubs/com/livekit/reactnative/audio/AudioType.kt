// Stand-in for LiveKit React Native's com.livekit.reactnative.audio.AudioType: how the call's audio is played.
package com.livekit.reactnative.audio

import android.media.AudioAttributes
import android.media.AudioManager

sealed class AudioType(
    val audioMode: Int,
    val audioAttributes: AudioAttributes,
    val audioStreamType: Int,
) {
    /** Voice call audio: communication mode, voice call stream. */
    class CommunicationAudioType : AudioType(
        AudioManager.MODE_IN_COMMUNICATION,
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build(),
        AudioManager.STREAM_VOICE_CALL,
    )

    /** Media audio: normal mode, music stream. */
    class MediaAudioType : AudioType(
        AudioManager.MODE_NORMAL,
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
            .build(),
        AudioManager.STREAM_MUSIC,
    )
}
