/*
 * Mirrors the badge, missed, unread and emergency counts of the environment's contact list into
 * four state flows used by the toolbar and notification consumers. start stores the environment,
 * replaces the plugin scope, subscribes to one bus code and then calls updateContactList. update
 * and each bus event also call updateContactList. updateContactList swaps in the current contact
 * list and restarts the count collectors only for a trial account. stop cancels both scopes and
 * leaves the flows at their last values.
 */
package com.seldezo.client.core.notifications

import com.seldezo.contacts.ContactList
import com.seldezo.events.Event
import com.seldezo.notifications.NotificationManager
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInToolbar
import com.seldezo.ui.extensions.collectInScope
import com.seldezo.util.coroutines.CoroutineScopes
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class BadgeNotificationManager @Inject constructor() : NotificationManager, PlugIn, PlugInToolbar {
    /**
     * Set by start and read by every later updateContactList call, so update before start finds no
     * list.
     */
    private var environment: PlugInEnvironment? = null
    private var pluginScope: CoroutineScope? = null
    /**
     * Holds the collectors of the current contact list; it is cancelled and replaced whenever a
     * different list object is seen.
     */
    private var contactScope: CoroutineScope? = null
    private var contactList: ContactList? = null

    private val chatCountState = MutableStateFlow(0)
    private val emergencyCountState = MutableStateFlow(0)
    private val missedCount = MutableStateFlow(0)
    private val totalCount = MutableStateFlow(0)

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment

        // Cancelling the old scope first stops a repeated start from leaving a second bus
        // subscription running.
        pluginScope?.cancel()
        pluginScope = CoroutineScopes.supervisedMain()
        environment.pttBus.subscribeScopedCodes(
            pluginScope,
            intArrayOf(
                142
            )
        ) {
            onContactsChanged(it)
        }

        updateContactList()
        onComplete()
    }

    override val toolbarState: MutableStateFlow<Int>
        get() = totalCount

    val emergencyCount: Flow<Int>
        get() = emergencyCountState

    val chatCount: Flow<Int>
        get() = chatCountState

    override val countFlow: MutableStateFlow<Int>
        get() = missedCount

    /**
     * Reads the list directly rather than the missedCount flow, so it can still be non-zero when
     * no collectors run, as for a non-trial account.
     */
    override val count: Int
        get() = contactList?.missedCount ?: 0

    override fun clear() {
        contactList?.clearMissedCount()
    }

    override fun stop() {
        pluginScope?.cancel()
        pluginScope = null

        contactScope?.cancel()
        contactScope = null
    }

    private fun updateContactList() {
        val contactList = environment?.contactList
        // The identity check keeps the running collectors when the same list object comes back, so
        // repeated bus events do not restart them.
        if (this.contactList === contactList) return

        contactScope?.cancel()
        contactScope = null

        this.contactList = contactList
        // With no list, all four flows drop to 0 and no scope is created.
        if (contactList == null) {
            toolbarState.value = 0
            countFlow.value = 0
            chatCountState.value = 0
            emergencyCountState.value = 0
            return
        }

        // Without an account, or with a non-trial one, no collectors start and contactScope stays
        // null.
        val account = contactList.account ?: return
        if (!account.isTrial) return

        val scope = CoroutineScopes.supervisedMain()
        // Each collector maps a null emission to 0, so a null badge count shows as 0.
        contactList.badgeCountFlow.collectInScope(scope) {
            toolbarState.value = it ?: 0
        }
        contactList.missedCountFlow.collectInScope(scope) {
            countFlow.value = it ?: 0
        }
        contactList.unreadCountFlow.collectInScope(scope) {
            chatCountState.value = it ?: 0
        }
        contactList.emergencyCountFlow.collectInScope(scope) {
            emergencyCountState.value = it ?: 0
        }
        contactScope = scope
    }

    fun update() {
        updateContactList()
    }

    /**
     * The event's contents are ignored; any matching bus event only triggers a fresh list check.
     */
    private fun onContactsChanged(it: Event) {
        updateContactList()
    }
}
