/*
 * Declares the emergency mode contract that the app's screens and services call into, leaving
 * behaviour to implementations. Its state properties report visibility, countdown, locking, muting
 * and recording, along with the channels and records involved. Its methods cover button presses,
 * the countdown, reporting how an initiation ended, adding and ending emergencies by ID, and
 * leaving emergency mode with an EmergencyExitMethod.
 */
package com.seldezo.emergency

import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.ScreenType
import org.json.JSONObject

interface Emergency {

    val isEnabled: Boolean
    val emergencyId: String?
    val history: List<EmergencyHistoryItem>?
    val isInitiating: Boolean
    val isCountingDown: Boolean
    val activeChannel: Channel?
    val emergencyChannel: Channel?
    fun onEmergencyButtonUp(): Boolean
    val isEmergencyVisible: Boolean
    val isEmergencyHandled: Boolean
    val currentButtonType: EmergencyButtonType?
    val isEmergencyPending: Boolean
    val activeEmergencies: List<EmergencyRecord>
    val isEmergencyLocked: Boolean
    val isEmergencyMuted: Boolean
    val isEmergencyRecording: Boolean
    val isEmergencyActive: Boolean

    /**
     * Builds display text for a start event from its JSON payload and the channel and author
     * involved; the end variant may return null.
     */
    fun formatStartMessage(json: JSONObject, contact: Channel, author: ChannelUser): String

    fun stop()

    fun addEmergency(channel: Channel, channelUser: ChannelUser, emergencyId: String, timestamp: Long)

    fun exitEmergency(exitMethod: EmergencyExitMethod)

    /**
     * Every target argument is nullable, so callers may pass any subset of contact, subchannel,
     * user and screen.
     */
    fun exitEmergencyOn(exitMethod: EmergencyExitMethod, contact: Contact?, subchannel: String?, channelUser: ChannelUser?, target: ScreenType?)

    fun onInitiateResult(result: EmergencyInitiateResult)

    /**
     * When no button type is given, the on-screen button is assumed.
     */
    fun canStartEmergencyCountdown(buttonType: EmergencyButtonType? = EmergencyButtonType.SCREEN): Boolean

    fun canStartEmergencyOn(channel: Channel): Boolean

    fun cancelCountdown()

    fun isEmergencyContact(contact: Contact): Boolean

    /**
     * The handler is optional and defaults to null.
     */
    fun onEmergencyButtonDown(type: EmergencyButtonType, customUiHandler: (() -> Unit)? = null)

    fun refresh()

    fun onEmergencyExited(exitMethod: EmergencyExitMethod)

    fun reportInitiateResult(initiateResult: EmergencyInitiateResult)

    fun hasEmergency(channel: Channel): Boolean

    fun formatEndMessage(json: JSONObject, contact: Channel, author: ChannelUser): String?

    fun start()

    fun endEmergency(emergencyId: String)
}
