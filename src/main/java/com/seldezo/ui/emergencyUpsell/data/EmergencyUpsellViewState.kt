/*
 * Holds every text the emergency upsell screen shows; consentText is a CharSequence because it
 * carries the linkified result, not a plain String.
 */
package com.seldezo.ui.emergencyUpsell.data

data class EmergencyUpsellViewState(
    val title: String,
    val subtitle: String,
    val itemOneText: String,
    val itemTwoText: String,
    val itemThreeText: String,
    val itemFourText: String,
    val itemFiveText: String,
    val consentText: CharSequence,
    val actionHeader: String,
    val buttonText: String,
    val dontTellMeAgainButtonText: String
)
