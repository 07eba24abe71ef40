package com.seldezo.core

import android.content.Intent
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.bluetooth.BluetoothConnectionState
import com.seldezo.core.bluetooth.BluetoothLinkType
import com.seldezo.core.permissions.PermissionState

/**
 * The link to an app that embeds the client through its SDK: the service reports its state here,
 * and the helper passes it on to the embedding app.
 */
interface SdkHelper {

    /**
     * The embedding app drives the client, so hardware PTT keys go to it.
     */
    fun isSdkMode(): Boolean

    /**
     * Whether the client shows its own UI, such as toasts, next to the embedding app's.
     */
    fun isUiEnabled(): Boolean

    fun start()

    fun stop()

    fun updateBinding()

    fun updateStatus()

    fun updateOnlineState()

    fun updateSelectedContact()

    fun updateMessageState()

    fun onAccountChanged()

    fun onPermissionState(state: PermissionState)

    fun onBluetoothEvent(state: BluetoothConnectionState, linkType: BluetoothLinkType, device: ConnectedPttButton)

    /**
     * Puts the contact, and the channel part of the selection when there is one, into the extras
     * of an intent for the embedding app.
     */
    fun putContact(intent: Intent, contact: Contact, subchannel: String?, channelUser: ChannelUser?, source: AppSection?)
}
