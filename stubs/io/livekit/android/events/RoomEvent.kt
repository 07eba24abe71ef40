// Stand-in for LiveKit Android's io.livekit.android.events.RoomEvent (LiveKit's WebRTC dependencies are not served).
package io.livekit.android.events

import io.livekit.android.room.Room

sealed class RoomEvent(val room: Room) {
    class Connected(room: Room) : RoomEvent(room)

    /** A remote participant's track is now received. */
    class TrackSubscribed(room: Room, val trackSid: String, val participantIdentity: String?) : RoomEvent(room)

    class TrackUnsubscribed(room: Room, val trackSid: String, val participantIdentity: String?) : RoomEvent(room)

    class Disconnected(room: Room, val error: Exception?) : RoomEvent(room)
}
