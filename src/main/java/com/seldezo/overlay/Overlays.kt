package com.seldezo.overlay

import android.app.Activity
import com.seldezo.contacts.Contact
import kotlinx.coroutines.flow.Flow

interface Overlays {

    var isEnabled: Boolean

    fun isSupported(): Boolean

    fun isAvailable(): Boolean

    fun isActive(): Boolean
    /**
     * Flow form of isAvailable, for callers that react to changes instead of polling.
     */
    fun observeAvailable(): Flow<Boolean>

    fun isServiceRunning(): Boolean

    fun observeActive(): Flow<Boolean>

    /**
     * Takes an activity, like showForContact and showTipDialog.
     */
    fun refreshForActivity(activity: Activity)

    /**
     * Returns `true` if a contact can be shown, otherwise `false`.
     */
    fun canShowFor(contact: Contact): Boolean

    fun isShownFor(contact: Contact): Boolean

    fun showForContact(activity: Activity, contact: Contact)

    /**
     * Hides overlay for target contact.
     */
    fun hideForContact(contact: Contact)

    fun showTipDialog(activity: Activity)
    fun detachFromActivity(activity: Activity)
    fun start()
    fun stop()
}
