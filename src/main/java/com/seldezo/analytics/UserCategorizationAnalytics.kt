/*
 * Declares tracking calls for a user survey shown on primary and secondary screens, which ends
 * with either cancel or confirm.
 */
package com.seldezo.analytics

interface UserCategorizationAnalytics {

    /**
     * The text values carry the screen identifiers, not the enum names.
     */
    enum class ScreenType(val text: String) {
        Primary("user_survey_primary_screen"),
        Secondary("user_survey_secondary_screen")
    }

    enum class SurveyAction(val text: String) {
        Cancel("cancel"),
        Confirm("confirm")
    }

    fun trackSurvey(
        views: Int,
        method: SurveyAction,
        primary: String?,
        secondary: String?,
        newUser: Boolean,
        cancelVisible: Boolean
    )

    fun trackScreen(screenType: ScreenType)

    fun trackCancelVisibility(newUser: Boolean, cancelVisible: Boolean)
}
