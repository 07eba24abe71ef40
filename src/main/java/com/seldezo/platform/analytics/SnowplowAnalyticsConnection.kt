/*
 * Sends analytics events to a Snowplow tracker as self-describing events and attaches user
 * properties as a global context. The tracker is built once in the constructor with session,
 * platform, screen and application contexts and with lifecycle and install autotracking.
 * trackEvent needs both reportEvents and the mutable isEnabled flag, while trackUserProperties
 * checks only isEnabled.
 */
package com.seldezo.platform.analytics

import android.content.Context
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.core.Logger

class SnowplowAnalyticsConnection(
    context: Context,
    private val logger: Logger?,
    private val reportEvents: Boolean
) : AnalyticsApiConnection {

    companion object {
        private const val ENVIRONMENT_KEY = "environment"
        private const val SDK_VALUE = "sdk"
    }

    private var enabled = true
    private val endpoint = "https://track.example"
    private val networkConfig = NetworkConfiguration(endpoint, HttpMethod.POST)
    private val trackerConfig = TrackerConfiguration(context.packageName)
        .sessionContext(true)
        .platformContext(true)
        .lifecycleAutotracking(true)
        .screenViewAutotracking(false)
        .screenContext(true)
        .applicationContext(true)
        .exceptionAutotracking(false)
        .installAutotracking(true)
        .appId(context.packageName)
    private val tracker: TrackerController = Snowplow.createTracker(context, "seldezo", networkConfig, trackerConfig)


    override fun trackEvent(event: AnalyticsEvent) {
        // Logged before the checks, so disabled events still appear in the log.
        logger?.info("(SNOWPLOW) Sending $event")
        if (!reportEvents || !isEnabled) return
        // The schema takes the flag name at index 0, so a name "login" gives
        // iglu:com.seldezo/login/jsonschema/1-0-0; the version is always 1-0-0.
        tracker.track(SelfDescribing("iglu:com.seldezo/${event.getFlagName(0)}/jsonschema/1-0-0", event.properties))
    }

    override var isEnabled: Boolean
        get() = this.enabled
        set(enabled) {
            this.enabled = enabled
        }

    override fun trackUserProperties(maskedProperties: Map<String, *>) {
        if (!isEnabled) return
        // Removing the old "userData" context first makes each call replace the previous user
        // properties instead of adding another context.
        tracker.globalContexts.remove("userData")
        // Without a user_id key the earlier user id stays; a present null value is set as the
        // string "null".
        if (maskedProperties.containsKey("user_id"))
            tracker.subject.setUserId(maskedProperties["user_id"].toString())
        val accountPropertiesWithEnvironment =
            maskedProperties.toMutableMap().apply { put(ENVIRONMENT_KEY, SDK_VALUE) }
        val selfDescribingJson = SelfDescribingJson("iglu:com.seldezo/user_properties/jsonschema/1-0-0", accountPropertiesWithEnvironment)
        tracker.globalContexts.add("userData",
            GlobalContext(listOf(selfDescribingJson)))
    }
}
