/*
 * Sends the upsell analytics events for the emergency alert feature through the injected
 * AnalyticsController. Each method builds one event with AnalyticsEvents.buildEvent, adds fixed
 * properties and tracks it at once. The five click methods share the upsell_click name and differ
 * only in action_type and click_text.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import javax.inject.Inject

class UpsellEventTracker @Inject constructor(private val analytics: AnalyticsController): UpsellEvents {
    /**
     * screenType is passed as the last buildEvent argument; upsell_intent and content_type are
     * fixed.
     */
    override fun trackUpsellIndicator(screenType: String) {
        analytics.trackEvent(AnalyticsEvents.buildEvent(
                "limited_feature_indicator", "upsell_feature", "emergency_alert",  "type", screenType)
            .withProperty("upsell_intent", "seldezo_work")
            .withProperty("content_type", "new_screen")
        )
    }

    /**
     * Follows the same pattern as the indicator, with screenType as the last argument and a fixed
     * talk_screen location.
     */
    override fun trackUpsellDetail(screenType: String) {
        analytics.trackEvent(AnalyticsEvents.buildEvent(
                "limited_feature_engagement", "upsell_feature", "emergency_alert", "upsell_detail", screenType)
            .withProperty("upsell_location", "talk_screen")
        )
    }

    /**
     * Terms and privacy clicks both use action_type "link" and differ only in click_text.
     */
    override fun trackTermsClick() {
        analytics.trackEvent(AnalyticsEvents.buildEvent(
                "upsell_click", "upsell_feature", "emergency_alert", "upsell_intent", "seldezo_work")
            .withProperty("action_type", "link")
            .withProperty("click_text", "TermsOfService")
        )
    }

    override fun trackPrivacyClick() {
        analytics.trackEvent(AnalyticsEvents.buildEvent(
                "upsell_click", "upsell_feature", "emergency_alert", "upsell_intent", "seldezo_work")
            .withProperty("action_type", "link")
            .withProperty("click_text", "PrivacyPolicy")
        )
    }

    /**
     * primary_cta here and secondary_cta for the don't-remind click tell the two buttons apart.
     */
    override fun trackStartTrialClick() {
        analytics.trackEvent(AnalyticsEvents.buildEvent(
                "upsell_click", "upsell_feature", "emergency_alert", "upsell_intent", "seldezo_work")
            .withProperty("action_type", "primary_cta")
            .withProperty("click_text", "StartFreeTrial")
        )
    }

    override fun trackDontRemindClick() {
        analytics.trackEvent(AnalyticsEvents.buildEvent(
                "upsell_click", "upsell_feature", "emergency_alert", "upsell_intent", "seldezo_work")
            .withProperty("action_type", "secondary_cta")
            .withProperty("click_text", "DontTellMeAgain")
        )
    }

    /**
     * Passes null as click_text, where the other click methods pass a label.
     */
    override fun trackDismiss() {
        analytics.trackEvent(AnalyticsEvents.buildEvent(
                "upsell_click", "upsell_feature", "emergency_alert", "upsell_intent", "seldezo_work")
            .withProperty("action_type", "dismiss")
            .withProperty("click_text", null)
        )
    }
}
