/*
 * Declares direct tracking calls for invites, trials, channels, contact details, reconnections,
 * logins and app lifecycle. Every call has an empty default body, so an implementer overrides only
 * the ones it reports.
 */
package com.seldezo.analytics

import com.seldezo.core.StartReason
import com.seldezo.core.analytics.SignInSource

interface AnalyticsDirect {
    fun trackInviteCoworkersView(source: String, forceAdmin: Boolean = false, network: String? = null) {}

    fun trackInviteCoworkerSelected(method: String?, resend: Boolean = false) {}

    fun trackInviteResult(source: String, isSuccess: Boolean, invitedUsername: String) {}

    fun trackAppChosen(chosenAppPackageName: String, invitedUsername: String) {}

    /**
     * trialNetwork is nullable, unlike the other trial arguments.
     */
    fun trackTrialStatus(mesh: Boolean, trialDaysLeft: Int, trialAccount: Boolean, trialNetwork: Boolean?) {}

    fun trackChannelConnected(connected: Boolean, channelId: String, channelType: String) {}

    fun trackAccountContact(phone: String?, email: String?, enableDeepLinks: Boolean) {}

    fun trackReconnectionFailed(reconnectionId: String, failureReason: String, timeToFailure: Long) {}

    fun trackReconnectionSucceeded(reconnectionId: String, connectionType: String, port: Int) {}

    fun trackLoginAttempt(type: String, method: String, source: String, isTrial: Boolean, invitedUsername: String?) {}

    /**
     * The parameters follow the same order and types as reportSignIn's timings and counters in
     * AnalyticsController.
     */
    fun trackReconnectionDetails(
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
    ) {}

    fun trackAppOpened() { }
    fun trackAppInBackground() { }
    fun trackSignInMethod(signInMethod: SignInSource) { }
}
