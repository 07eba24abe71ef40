// Stand-in for LiveKit React Native's com.livekit.reactnative.LiveKitReactNative. The real setup prepares WebRTC's
// audio device module; this one keeps the chosen audio type for the session.
package com.livekit.reactnative

import android.content.Context
import com.livekit.reactnative.audio.AudioType

object LiveKitReactNative {
    /** The audio type given to [setup]; null before setup. */
    @JvmStatic
    var audioType: AudioType? = null
        private set

    @JvmStatic
    @JvmOverloads
    fun setup(context: Context, audioType: AudioType = AudioType.CommunicationAudioType()) {
        this.audioType = audioType
    }
}
