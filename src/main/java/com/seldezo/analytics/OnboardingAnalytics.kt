/*
 * Reports an onboarding step; each source carries the text sent for it.
 */
package com.seldezo.analytics

interface OnboardingAnalytics {
    fun trackOnboardingStep(source: OnboardingSource)

    enum class OnboardingSource(val analyticsText: String) {
        ADD_ACCOUNT("add_account"),
        WELCOME_SCREEN("welcome_screen")
    }
}
