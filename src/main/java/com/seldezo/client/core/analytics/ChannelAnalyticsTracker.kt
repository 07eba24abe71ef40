/*
 * Sends a channel-subscribed event once both a channel contact and a profile load signal have
 * arrived, in either order. The profile cache callbacks and the contact updates share the three
 * fields under the tracker's monitor. Each callback that finds both halves present tracks again,
 * so a profile load followed by load completion sends two events.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.analytics.AnalyticsEventWrapper.EventSource
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.profiles.ChannelSettingsProfile
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.DetailsListener
import com.seldezo.contacts.profiles.ChannelProfile
import com.seldezo.contacts.profiles.Profile
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents

class ChannelAnalyticsTracker(private val source: EventSource, private val analytics: AnalyticsController) : ProfileCacheLoadEvents, DetailsListener {
    private var channel: Channel? = null
    private var channelProfile: ChannelProfile? = null
    private var profileLoaded = false

    private val enabled = true


    override fun onProfileLoaded(key: Any?, id: String?, cacheType: Int, profile: Profile) {
        synchronized(this) {
            // A profile of any other type is stored as null and passed on as null.
            val cp = profile as? ChannelSettingsProfile
            channelProfile = cp
            profileLoaded = true
            val c = channel
            if (c != null) {
                track(c, cp)
            }
        }
    }

    /**
     * Marks loading as done even when no profile arrived, so a later contact update can still
     * track.
     */
    override fun onLoadComplete(key: Any?, id: String?, cacheType: Int) {
        synchronized(this) {
            profileLoaded = true
            val c = channel
            if (c != null) {
                track(c, channelProfile)
            }
        }
    }

    override fun onContactUpdated(updatedContact: Contact?) {
        synchronized(this) {
            // A contact that is not a ChannelContact2 clears the stored channel.
            val c = updatedContact as? ChannelContact2
            channel = c
            if (c != null && profileLoaded) {
                track(c, channelProfile)
            }
        }
    }

    override val isDetailsVisible: Boolean
        get() = enabled

    private fun track(channel:Channel, profile: ChannelProfile?) {
        analytics.trackEvent(AnalyticsEventWrapper.newChannelSubscribed(channel, source, profile))
    }
}
