// Stand-in for Snowplow's tracker controllers (v2+ API; no registry serves it). The tracker keeps the events it
// builds in memory: this build has no collector to send them to.
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.UUID

interface TrackerController {
    val namespace: String
    val appId: String
    val subject: SubjectController
    val globalContexts: GlobalContextsController

    /** Builds the event with the subject and the global contexts as they are now; returns its id. */
    fun track(event: SelfDescribing): UUID?

    /** The events built so far (the latest ones, oldest first). */
    val trackedEvents: List<TrackedEvent>
}

interface SubjectController {
    fun getUserId(): String?

    fun setUserId(userId: String?)
}

interface GlobalContextsController {
    val tags: Set<String>

    fun add(tag: String, contextGenerator: GlobalContext): Boolean

    fun remove(tag: String): GlobalContext?
}

/** One built event: its id, self-describing data, user and attached entities. */
class TrackedEvent(
    val eventId: UUID,
    val timestamp: Long,
    val userId: String?,
    val event: SelfDescribingJson,
    val entities: List<SelfDescribingJson>,
)
