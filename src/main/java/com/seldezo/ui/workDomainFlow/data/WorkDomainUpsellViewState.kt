/*
 * Holds the texts an upsell screen shows: title, subtitle, six item lines, consent text as
 * ClickifyData, and the button label.
 */
package com.seldezo.ui.workDomainFlow.data

import com.seldezo.ui.contacts.model.ClickifyData

data class WorkDomainUpsellViewState(
    val title: String,
    val subtitle: String,
    val itemOneText: String,
    val itemTwoText: String,
    val itemThreeText: String,
    val itemFourText: String,
    val itemFiveText: String,
    val itemSixText: String,
    val consentText: ClickifyData,
    val buttonText: String,
)
