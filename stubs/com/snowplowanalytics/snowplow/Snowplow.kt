// Stand-in for Snowplow's com.snowplowanalytics.snowplow.Snowplow (v2+ API; no registry serves it). Trackers keep
// the events they build in memory, the last MAX_EVENTS of them: this build has no collector to send them to.
package com.snowplowanalytics.snowplow

import android.content.Context
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.GlobalContextsController
import com.snowplowanalytics.snowplow.controller.SubjectController
import com.snowplowanalytics.snowplow.controller.TrackedEvent
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext
import java.util.UUID

object Snowplow {
    private const val MAX_EVENTS = 500
    private val trackers = LinkedHashMap<String, Tracker>()

    /** A second tracker of the same namespace replaces the first. */
    @JvmStatic
    @Synchronized
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        vararg configurations: TrackerConfiguration,
    ): TrackerController {
        val appId = configurations.lastOrNull()?.appId ?: context.packageName
        val tracker = Tracker(namespace, appId, network)
        trackers[namespace] = tracker
        return tracker
    }

    @JvmStatic
    @Synchronized
    fun getTracker(namespace: String): TrackerController? = trackers[namespace]

    private class Tracker(
        override val namespace: String,
        override val appId: String,
        val network: NetworkConfiguration,
    ) : TrackerController {
        private val events = ArrayDeque<TrackedEvent>()
        private val contexts = LinkedHashMap<String, GlobalContext>()
        private var userId: String? = null

        override val subject = object : SubjectController {
            override fun getUserId(): String? = synchronized(this@Tracker) { userId }

            override fun setUserId(userId: String?) = synchronized(this@Tracker) { this@Tracker.userId = userId }
        }

        override val globalContexts = object : GlobalContextsController {
            override val tags: Set<String>
                get() = synchronized(this@Tracker) { contexts.keys.toSet() }

            override fun add(tag: String, contextGenerator: GlobalContext): Boolean = synchronized(this@Tracker) {
                if (contexts.containsKey(tag)) return@synchronized false
                contexts[tag] = contextGenerator
                true
            }

            override fun remove(tag: String): GlobalContext? = synchronized(this@Tracker) { contexts.remove(tag) }
        }

        @Synchronized
        override fun track(event: SelfDescribing): UUID {
            val id = UUID.randomUUID()
            if (events.size == MAX_EVENTS) events.removeFirst()
            events.addLast(
                TrackedEvent(
                    id,
                    System.currentTimeMillis(),
                    userId,
                    event.eventData,
                    contexts.values.flatMap { it.staticContexts },
                )
            )
            return id
        }

        @get:Synchronized
        override val trackedEvents: List<TrackedEvent>
            get() = events.toList()
    }
}
