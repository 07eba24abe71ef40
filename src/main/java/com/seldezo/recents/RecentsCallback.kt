/*
 * Callback interface that receives a recent contact, which may be null.
 */
package com.seldezo.recents

import com.seldezo.contacts.Contact

interface RecentsCallback {
    fun onRecentContact(contact: Contact?)
}
