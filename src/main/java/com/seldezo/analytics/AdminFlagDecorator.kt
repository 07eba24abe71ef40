/*
 * Adds an admin flag of 1 or 0 to analytics events for work customizations when the event lacks
 * one. A missing contact list records 0.
 */
package com.seldezo.analytics

import com.seldezo.contacts.ContactList
import com.seldezo.core.Customization

class AdminFlagDecorator(
    private val contacts: () -> ContactList?,
    private val customization : () -> Customization,
) : EventDecorator {

    override fun decorate(event: AnalyticsEvent) {

        // Add the admin flag to workspace users only
        if (!event.hasProperty(AnalyticsEventNames.admin) && customization().isWork) {
            val admin = contacts()?.isAdmin()
            event.withProperty(AnalyticsEventNames.admin, AnalyticsIdentity.booleanToInt(admin))
        }
    }
}
