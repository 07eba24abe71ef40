package com.seldezo.ui.overlay

import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.contacts.Contact

/**
 * Analytics events for opening and closing overlays. method tells where the user did it
 * (e.g. "settings", "remove_target"), type which overlay ("recent" or "contact").
 */
class OverlayAnalyticsEvent private constructor(internalEvent: InternalAnalyticsEvent) : AnalyticsEventImpl(internalEvent) {

    companion object Factory {
        private const val OVERLAY_CREATED = "overlay_created"
        private const val OVERLAY_DISMISSED = "overlay_dismissed"
        private const val METHOD = "method"
        private const val TYPE = "type"
        private const val ACTIVE_OVERLAYS = "active_overlays"
        private const val CONTACT_TYPE = "contact_type"

        @JvmStatic
        fun forDismissed(method: String, type: String, activeOverlays: Int? = null): OverlayAnalyticsEvent {
            return OverlayAnalyticsEvent(
                InternalAnalyticsEvent(OVERLAY_DISMISSED)
                    .withProperty(METHOD, method)
                    .withProperty(TYPE, type)
                    .withProperty(ACTIVE_OVERLAYS, activeOverlays)
            )
        }

        @JvmStatic
        fun forContactMethod(contact: Contact?, activeOverlays: Int?, method: String, type: String): OverlayAnalyticsEvent {
            return OverlayAnalyticsEvent(
                InternalAnalyticsEvent(OVERLAY_CREATED)
                    .withProperty(METHOD, method)
                    .withProperty(TYPE, type)
                    .withProperty(ACTIVE_OVERLAYS, activeOverlays)
                    .withProperty(CONTACT_TYPE, contact?.analyticsType)
            )
        }
    }
}
