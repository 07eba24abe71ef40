/*
 * Upsell tracking calls implemented by UpsellEventTracker: two take a screen type, five record
 * clicks.
 */
package com.seldezo.client.core.analytics

interface UpsellEvents {
    fun trackUpsellIndicator(screenType: String)
    fun trackUpsellDetail(screenType: String)
    fun trackTermsClick()
    fun trackStartTrialClick()
    fun trackDontRemindClick()
    fun trackPrivacyClick()
    fun trackDismiss()
}
