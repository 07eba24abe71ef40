/*
 * Builds a profile-picture event whose properties are fixed at construction: the photo source id,
 * whether an old image existed (as an int from booleanToInt), and the entry point.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.EntryPoint
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.analytics.PhotoSource

class ProfilePictureAddedEvent(private val source: PhotoSource?, hadOldImage: Boolean, from: EntryPoint)
    : AnalyticsEventImpl(InternalAnalyticsEvent("profile_picture_added")
                         .withProperty("source", source?.analyticsId)
                         .withProperty("type", AnalyticsIdentity.booleanToInt(hadOldImage))
                         .withProperty("from", from.analyticsId)) {

    /**
     * A deleted or null source still builds the event but marks it as not sendable.
     */
    override val isSendable: Boolean
        get() = source != PhotoSource.DELETED && source != null
}
