/*
 * Defines the view model contract that the dispatch panel drives. update and getUserLabel must be
 * implemented, while isActive, button presses, voice messages and user actions default to
 * inactive, ignored or unhandled.
 */
package com.seldezo.dispatch.ui

import com.seldezo.contacts.ChannelUser
import com.seldezo.messages.VoiceMessage
import com.seldezo.plugins.dispatch.DispatchAnalytics

interface DispatchViewModel {

    // region Public Properties

    val isActive: Boolean
        get() = false

    // endregion

    // region Public Methods

    fun update()

    fun setButtonPressed(buttonPressed: Boolean) { }

    fun handleVoiceMessage(message: VoiceMessage) : Boolean {
        return false
    }

    fun handleUserAction(channelUser: ChannelUser, analyticsMethod: DispatchAnalytics.AnalyticsMethod): Boolean {
        return false
    }

    fun getUserLabel(channelUser: ChannelUser): String?

    // endregion

}
