// Stand-in for LiveKit Android's io.livekit.android.events.EventListenable (LiveKit's WebRTC dependencies are not
// served).
package io.livekit.android.events

import kotlinx.coroutines.flow.SharedFlow

interface EventListenable<out T> {
    val events: SharedFlow<T>
}
