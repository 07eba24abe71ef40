package com.seldezo.dispatch.analytics

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.core.Customizations
import com.seldezo.crypto.Crypto
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.nio.charset.Charset

/**
 * Tracks dispatch-related analytics events.
 *
 * @param analytics Used to log a single analytics event.
 * @property customizations The collection of customizations.
 * @property crypto Used to hash user IDs.
 * @param accountUseCase Retrieves the current active account.
 * @param channelName The name of the channel associated with the event, if any.
 */
class DispatchCallAnalytics @AssistedInject constructor(
    private val analytics: AnalyticsController?,
    private val crypto: Crypto,
    private val accountUseCase: GetActiveAccountUseCase,
    private val customizations: Lazy<Customizations>,
    @Assisted private val channelName: String?
) : DispatchAnalytics {

    /**
     * Logs an event for when a call is made or attempted.
     * @param method The call method.
     * @param outcome The outcome of the attempt.
     * @param targetUserId The ID of the target user.
     */
    override fun logOutcome(
        method: DispatchAnalytics.AnalyticsMethod,
        outcome: DispatchAnalytics.AnalyticsOutcome,
        targetUserId: String?
    ) {
        val event = createEvent(CALL_CREATED_EVENT)
            .withProperty(METHOD_KEY, method.text)
            .withProperty(OUTCOME_KEY, outcome.text)
            .withProperty(CONTACT_UID_KEY, StringUtils.toUpperCase(targetUserId))

        // With no controller, the event is still built, including the account lookup, but nothing
        // is sent.
        analytics?.trackEvent(event)
    }

    /**
     * Logs an analytics event for when a call is taken.
     * @param call The call.
     */
    override fun logCall(call: DispatchCall) {
        // Time from call.timestamp to now on ServerClock; for example, localTime 5000 and
        // timestamp 2000 give 3000.
        val pendingTime = ServerClock.getLocalTime() - call.timestamp
        val event = createEvent(CALL_TAKEN_EVENT)
            .withProperty(IS_ACCEPTED_KEY, AnalyticsIdentity.booleanToInt(true))
            .withProperty(METHOD_KEY, DispatchAnalytics.AnalyticsMethod.TALK_SCREEN.text)
            .withProperty(TIME_PENDING_KEY, pendingTime)
            .withProperty(CONTACT_UID_KEY, StringUtils.toUpperCase(call.channelName))

        analytics?.trackEvent(event)
    }

    /**
     * Logs an analytics event for when a call ended.
     * @param call The call.
     * @param method The reason for the call ending.
     */
    override fun logCallMethod(
        call: DispatchCall,
        method: DispatchAnalytics.AnalyticsMethod?
    ) {
        // A single reading of now is used, so active and close times are measured against the same
        // instant.
        val now = ServerClock.getLocalTime()
        val activeTime = now - call.lastUpdated
        val pendingTime = now - call.timestamp
        val event = createEvent(CALL_ENDED_EVENT)
            .withProperty(TIME_ACTIVE_KEY, activeTime)
            .withProperty(TIME_CLOSE_KEY, pendingTime)
            .withProperty(MESSAGES_KEY, call.messageCount)
            .withProperty(METHOD_KEY, method?.text ?: call.callId)
            .withProperty(CONTACT_UID_KEY, StringUtils.toUpperCase(call.channelName))

        analytics?.trackEvent(event)
    }

    private fun createEvent(id: String): FlaggedAnalyticsEvent {
        // The account is read for every event, so uid follows whichever account is active at the
        // time.
        val account = accountUseCase.invoke()
        return FlaggedAnalyticsEvent(id)
            .withProperty(CHANNEL_KEY, channelName)
            .withProperty(
                UID_KEY,
                hashUserId(customizations.get().localCustomization.getNetworkName(), account?.displayLabel)
            )
    }

    /**
     * Returns null when either part is missing, which leaves uid null. Both parts are lowercased
     * and joined with ':', so "Net" and "Bob" give "net:bob". The result is UTF-8 encoded, passed
     * through crypto.encryptBytes and rendered as hex.
     */
    private fun hashUserId(networkName: String?, userName: String?): String? {
        if (networkName == null || userName == null) {
            return null
        }

        val combined = "${networkName.lowercase()}:${userName.lowercase()}"
        val data = combined.toByteArray(Charset.forName("UTF-8"))
        val iv = crypto.encryptBytes(data)
        return crypto.bytesToHex(iv)
    }

    /**
     * Used to create instances of [DispatchCallAnalytics].
     */
    @AssistedFactory
    interface Factory2 {
        /**
         * Creates the instance.
         * @param channelName The channel name to set.
         */
        fun create(channelName: String): DispatchCallAnalytics
    }

    companion object {
        /**
         * These strings are the reported event names and property keys; changing one changes the
         * data sent to analytics.
         */
        const private val CALL_CREATED_EVENT = "call_created"
        const private val CALL_TAKEN_EVENT = "call_taken"
        const private val CALL_ENDED_EVENT = "call_ended"
        const private val METHOD_KEY = "method"
        const private val OUTCOME_KEY = "outcome"
        const private val CHANNEL_KEY = "channel"
        const private val UID_KEY = "uid"
        const private val CONTACT_UID_KEY = "contact_uid"
        const private val IS_ACCEPTED_KEY = "is_accepted"
        const private val TIME_PENDING_KEY = "time_pending"
        const private val MESSAGES_KEY = "messages"
        const private val TIME_ACTIVE_KEY = "time_active"
        const private val TIME_CLOSE_KEY = "time_close"
    }
}
