/*
 * Adds readable user properties and the current screen name to the analytics connection. It builds
 * fixed internal events for sign-in, account state, channel and connection reports, and each one
 * goes through trackEvent. NoOp answers null and discards every event.
 */
package com.seldezo.analytics

import com.seldezo.accounts.Account
import com.seldezo.core.Customization
import com.seldezo.core.StartReason

interface AnalyticsController : AnalyticsApiConnection {
    fun getUserProperty(key: String): String?

    /** The screen last reported through trackScreen; null before the first. */
    val currentScreenName: String?

    /** Timings and counters of a completed sign-in. */
    fun reportSignIn(
        loginTime: Long, clientTime: Long, active: Boolean, waitTime: Long, reason: StartReason?, sessionId: String?,
        attempts: Int, loginServerReconnectTime: Int, loginServerFailures: Int, supernodeReconnectTime: Int,
        supernodeFailures: Int, supernodePort: Int, connectionType: String?
    ) = trackEvent(InternalAnalyticsEvent("sign_in_report")
        .withProperty("login_time", loginTime)
        .withProperty("client_time", clientTime)
        .withProperty("active", AnalyticsIdentity.booleanToInt(active))
        .withProperty("wait_time", waitTime)
        .withProperty("reason", reason?.name)
        .withProperty("session_id", sessionId)
        .withProperty("attempts", attempts)
        .withProperty("ls_reconnect_time", loginServerReconnectTime)
        .withProperty("ls_failures", loginServerFailures)
        .withProperty("sn_reconnect_time", supernodeReconnectTime)
        .withProperty("sn_failures", supernodeFailures)
        .withProperty("sn_port", supernodePort)
        .withProperty("connection_type", connectionType))

    /**
     * Booleans are sent as ints through AnalyticsIdentity.booleanToInt, while the level is sent
     * unchanged.
     */
    fun reportAccountState(pending: Boolean, userLevel: Int, hasSibling: Boolean, deleted: Boolean) =
        trackEvent(InternalAnalyticsEvent("account_state")
            .withProperty("pending", AnalyticsIdentity.booleanToInt(pending))
            .withProperty("level", userLevel)
            .withProperty("sibling", AnalyticsIdentity.booleanToInt(hasSibling))
            .withProperty("deleted", AnalyticsIdentity.booleanToInt(deleted)))

    /**
     * The event name comes from connected; for example, false sends "channel_disconnected" with
     * the same two properties.
     */
    fun trackChannelConnection(connected: Boolean, type: String?, subscribers: Int) =
        trackEvent(InternalAnalyticsEvent(if (connected) "channel_connected" else "channel_disconnected")
            .withProperty("type", type)
            .withProperty("subscribers", subscribers))

    fun trackConnectFailure(cookie: String?, network: String?, port: Int) =
        trackEvent(InternalAnalyticsEvent("connect_failure")
            .withProperty("cookie", cookie)
            .withProperty("network", network)
            .withProperty("port", port))

    /** A connection to the network through the named server; paused is how long it had been paused, in ms. */
    fun reportConnection(network: String?, server: String?, paused: Long) =
        trackEvent(InternalAnalyticsEvent("connection")
            .withProperty("network", network)
            .withProperty("server", server)
            .withProperty("paused", paused))

    /**
     * Because trackEvent is empty here, trackScreen and every report method discard their events,
     * and currentScreenName stays null.
     */
    class NoOp : AnalyticsController {
        override val currentScreenName: String? get() = null

        override fun setAccountCustomization(account: Account, customization: Customization) {}

        override fun getUserProperty(key: String): String? {
            return null
        }

        override fun trackUserProperties(maskedProperties: Map<String, *>) {}

        override fun trackEvent(event: AnalyticsEvent) {}
    }
}
