/*
 * Abstracts a device's hardware keys. It reports whether they are supported, ready and active,
 * decodes intent actions and key codes into PTT or accessory keys and subtypes, and binds a
 * contact to them. The broadcast variants take an extra flag for codes that arrive by broadcast.
 */
package com.seldezo.pttbuttons

import android.content.Intent
import com.seldezo.contacts.Contact
import com.seldezo.ui.AlertDialogHelper

interface HardwareKeyIdentifier {
    fun isSupported(): Boolean
    fun isReady(): Boolean
    fun isActive(): Boolean

    /**
     * Defaults to ContactListType.DEFAULT, so only identifiers whose keys use another list need to
     * override it.
     */
    val keyType: ContactListType
        get() = ContactListType.DEFAULT

    fun getActionCode(action: String, intent: Intent): Int
    fun isPressAction(action: String, intent: Intent): Boolean
    fun reset()
    fun handlesAction(action: String, intent: Intent): Boolean
    fun showButtonDialog(popupDialog: AlertDialogHelper, buttons: ArrayList<HardwareSoftButton>)
    fun bindContact(contact: Contact?)
    fun handlesKey(code: Int): Boolean
    fun isPttKey(code: Int): Boolean
    fun isAccessoryKey(code: Int): Boolean
    fun getSubtypeForKey(code: Int): HardwareButtonId?
    fun release()
    fun handlesKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean
    fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean
}
