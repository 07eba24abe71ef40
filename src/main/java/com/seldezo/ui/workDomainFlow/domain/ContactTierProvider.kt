package com.seldezo.ui.workDomainFlow.domain

import com.seldezo.config.SubscriptionTiersConfig
import com.seldezo.ui.contacts.model.ContactsEdition
import javax.inject.Inject

/**
 * Returns the contacts editions in the order they are offered;
 * core comes first when subscription tiers are enabled.
 */
class ContactTierProvider @Inject constructor(
    private val tiersConfig: SubscriptionTiersConfig,
) : () -> List<ContactsEdition> {
    override operator fun invoke(): List<ContactsEdition> {
        // Offer order follows list order. With subscription tiers enabled CORE comes first,
        // otherwise PLUS leads.
        return if(tiersConfig.isSubscriptionTiersEnabled) {
            listOf(ContactsEdition.CORE, ContactsEdition.PLUS)
        } else {
            listOf(ContactsEdition.PLUS, ContactsEdition.CORE)
        }
    }
}
