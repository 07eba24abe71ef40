/*
 * Sends analytics for the quick-join share-link flow: viewing the share screen, retrieving the
 * link, choosing an app to share it with, and the two exit buttons. Every public method does
 * nothing when the source is null or empty. All events go through sendEvent to the controller
 * obtained from the injected provider.
 */
package com.seldezo.analytics

import com.seldezo.accounts.Accounts
import javax.inject.Inject
import javax.inject.Provider

class QuickJoinTracker @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>,
    private val accounts: Accounts
) : QuickJoinAnalytics {

    override fun trackQuickJoinStarted(source: String?) {
        if (source == null) return
        if (source.isEmpty()) return

            // Admin status is read from the last account's contact list at send time and sent as
            // the string "1" or "0".
            val event = FlaggedAnalyticsEvent("share_link_view")
                .withProperty("source", source)
                .withProperty("admin", if (accounts.lastAccount.contactList.isAdmin) "1" else "0")
            sendEvent(event)
    }

    override fun trackQuickJoinLinkRetrieved(source: String?, success: Boolean) {
        if (source == null) return
        if (source.isEmpty()) return

        // result and status are both derived from success, e.g. false gives "failed_load" and "0".
        val event = FlaggedAnalyticsEvent("signup_link_copied")
            .withProperty("source", source)
            .withProperty("result", if (success) "opened" else "failed_load")
            .withProperty("status", if (success) "1" else "0")
        sendEvent(event)
    }

    override fun trackQuickJoinLinkChosen(source: String?, link: String?, chosenAppPackageName: String) {
        if (source == null) return
        if (source.isEmpty()) return

        // The link may be null and is passed through unchanged as invitee_id.
        val event = AnalyticsEvents.buildEvent("invite_share_card_used", "source", source, "invitee_id", link)
            .withProperty("result", chosenAppPackageName)
        sendEvent(event)
    }

    override fun trackQuickJoinCompleted(source: String?) {
        if (source == null) return
        if (source.isEmpty()) return

            // Completion is recorded as a click on the Next button of the share-link screen.
            trackShareLinkButtonClick(source, "Next")
    }


    override fun trackQuickJoinFailed(source: String?) {
        if (source == null) return
        if (source.isEmpty()) return

        // Failure is recorded as a click on the add-by-email-or-SMS button of the same screen.
        trackShareLinkButtonClick(source, "AddByEmailOrSms")
    }

    private fun trackShareLinkButtonClick(source: String, buttonText: String) {
        val event = AnalyticsEvents.buildEvent("button_click","source", source, "screen_name", "ShareLinkView")
            .withProperty("action_type", "secondary_cta")
            .withProperty("click_text", buttonText)
        sendEvent(event)
    }

    private fun sendEvent(event: AnalyticsEvent) {
        analyticsProvider.get().trackEvent(event)
    }
}
