/*
 * Turns subscription-management UI callbacks into analytics events and sends them through
 * AnalyticsController. Each public override of SubscriptionManagementAnalytics fixes a screen
 * name, an action type and usually a click text, then hands them to one of three private builders:
 * button_click, modal_click or screen_view. The builders attach optional properties only when the
 * caller supplies them. The class keeps no state between calls, so the methods can be called in
 * any order.
 */
package com.seldezo.ui.iap

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.analytics.SubscriptionManagementAnalytics
import javax.inject.Inject
import javax.inject.Provider

/**
 * analytics is a Provider, so each event resolves the controller through get() when it is sent
 * rather than holding one from injection time.
 */
class SubscriptionManagementTracker @Inject constructor(
    private val analytics: Provider<AnalyticsController>
) : SubscriptionManagementAnalytics {

    /**
     * Always sets screen_name and action_type. click_text and billed_users are added only when
     * non-null, so a null drops the key instead of sending a null value. For example,
     * trackUsersSelected(3, null) sends screen_name ManageSubscription, action_type
     * select_user_count, click_text "3" and no billed_users.
     */
    private fun trackButtonClick(screenName: String, actionType: String, clickText: String?, billedUsers: Int?) {
        analytics.get().trackEvent(
            AnalyticsEvents.buildEvent("button_click", "screen_name", screenName, "action_type", actionType)
                .let { event ->
                    if (clickText != null) event.withProperty("click_text", clickText) else event
                }
                .let { event ->
                    if (billedUsers != null) event.withProperty("billed_users", billedUsers) else event
                }
        )
    }

    /**
     * Follows the same pattern as trackButtonClick, but uses the modal_click event name and has no
     * billed_users property.
     */
    private fun trackModalClick(screenName: String, actionType: String, clickText: String?) {
        analytics.get().trackEvent(
            AnalyticsEvents.buildEvent("modal_click", "screen_name", screenName, "action_type", actionType)
                .let { event ->
                    if (clickText != null) event.withProperty("click_text", clickText) else event
                }
        )
    }

    /**
     * Starts from FlaggedAnalyticsEvent rather than AnalyticsEvents.buildEvent. source and
     * billed_users are each attached only when non-null.
     */
    private fun trackScreenView(screenName: String, source: String?, billedUsers: Int?) {
        analytics.get().trackEvent(
            FlaggedAnalyticsEvent("screen_view")
                .withProperty("screen_name", screenName)
                .let {
                    if (source != null) {
                        it.withProperty("source", source)
                    } else {
                        it
                    }
                }
                .let {
                    if (billedUsers != null) {
                        it.withProperty("billed_users", billedUsers)
                    } else {
                        it
                    }
                }
        )
    }

    /**
     * Records a secondary_cta click labelled Back on the SubscriptionCancel screen, with no user
     * count.
     */
    override fun trackSubscriptionOpened() {
        trackButtonClick(
            screenName = SUBSCRIPTION_CANCEL,
            actionType = "secondary_cta",
            clickText = "Back",
            billedUsers = null
        )
    }

    /**
     * Reports a screen_view of SubscriptionOptions and passes source and billedUsers through
     * unchanged.
     */
    override fun trackSubscriptionSource(source: String?, billedUsers: Int?) {
        trackScreenView(
            screenName = SUBSCRIPTION_OPTIONS,
            source = source,
            billedUsers = billedUsers
        )
    }

    /**
     * Records the primary_cta click labelled OpenGooglePlay on the SubscriptionCancel screen.
     */
    override fun trackSubscriptionClosed() {
        trackButtonClick(
            screenName = SUBSCRIPTION_CANCEL,
            actionType = "primary_cta",
            clickText = "OpenGooglePlay",
            billedUsers = null
        )
    }

    /**
     * Uses the same action type as trackSubscriptionPaused. Only the click text, Core here and
     * Plus there, tells the two events apart.
     */
    override fun trackSubscriptionBilled(billedUsers: Int?) {
        trackButtonClick(
            screenName = MANAGE_SUBSCRIPTION_SCREEN,
            actionType = "select_pricing_plan",
            clickText = "Core",
            billedUsers = billedUsers
        )
    }

    /**
     * The chosen count is sent as text, so 5 becomes click_text "5". The separate billed_users
     * count goes alongside it.
     */
    override fun trackUsersSelected(selectedNumberOfUsers: Int, billedUsers: Int?) {
        trackButtonClick(
            screenName = MANAGE_SUBSCRIPTION_SCREEN,
            actionType = "select_user_count",
            clickText = selectedNumberOfUsers.toString(),
            billedUsers = billedUsers
        )
    }

    /**
     * Passes no click text, so the event carries only screen_name, action_type and, when given,
     * billed_users.
     */
    override fun trackSubscriptionUpgraded(billedUsers: Int?) {
        trackButtonClick(
            screenName = MANAGE_SUBSCRIPTION_SCREEN,
            actionType = "display_subscription_user_options",
            clickText = null,
            billedUsers = billedUsers
        )
    }

    override fun trackSubscriptionPaused(billedUsers: Int?) {
        trackButtonClick(
            screenName = MANAGE_SUBSCRIPTION_SCREEN,
            actionType = "select_pricing_plan",
            clickText = "Plus",
            billedUsers = billedUsers
        )
    }

    /**
     * Records a cancel_subscription click labelled CancelSubscription on the SubscriptionOptions
     * screen.
     */
    override fun trackSubscriptionCancelled(billedUsers: Int?) {
        trackButtonClick(
            screenName = SUBSCRIPTION_OPTIONS,
            actionType = "cancel_subscription",
            clickText = "CancelSubscription",
            billedUsers = billedUsers
        )
    }

    /**
     * Records a pay_for_subscription click labelled SubmitChanges on the ManageSubscription
     * screen.
     */
    override fun trackSubscriptionRenewed(billedUsers: Int?) {
        trackButtonClick(
            screenName = MANAGE_SUBSCRIPTION_SCREEN,
            actionType = "pay_for_subscription",
            clickText = "SubmitChanges",
            billedUsers = billedUsers
        )
    }

    /**
     * Records a manage_subscription click labelled ChangeSubscription on the SubscriptionOptions
     * screen.
     */
    override fun trackSubscriptionDowngraded(billedUsers: Int?) {
        trackButtonClick(
            screenName = SUBSCRIPTION_OPTIONS,
            actionType = "manage_subscription",
            clickText = "ChangeSubscription",
            billedUsers = billedUsers
        )
    }

    /**
     * Sends the same screen_view shape as trackSubscriptionSource, but for the ManageSubscription
     * screen.
     */
    override fun trackSubscriptionSourceExited(
        source: String?,
        billedUsers: Int?
    ) {
        trackScreenView(
            screenName = MANAGE_SUBSCRIPTION_SCREEN,
            source = source,
            billedUsers = billedUsers
        )
    }

    /**
     * The screen name comes from the caller, while the action type and the Upgrade text are fixed.
     */
    override fun trackScreenViewed(screenName: String) {
        trackModalClick(
            screenName = screenName,
            actionType = "manage_subscription",
            clickText = "Upgrade"
        )
    }

    /**
     * Records a modal click with action type cta and text Cancel on whichever screen the caller
     * names.
     */
    override fun trackScreenExited(screenName: String) {
        trackModalClick(
            screenName = screenName,
            actionType = "cta",
            clickText = "Cancel"
        )
    }

    companion object {
        private const val BILLED_USERS = "billed_users"
        private const val MANAGE_SUBSCRIPTION = "manage_subscription"
        private const val CANCEL_SUBSCRIPTION_ACTION = "cancel_subscription"
        private const val SELECT_PRICING_PLAN = "select_pricing_plan"
        private const val PAY_FOR_SUBSCRIPTION = "pay_for_subscription"
        private const val SELECT_USER_COUNT = "select_user_count"
        private const val CHANGE_SUBSCRIPTION = "ChangeSubscription"
        private const val CANCEL_SUBSCRIPTION_TEXT = "CancelSubscription"
        private const val SUBMIT_CHANGES = "SubmitChanges"
        private const val OPEN_GOOGLE_PLAY = "OpenGooglePlay"
        /**
         * These three values are the screen_name strings that the button-click and screen-view
         * overrides send.
         */
        private const val SUBSCRIPTION_OPTIONS = "SubscriptionOptions"
        private const val SUBSCRIPTION_CANCEL = "SubscriptionCancel"
        private const val MANAGE_SUBSCRIPTION_SCREEN = "ManageSubscription"
        private const val DISPLAY_USER_OPTIONS = "display_subscription_user_options"
    }
}
