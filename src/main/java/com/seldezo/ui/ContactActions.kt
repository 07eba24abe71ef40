/*
 * Declares what a contact entry exposes: display name, contact, channel user, connection state and
 * timestamp, plus calls for visibility, selection, refresh, termination and dialog attachment.
 */
package com.seldezo.ui

import android.app.Dialog
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

interface ContactActions {

    val nameOnDisplay: String

    val contact: Contact

    val channelUser: ChannelUser

    val isConnected: Boolean

    val timestamp: Long

    fun isCallable(): Boolean

    fun terminate()

    fun refresh()

    fun isVisible(): Boolean

    fun setVisible(visible: Boolean)

    fun onSelect()

    fun attachDialog(dialog: Dialog?)

    fun detachDialog(dialog: Dialog?)
}
