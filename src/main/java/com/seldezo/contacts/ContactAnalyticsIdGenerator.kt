/*
 * Produces an analytics id for a contact: echo contacts get the fixed id "echo", others a hash of
 * their name using the local customization, or null without a name.
 */
package com.seldezo.contacts

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.core.Customizations
import com.seldezo.crypto.Crypto

class ContactAnalyticsIdGenerator(
    private val crypto: Crypto,
    private val customizations: Customizations,
) : ContactAnalyticsIdUseCase {

    override fun invoke(contact: Contact): String? =
        when {
            contact.isEcho() -> "echo"
            else -> contact.name?.let { AnalyticsIdentity.hashUsername(it, customizations.localCustomization, crypto) }
        }
}
