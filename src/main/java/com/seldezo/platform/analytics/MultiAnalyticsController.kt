/*
 * Fans analytics calls out to a list of connections so that callers deal with one controller. Each
 * tracking helper builds an event with properties and hands it to trackEvent. trackEvent drops
 * events that are not sendable, drops everything while the config switch is on, and drops flag 1
 * events until an account with a phone is set. It then runs the decorators and sends the event to
 * each connection. Calls into the connections run under the properties lock, except setUserName
 * and the isEnabled setter. Accumulated user properties live in that same map.
 */
package com.seldezo.platform.analytics

import com.seldezo.accounts.Account
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AdminFlagDecorator
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.EventDecorator
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.analytics.MaskedValue
import com.seldezo.analytics.NetworkEventDecorator
import com.seldezo.config.Config
import com.seldezo.core.Customization
import com.seldezo.core.Customizations
import com.seldezo.core.StartReason
import com.seldezo.core.analytics.SignInSource
import com.seldezo.crypto.Crypto
import com.seldezo.util.StringUtils
import kotlin.jvm.JvmStatic

/**
 * Aggregates a list of [AnalyticsApiConnection] so that all of them are
 * controlled as a whole, like a single connection.
 */
class MultiAnalyticsController(
    val apiConnections: List<AnalyticsApiConnection>,
    private val eventDecorators: List<EventDecorator>,
    private val config: Config,
    private val crypto: Crypto,
    private val account: GetActiveAccountUseCase) : AnalyticsController
{
    // Holds the last value given to the isEnabled setter and starts as true; the config switch in
    // isDisabled is a separate check.
    private var enabled = true
    // Only setAccountCustomization sets this, so flag 1 events are dropped until that has been
    // called at least once.
    private var hasAccountName = false

    // Volatile so that a name written by trackScreen on one thread is read by
    // trackChannelConnected on another without taking a lock.
    @Volatile
    override var currentScreenName: String? = null
        private set
    // Collects every user property merged in by trackUserProperties, kept in insertion order; it
    // also serves as the lock that serializes calls into the connections.
    private val properties = LinkedHashMap<String, Any?>()

    /**
     * When the config turns this on, nothing is sent to the connections.
     */
    private val isDisabled
        get() = config.booleanSetting33.value as Boolean

    // Returns the first non-null id in list order, e.g. connections reporting [null, "a", "b"]
    // yield "a", then passes it through StringUtils.nullIfEmpty.
    override val sessionId: String?
        get() = StringUtils.nullIfEmpty(apiConnections.firstNotNullOfOrNull { it.sessionId })

    // Only String values are returned, so a stored number or other type gives null, the same as a
    // missing key.
    override fun getUserProperty(key: String): String? {
        synchronized(properties) {
            val value = properties[key]
            return if (value is String) value else null
        }
    }

    // Runs under the lock so a flush cannot interleave with a track call that is sending to the
    // same connection.
    override fun flush() {
        synchronized(properties) {
            apiConnections.forEach(AnalyticsApiConnection::flush)
        }
    }

    // The setter ignores the config switch and pushes the value to every connection; the getter
    // returns the cached flag, not the state of any connection.
    override var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
            apiConnections.forEach { it.isEnabled = value }
        }

    // Properties accumulate: after {"a": 1} and then {"b": 2}, the second call hands each
    // connection the map with both keys, and a repeated key keeps its newest value.
    override fun trackUserProperties(maskedProperties: Map<String, *>) {
        if (isDisabled) return

        // The shared map object itself is passed to the connections, so the lock is held for the
        // whole loop.
        synchronized(properties) {
            properties.putAll(maskedProperties)

            apiConnections.forEach {
                // Errors of a single connection are ignored.
                runCatching { it.trackUserProperties(properties) }
            }
        }
    }

    // The name is stored before delegating to the interface's default, so channel events carry the
    // latest screen.
    override fun trackScreen(screenName: String) {
        currentScreenName = screenName
        super.trackScreen(screenName)
    }

    /**
     * Decorates the event and sends it to all the connections.
     */
    override fun trackEvent(event: AnalyticsEvent) {
        // Skip events that can't be sent or when tracking is disabled by the config.
        if (!event.isSendable || isDisabled) return

        // Events with flag 1 are only sent when the account has a phone.
        if (event.hasFlag(1) && !hasAccountName) {
            return
        }

        // Decorators run in list order outside the lock and change the event before any connection
        // sees it; they only run for events that passed the checks above.
        eventDecorators.forEach { it.decorate(event) }

        synchronized(properties) {
            apiConnections.forEach {
                // Errors of a single connection are ignored.
                runCatching { it.trackEvent(event) }
            }
        }
    }

    // Unlike the other senders, this loop does not take the properties lock.
    override fun setUserName(name: String) {
        // Skip when tracking is disabled by the config.
        if (isDisabled) return

        apiConnections.forEach {
            // Errors of a single connection are ignored.
            runCatching { it.setUserName(name) }
        }
    }

    override fun setAccountCustomization(
        account: Account,
        customization: Customization) {
        // Set before taking the lock; failures here are not caught, so an exception from one
        // connection stops the loop for the connections after it.
        hasAccountName = !account.phone.isNullOrEmpty()
        synchronized(properties) {
            apiConnections.forEach {
                it.setAccountCustomization(account, customization)
            }
        }
    }

    override fun trackAppInBackground() {
        trackEvent(FlaggedAnalyticsEvent("invite_coworkers_addressbook_view")
            .addFlags(2))
    }

    // The network and admin properties are added only when supplied; the event always carries flag
    // 2.
    override fun trackInviteCoworkersView(source: String, forceAdmin: Boolean, network: String?) {
        val event = FlaggedAnalyticsEvent("invite_coworkers_view")
            .addFlags(2)
            .withProperty("source", source)
            .withProperty("version", "server_invitation")
        if (network != null) {
            event.withProperty("network", network)
        }
        if (forceAdmin) {
            event.withProperty("admin", "1")
        }
        trackEvent(event)
    }

    override fun trackAccountContact(phone: String?, email: String?, enableDeepLinks: Boolean) {
        val event = FlaggedAnalyticsEvent("invite_coworkers_generated")
        // The branches are checked in order, so with both phone and email given the type is
        // "phone"; with neither it is "share_sheet".
        val type = when {
            phone != null -> "phone"
            email != null -> "email"
            else -> "share_sheet"
        }
        event
            .withProperty("method", if (enableDeepLinks) "deep_link" else "signon_link")
            .withProperty("type", type)
            .addFlags(2)
        trackEvent(event)
    }

    override fun trackInviteCoworkerSelected(method: String?, resend: Boolean) {
        val event = FlaggedAnalyticsEvent("invite_coworkers_selected")
        if (method != null) {
            event.withProperty("method", method)
        }
        // The boolean is sent as a number through AnalyticsIdentity.booleanToInt.
        event.withProperty("resend", AnalyticsIdentity.booleanToInt(resend))
        event.addFlags(2)
        trackEvent(event)
    }

    override fun trackInviteResult(source: String, isSuccess: Boolean, invitedUsername: String) {
        val event = FlaggedAnalyticsEvent("send_invite_link_clicked")
        event.withProperty("source", source)

        event.withProperty("result",
                if (isSuccess) "opened"
                else "failed_load")

        // account() may return null, in which case a null customization goes to hashUsername; the
        // invitee is sent as a hash, not the raw username.
        val customization = account()
                ?.customization
        event.withProperty("invitee_id", AnalyticsIdentity.hashUsername(invitedUsername, customization, crypto))

        trackEvent(event)
    }

    override fun trackAppChosen(chosenAppPackageName: String, invitedUsername: String) {
        val event = FlaggedAnalyticsEvent("invite_share_card_used")
        event.withProperty("result", chosenAppPackageName)

        val customization = account()
                ?.customization
        event.withProperty("invitee_id", AnalyticsIdentity.hashUsername(invitedUsername, customization, crypto))

        trackEvent(event)
    }

    override fun trackAppOpened() {
        trackEvent(FlaggedAnalyticsEvent("invite_coworkers_enter_name_view")
            .addFlags(2))
    }

    override fun trackLoginAttempt(type: String, method: String, source: String, isTrial: Boolean, invitedUsername: String?) {
        // The trial value is converted with booleanToInt and wrapped in MaskedValue before it is
        // attached.
        val event = FlaggedAnalyticsEvent("signon_link_sent")
            .withProperty("type", type)
            .withProperty("method", method)
            .withProperty("source", source)
            .withProperty("trial_network", MaskedValue(2, AnalyticsIdentity.booleanToInt(isTrial).toString()))
        // invitee_id is attached only when an invited username is given.
        if (invitedUsername != null) {
            val customization = account()
                ?.customization
            event.withProperty("invitee_id", AnalyticsIdentity.hashUsername(invitedUsername, customization, crypto))
        }
        trackEvent(event)
    }

    override fun trackSignInMethod(signInMethod: SignInSource) {
        // Only these four link-based sources produce a link_accepted event; every other source
        // sends nothing.
        if (signInMethod == SignInSource.DEEP_LINK ||
            signInMethod == SignInSource.LINK ||
            signInMethod == SignInSource.COPY_LINK ||
            signInMethod == SignInSource.SEND_INVITE_DEEP_LINK)
        {
            trackEvent(FlaggedAnalyticsEvent("link_accepted")
                .withProperty("method", signInMethod.analyticsName))
        }
    }

    override fun trackReconnectionDetails(
        disconnect: Long,
        connect: Long,
        inBackground: Boolean,
        reconnectTime: Long,
        reconnectType: StartReason?,
        reconnectionId: String?,
        reconnectAttempts: Int,
        reconnectionTimeLoginServer: Int,
        countFailsLoginServer: Int,
        reconnectionTimeSupernode: Int,
        countFailsSupernode: Int,
        supernodePort: Int,
        supernodeConnectionType: String?
    ) {
        val event = FlaggedAnalyticsEvent("app_reconnected")
            .withProperty("connected_time", connect)
            .withProperty("disconnected_time", disconnect)
            .withProperty("in_background", AnalyticsIdentity.booleanToInt(inBackground))
        // All per-attempt fields are attached together, and only when a reconnection id exists.
        if (reconnectionId != null) {
            event
                .withProperty("reconnection_id", reconnectionId)
                .withProperty("reconnect_attempts", reconnectAttempts)
                .withProperty("reconnection_time_loginserver", reconnectionTimeLoginServer)
                .withProperty("count_fails_loginserver", countFailsLoginServer)
                .withProperty("reconnection_time_supernode", reconnectionTimeSupernode)
                .withProperty("count_fails_supernode", countFailsSupernode)
                .withProperty("supernode_port", supernodePort)
                .withProperty("supernode_connection_type", supernodeConnectionType ?: "")
        }
        // Reconnection time and type are added only for a positive time, and a missing start
        // reason is reported as StartReason.other.
        if (reconnectTime > 0) {
            event
                .withProperty("reconnection_time", reconnectTime)
                .withProperty("type", (reconnectType ?: StartReason.other).name)
        }
        trackEvent(event)
    }

    override fun trackReconnectionSucceeded(reconnectionId: String, connectionType: String, port: Int) {
        trackEvent(FlaggedAnalyticsEvent("supernode_reconnection_failed")
            .withProperty("reconnection_id", reconnectionId)
            .withProperty("connection_type", connectionType)
            .withProperty("port", port))
    }

    override fun trackReconnectionFailed(reconnectionId: String, failureReason: String, timeToFailure: Long) {
        trackEvent(FlaggedAnalyticsEvent("signin_failed")
            .withProperty("reconnection_id", reconnectionId)
            .withProperty("failure_reason", failureReason)
            .withProperty("time_to_failure", timeToFailure))
    }

    override fun trackTrialStatus(
        mesh: Boolean,
        trialDaysLeft: Int,
        trialAccount: Boolean,
        trialNetwork: Boolean?) {
        val kScreenNameStartedTrialNetwork = "zw_tab_start_trial"
        val kScreenNameGotActiveTrial = "zw_tab_active_trial"
        val kScreenNameGotExpiredTrial = "zw_tab_exp_trial"

        // With trialAccount false the name is the start-trial screen whatever the other inputs
        // are; otherwise a null trialNetwork counts as false. For example, trialNetwork true gives
        // the expired screen with 0 days left and the active screen with 3 days left. With
        // trialAccount true and trialNetwork false, none of the branches assigns a name.
        var screenName = ""
        if (!trialAccount) {
            screenName = kScreenNameStartedTrialNetwork
        } else if ((trialNetwork ?: false) && trialDaysLeft <= 0) {
            screenName = kScreenNameGotExpiredTrial
        } else if ((trialNetwork ?: false) && trialDaysLeft > 0) {
            screenName = kScreenNameGotActiveTrial
        }

        // An InternalAnalyticsEvent rather than a flagged one, but it still passes through the
        // same gating in trackEvent.
        val event: AnalyticsEvent = InternalAnalyticsEvent("zw_tab")
            .withProperty("screen_name", screenName)
        trackEvent(event)
    }

    /**
     * Tracks a change of a channel connection.
     */
    override fun trackChannelConnected(connected: Boolean, channelId: String, channelType: String) {
        // screen_name is null when trackScreen has not been called yet.
        trackEvent(FlaggedAnalyticsEvent("channel_connection_changed")
            .withProperty("result", connected)
            .withProperty("channel_id", channelId)
            .withProperty("type", channelType)
            .withProperty("screen_name", currentScreenName)
        )
    }

    companion object {
        /**
         * Copies the trackers into a new list so later changes to the caller's list do not reach
         * the controller. It installs the admin flag decorator first and the network decorator
         * second. The admin decorator reads the active account's contact list, and both decorators
         * read the local customization.
         */
        @JvmStatic
        fun create(
            analyticsTrackers: List<AnalyticsApiConnection>,
            config: Config,
            crypto: Crypto,
            account: GetActiveAccountUseCase,
            customizations: Customizations): AnalyticsController =
            newController(
                analyticsTrackers.toMutableList(),
                listOf(
                    AdminFlagDecorator({ account()?.contactList },
                        customizations::localCustomization),
                    NetworkEventDecorator(customizations::localCustomization)),
                config,
                crypto,
                account)

        /**
         * Unlike create, this installs no default decorators; the caller supplies the full list.
         */
        fun newController(
            trackers: List<AnalyticsApiConnection>,
            eventDecorators: List<EventDecorator>,
            config: Config,
            crypto: Crypto,
            account: GetActiveAccountUseCase
        ): AnalyticsController = MultiAnalyticsController(trackers, eventDecorators, config, crypto, account)
    }
}
