package com.seldezo.ui.contacts.model

/**
 * Data class to hold all localized text.
 */
@Suppress("unused")
data class SubscriptionTiersTextData(
    val selectPlanTitle: String,
    val subscriptionPlansTitle: String,
    val needHelpLabel: String? = null,
    val selectPlanYourTrialTrailingLabel: String,
    val trialHasExpiredTitle: String,
    val trialExpiredSubtitle: String,
    val trialActiveDaysRemainingSubtitle: String?,
    val usersLabel: String,
    val plusPriceFallback: String,
    val corePriceFallback: String,
    val plusPlanDescription: String,
    val corePlanDescription: String,
    val priceTrailingLabel: String,
    val primaryCtaText: String,
    val submitChangesCtaText: String,
    val dialogCtaText: String,
    val cannotSubscribeExceedsUserCountToSubscribeText: String,
    val over50UsersOrDecreaseUsersContactSupportText: String,
    val cannotSubscribeMoreThanFiftyUsersFooterText: String,
    val contactSupportForAssistanceTrailingFooter: String,
    val supportEmail: String,
    val cannotSubscribeForFewerUsers: String,
    val nonAdminExpiredFooterText: String,
    val nonAdminActiveFooterText: String,
    val monthlyTotal: String
)
