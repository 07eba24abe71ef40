package com.seldezo.ui.iap.subscriptiontier

import com.seldezo.ui.contacts.ui.SubscriptionView

/**
 * Updates the view when a user count option is selected.
 */
private class UsersOptionChangedReference(
    private val view: SubscriptionView
) : (Int) -> Unit {
    override fun invoke(option: Int) {
        // Forwards the chosen count unchanged, with no range check here.
        view.selectOption(option)
    }
}
