/*
 * Builds the display-name event at construction. Method and action come from their analyticsId,
 * and name_id holds the output of hashUsername, so ServiceLocator's customization and crypto must
 * be ready when the event is created.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.EditAction
import com.seldezo.analytics.EntryPoint
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.core.ServiceLocator

class DisplayNameAddedEvent(name: String, method: EntryPoint, action: EditAction) : FlaggedAnalyticsEvent("display_name_added") {
    init {
        withProperty("method", method.analyticsId)
        withProperty("name_id", AnalyticsIdentity.hashUsername(name, ServiceLocator.customizations.localCustomization, ServiceLocator.crypto))
        withProperty("action", action.analyticsId)
    }
}
