/*
 * Sends a signup_screen_view event with flag 16 and the source's analyticsText to the injected
 * controller each time a step is tracked.
 */
package com.seldezo.analytics

import javax.inject.Inject

class OnboardingAnalyticsImpl @Inject constructor(
    private val apiConnection: AnalyticsController

) : OnboardingAnalytics {

    override fun trackOnboardingStep(source: OnboardingAnalytics.OnboardingSource) {

        apiConnection.trackEvent(FlaggedAnalyticsEvent("signup_screen_view")
            .addFlags(16)
            .withProperty("source", source.analyticsText))

    }
}
