/*
 * Records the user-categorization survey and its related screens. trackSurvey sends a survey event
 * and then stores the chosen primary and secondary answers as user properties. The other two
 * methods each send a single event, one for cancel visibility and one for the screen being closed.
 */
package com.seldezo.analytics

import javax.inject.Inject
import javax.inject.Provider

class UserCategorizationTracker @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>
) : UserCategorizationAnalytics {

    override fun trackSurvey(
        views: Int,
        method: UserCategorizationAnalytics.SurveyAction,
        primary: String?,
        secondary: String?,
        isNewUser: Boolean,
        cancelDisplayed: Boolean
    ) {
        // The two booleans are encoded differently: user type becomes one of two strings, while
        // the cancel flag becomes 1 or 0.
        val surveyEvent = FlaggedAnalyticsEvent(userSurveyViewedEvent)
            .withProperty(viewsKey, views)
            .withProperty(methodKey, method.name)
            .withProperty(primaryKey, primary)
            .withProperty(secondaryKey, secondary)
            .withProperty(
                userTypeKey, if (isNewUser) newUserValue else existingUserValue)
            .withProperty(cancelKey, if (cancelDisplayed) 1 else 0)
        analyticsProvider.get().trackEvent(surveyEvent)

        // Null answers stay in the map as null values, and this step runs only after the survey
        // event has been sent.
        val properties = mapOf(
            primaryUseCaseKey to primary,
            secondaryUseCaseKey to secondary
        )
        analyticsProvider.get().trackUserProperties(properties)
    }

    override fun trackCancelVisibility(isNewUser: Boolean, cancelDisplayed: Boolean) {
        // Uses the user_survey_view event name, which differs from the user_survey_viewed name
        // sent by trackSurvey.
        val surveyEvent = FlaggedAnalyticsEvent(userSurveyViewEvent)
            .withProperty(
                userTypeKey, if (isNewUser) newUserValue else existingUserValue)
            .withProperty(cancelKey, if (cancelDisplayed) 1 else 0)
        analyticsProvider.get().trackEvent(surveyEvent)
    }

    override fun trackScreen(screenType: UserCategorizationAnalytics.ScreenType) {
        // Sends the app_close event name with the screen type's text as screen_name.
        val screenEvent = FlaggedAnalyticsEvent(appCloseEvent)
            .withProperty(screenNameKey, screenType.text)
        analyticsProvider.get().trackEvent(screenEvent)
    }

    private companion object {
        const val viewsKey = "views"
        const val methodKey = "method"
        const val primaryKey = "primary"
        const val primaryUseCaseKey = "primary_use_case"
        const val secondaryKey = "secondary"
        const val secondaryUseCaseKey = "secondary_use_case"
        const val userTypeKey = "user_type"
        const val cancelKey = "cancel"
        const val screenNameKey = "screen_name"
        /**
         * The two survey event names differ only in their final letters, so keep them apart when
         * editing.
         */
        const val userSurveyViewedEvent = "user_survey_viewed"
        const val userSurveyViewEvent = "user_survey_view"
        const val appCloseEvent ="app_close"
        const val newUserValue ="new_user"
        const val existingUserValue ="existing_user"
    }
}
