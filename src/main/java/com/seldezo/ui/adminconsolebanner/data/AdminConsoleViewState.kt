/*
 * Carries ten display strings for the admin console banner as one read-only value whose data class
 * equality compares all of them.
 */
package com.seldezo.ui.adminconsolebanner.data

data class AdminConsoleViewState(
    val title: String,
    val subtitle: String,
    val itemOneText: String,
    val itemTwoText: String,
    val itemThreeText: String,
    val itemFourText: String,
    val manualLoginInstructions: String,
    val orText: String,
    val buttonText: String,
    val linkRecipientAddressText: String
)
