// Stand-in for LiveKit Android's io.livekit.android.LiveKit (LiveKit's WebRTC dependencies are not served): makes
// rooms (see Room for what they speak).
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room
import okhttp3.OkHttpClient

object LiveKit {
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun create(appContext: Context): Room = Room(appContext.applicationContext ?: appContext, client)
}
