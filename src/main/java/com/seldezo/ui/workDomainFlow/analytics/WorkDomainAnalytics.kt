/*
 * Builds analytics events for the work domain sign-up flow and the subscription support form, then
 * hands each one to AnalyticsController. Every public method starts a FlaggedAnalyticsEvent, adds
 * properties and calls trackEvent. Most events share a user id and a network value, which the two
 * private helpers read fresh from the last account on each call. The screen and button overloads
 * with fewer parameters fill the rest with null and forward to the fullest version, so one method
 * builds each of those events. EntryPoint values are turned into WorkDomainSource strings by a
 * private mapping.
 */
package com.seldezo.ui.workDomainFlow.analytics

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.crypto.Crypto
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.ui.workDomainFlow.model.EntryPoint
import javax.inject.Inject

/**
 * Holds no state of its own; account data is read at event time, so an event reflects the account
 * current when it is sent.
 */
class WorkDomainAnalytics @Inject constructor(
    private val analytics: AnalyticsController,
    private val accounts: Accounts,
    private val crypto: Crypto
) {
    /**
     * Sends a screen view with no source, network state or user count.
     */
    fun trackScreenView(screenName: WorkDomainScreen) {
        trackScreenView(screenName, null, null, null)
    }

    fun trackScreenView(screenName: WorkDomainScreen, origin: EntryPoint?) {
        trackScreenView(screenName, origin, null, null)
    }

    fun trackScreenView(
        screenName: WorkDomainScreen,
        origin: EntryPoint?,
        networkState: Boolean?
    ) {
        trackScreenView(screenName, origin, networkState, null)
    }

    /**
     * Only this overload builds the screen view; the shorter ones reach it with nulls.
     */
    fun trackScreenView(
        screenName: WorkDomainScreen,
        origin: EntryPoint?,
        networkState: Boolean?,
        provisionedUsers: Int?
    ) {
        // user_id and network are always added, though either value can be null: user_id for
        // non-trial accounts, network for pending ones.
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_SCREEN_VIEW)
            .withProperty(ANALYTICS_PROPERTY_USER_ID, getUserId())
            .withProperty(ANALYTICS_PROPERTY_SCREEN_NAME, screenName.value)
            .withProperty(ANALYTICS_PROPERTY_NETWORK, getNetworkAccess())
        // The source is added only when an origin is given, so calls without one send no source
        // key.
        origin?.let { event.withProperty(ANALYTICS_PROPERTY_SOURCE, it.toWorkDomainSource().value) }
        networkState?.let {
            // true sends "active" and false sends "inactive"; null skips the key. This is separate
            // from the network property above.
            val networkStateValue = if (networkState) ANALYTICS_NETWORK_STATE_ACTIVE else ANALYTICS_NETWORK_STATE_INACTIVE
            event.withProperty(ANALYTICS_PROPERTY_NETWORK_STATE, networkStateValue)
        }
        // Only null is skipped, so a count of 0 is still sent.
        provisionedUsers?.let { event.withProperty(ANALYTICS_PROPERTY_PROVISIONED_USERS, it) }

        analytics.trackEvent(event)
    }

    fun trackButtonClick(
        screenName: WorkDomainScreen,
        actionType: String,
        clickText: String?,
        viewTime: Long
    ) {
        // Button click with no origin, user count or eligibility.
        trackButtonClick(screenName, null, actionType, clickText, viewTime, null, null)
    }

    fun trackButtonClick(
        screenName: WorkDomainScreen,
        origin: EntryPoint?,
        actionType: String,
        clickText: String?,
        viewTime: Long
    ) {
        trackButtonClick(screenName, origin, actionType, clickText, viewTime, null, null)
    }

    /**
     * Like the origin overload, but also carries the provisioned user count; subscriptionEligible
     * stays null.
     */
    fun trackButtonClickWithUsers(
        screenName: WorkDomainScreen,
        origin: EntryPoint?,
        actionType: String,
        clickText: String?,
        viewTime: Long,
        provisionedUsers: Int?
    ) {
        trackButtonClick(screenName, origin, actionType, clickText, viewTime, provisionedUsers, null)
    }

    /**
     * Only this overload builds the button click; clickText is always attached even when null,
     * unlike the optional values added below.
     */
    fun trackButtonClick(
        screenName: WorkDomainScreen,
        origin: EntryPoint?,
        actionType: String,
        clickText: String?,
        viewTime: Long,
        provisionedUsers: Int?,
        subscriptionEligible: Int?
    ) {
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_NAME_BUTTON_CLICK)
            .withProperty(ANALYTICS_PROPERTY_USER_ID, getUserId())
            .withProperty(ANALYTICS_PROPERTY_NETWORK, getNetworkAccess())
            .withProperty(ANALYTICS_PROPERTY_SCREEN_NAME, screenName.value)
            .withProperty(ANALYTICS_PROPERTY_ACTION_TYPE, actionType)
            .withProperty(ANALYTICS_PROPERTY_CLICK_TEXT, clickText)
            .withProperty(ANALYTICS_PROPERTY_SCREEN_TIME, viewTime)
        origin?.let { event.withProperty(ANALYTICS_PROPERTY_SOURCE, it.toWorkDomainSource().value) }
        provisionedUsers?.let { event.withProperty(ANALYTICS_PROPERTY_PROVISIONED_USERS, it) }
        // Sent as the Int given, only when not null.
        subscriptionEligible?.let {
            event.withProperty(ANALYTICS_PROPERTY_SUBSCRIPTION_ELIGIBLE, it)
        }

        analytics.trackEvent(event)
    }

    /**
     * origin is not nullable here, so every modal click carries a source.
     */
    fun trackModalClick(
        screenName: WorkDomainScreen,
        origin: EntryPoint,
        actionType: String,
        clickText: String?,
        viewTime: Long
    ) {
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_NAME_MODAL_CLICK)
            .withProperty(ANALYTICS_PROPERTY_SOURCE, origin.toWorkDomainSource().value)
            .withProperty(ANALYTICS_PROPERTY_USER_ID, getUserId())
            .withProperty(ANALYTICS_PROPERTY_NETWORK, getNetworkAccess())
            .withProperty(ANALYTICS_PROPERTY_SCREEN_NAME, screenName.value)
            .withProperty(ANALYTICS_PROPERTY_ACTION_TYPE, actionType)
            .withProperty(ANALYTICS_PROPERTY_CLICK_TEXT, clickText)
            .withProperty(ANALYTICS_PROPERTY_SCREEN_TIME, viewTime)

        analytics.trackEvent(event)
    }

    /**
     * The source is fixed to SignUp, which is sent as "new_install".
     */
    fun trackFreeUserCreated() {
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_FREE_USER_CREATED)
            .withProperty(ANALYTICS_PROPERTY_SOURCE, WorkDomainSource.SignUp.value)
            .withProperty(ANALYTICS_PROPERTY_USER_ID, getUserId())
            .withProperty(ANALYTICS_PROPERTY_NETWORK, getNetworkAccess())

        analytics.trackEvent(event)
    }

    /**
     * Unlike the other events, network here carries the given networkName rather than
     * getNetworkAccess, and no network state is added.
     */
    fun trackAppNetworkCreated(
        origin: EntryPoint,
        networkName: String,
        suggestedNetworkName: String
    ) {
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_APP_NETWORK_CREATED)
            .withProperty(ANALYTICS_PROPERTY_SOURCE, origin.toWorkDomainSource().value)
            .withProperty(ANALYTICS_PROPERTY_USER_ID, getUserId())
            .withProperty(ANALYTICS_PROPERTY_NETWORK, networkName)
            .withProperty(ANALYTICS_PROPERTY_SUGGESTED_NETWORK, suggestedNetworkName)

        analytics.trackEvent(event)
    }

    /**
     * form_name is always "subscription_support", whatever the source.
     */
    fun trackFormOpened(source: SupportSource) {
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_NAME_FORM_OPENED)
            .withProperty(ANALYTICS_PROPERTY_USER_ID, getUserId())
            .withProperty(ANALYTICS_PROPERTY_SOURCE, source.value)
            .withProperty(ANALYTICS_PROPERTY_FORM_NAME, ANALYTICS_FORM_NAME_SUBSCRIPTION_SUPPORT)

        analytics.trackEvent(event)
    }

    /**
     * viewTime is sent under time_close, not screen_time as on click events.
     */
    fun trackFormClosed(
        category: IapSupportFormCategory?,
        source: SupportSource,
        viewTime: Long,
        result: FormOutcome
    ) {
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_FORM_CLOSED)
            .withProperty(ANALYTICS_PROPERTY_USER_ID, getUserId())
            .withProperty(ANALYTICS_PROPERTY_SOURCE, source.value)
            .withProperty(ANALYTICS_PROPERTY_FORM_NAME, ANALYTICS_FORM_NAME_SUBSCRIPTION_SUPPORT)
            .withProperty(ANALYTICS_PROPERTY_RESULT, result.value)
            .withProperty(ANALYTICS_PROPERTY_TIME_CLOSE, viewTime)
            .withProperty(ANALYTICS_PROPERTY_VALUE, category?.value ?: "")

        analytics.trackEvent(event)
    }

    /**
     * Carries only the user id and the error code, with no source or form name.
     */
    fun trackSubmissionFailed(errorCode: Int) {
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_NAME_SUPPORT_FORM_SUBMISSION_FAILED)
            .withProperty(ANALYTICS_PROPERTY_USER_ID, getUserId())
            .withProperty(ANALYTICS_PROPERTY_ERROR_VALUE, errorCode)

        analytics.trackEvent(event)
    }

    /**
     * The when has no else branch, so adding an EntryPoint constant breaks compilation until it is
     * mapped here.
     */
    private fun EntryPoint.toWorkDomainSource(): WorkDomainSource =
        when (this) {
            EntryPoint.SignUp -> WorkDomainSource.SignUp
            EntryPoint.SeldezoWorkTab -> WorkDomainSource.SeldezoWorkTab
            EntryPoint.EmergencyUpsell -> WorkDomainSource.EmergencyUpsell
        }

    /**
     * Only trial accounts get a user id: the username (null becomes empty) is hashed with the
     * account customization and crypto; all other accounts send null.
     */
    private fun getUserId(): String? {
        val account = accounts.lastAccount
        return if (account.isTrial) {
            AnalyticsIdentity.hashUsername(account.username.orEmpty(), account.customization, crypto)
        } else {
            null
        }
    }

    /**
     * Accounts with isPending set get null; every other account gets the fixed "[access]" string,
     * never a real network value.
     */
    private fun getNetworkAccess(): String? {
        val isAnonymousAccount = accounts.lastAccount.isPending
        return if (!isAnonymousAccount) ANALYTICS_NETWORK_PASSWORD_MASK else null
    }

    /**
     * Event names and property keys as sent; renaming a value changes what the analytics backend
     * receives.
     */
    companion object {
        private const val ANALYTICS_EVENT_NAME_BUTTON_CLICK = "button_click"
        private const val ANALYTICS_EVENT_SCREEN_VIEW = "screen_view"
        private const val ANALYTICS_EVENT_NAME_MODAL_CLICK = "modal_click"
        private const val ANALYTICS_EVENT_NAME_FORM_OPENED = "form_opened"
        private const val ANALYTICS_EVENT_FORM_CLOSED = "form_closed"
        private const val ANALYTICS_EVENT_NAME_SUPPORT_FORM_SUBMISSION_FAILED = "subscription_support_form_submission_failed"
        private const val ANALYTICS_EVENT_FREE_USER_CREATED = "free_user_created"
        private const val ANALYTICS_EVENT_APP_NETWORK_CREATED = "app_network_created"

        private const val ANALYTICS_PROPERTY_SOURCE = "source"
        private const val ANALYTICS_PROPERTY_USER_ID = "user_id"
        private const val ANALYTICS_PROPERTY_NETWORK = "network"
        private const val ANALYTICS_PROPERTY_SCREEN_NAME = "screen_name"
        private const val ANALYTICS_PROPERTY_ACTION_TYPE = "action_type"
        private const val ANALYTICS_PROPERTY_CLICK_TEXT = "click_text"
        private const val ANALYTICS_PROPERTY_SCREEN_TIME = "screen_time"
        private const val ANALYTICS_PROPERTY_FORM_NAME = "form_name"
        private const val ANALYTICS_PROPERTY_RESULT = "result"
        private const val ANALYTICS_PROPERTY_ERROR_VALUE = "error_value"
        private const val ANALYTICS_PROPERTY_TIME_CLOSE = "time_close"
        private const val ANALYTICS_PROPERTY_VALUE = "value"
        private const val ANALYTICS_PROPERTY_SUGGESTED_NETWORK = "suggested_network"
        private const val ANALYTICS_PROPERTY_PROVISIONED_USERS = "provisioned_users"
        private const val ANALYTICS_PROPERTY_SUBSCRIPTION_ELIGIBLE = "subscription_eligible"
        private const val ANALYTICS_PROPERTY_NETWORK_STATE = "network_state"

        private const val ANALYTICS_FORM_NAME_SUBSCRIPTION_SUPPORT = "subscription_support"
        /**
         * Sent as the network property for accounts that are not pending.
         */
        private const val ANALYTICS_NETWORK_PASSWORD_MASK = "[access]"
        private const val ANALYTICS_NETWORK_STATE_ACTIVE = "active"
        private const val ANALYTICS_NETWORK_STATE_INACTIVE = "inactive"
    }
}
