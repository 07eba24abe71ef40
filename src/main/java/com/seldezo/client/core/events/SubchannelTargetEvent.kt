/*
 * Event that carries a required screen target plus an optional contact, subchannel name and
 * channel user.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.ScreenType

internal class SubchannelTargetEvent(val contact: Contact?, val subchannel: String?, val channelUser: ChannelUser?, val target: ScreenType) : BaseEvent(153)
