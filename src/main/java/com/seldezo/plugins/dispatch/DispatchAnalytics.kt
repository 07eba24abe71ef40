/*
 * Declares analytics logging for dispatch calls; each enum constant carries its own name in
 * lowercase as text, and logOutcome pairs a method with one of three outcomes and an optional
 * target user.
 */
package com.seldezo.plugins.dispatch

interface DispatchAnalytics {
    enum class AnalyticsMethod(
        val text: String
    ) {
        HISTORY("history"),
        CHANNEL_USERS("channel_users"),
        TALK_SCREEN("talk_screen"),
        UNSUBSCRIBE("unsubscribe"),
        SIGN_OUT("sign_out"),
        EXIT("exit"),
        DRIVER_ENDED("driver_ended")
    }

    enum class AnalyticsOutcome(
        val text: String
    ) {
        SUCCESS("success"),
        BUSY("busy"),
        ERROR("error")
    }

    fun logOutcome(
        method: AnalyticsMethod,
        outcome: AnalyticsOutcome,
        targetUser: String?
    )

    fun logCall(call: DispatchCall)

    /**
     * The method is nullable here, so a call can be logged without one.
     */
    fun logCallMethod(
        call: DispatchCall,
        method: AnalyticsMethod?
    )
}
