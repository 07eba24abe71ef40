package com.seldezo.ui

import android.app.Dialog
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

/**
 * What a history screen needs from the page that hosts it: the contact it shows, its state on
 * screen and the dialogs it opens.
 */
interface HistoryScreenBase {
    fun getContact(): Contact?

    fun dismissHostDialog()

    fun isVisible(): Boolean

    fun getChannelUser(): ChannelUser?

    fun detachDialog(dialog: Dialog?)

    fun attachDialog(dialog: Dialog)

    fun getDisplayName(): String?

    fun getTimestamp(): Long

    fun isCallable(): Boolean

    fun isHostResumed(): Boolean

    fun onContactAction(contact: Contact?, listId: String?)

    fun onChannelAction(contactName: String?, listId: String?)

    fun refresh()

    fun setEnabled2(enabled: Boolean)

    fun onSelect()
}
