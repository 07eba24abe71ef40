package com.seldezo.ui.iap.subscriptiontier

import com.seldezo.ui.contacts.ui.SubscriptionView

/**
 * Updates the view when the dropdown expanded state changes.
 */
private class ExpandedChangedReference(
    private val view: SubscriptionView
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        // Forwards every open and close event, including repeated values.
        view.setExpanded(expanded)
    }
}
