/*
 * Hooks dispatch into the message pipeline and the event bus. When invoked, it adds two
 * incoming-message restrictions and subscribes to every bus event. It then turns certain event
 * type numbers into calls on the dispatch plugin and the notification controller. start runs the
 * same setup on a background coroutine. handleEvent and handleContactListChanged only run after a
 * subscription exists.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.contacts.ContactList
import com.seldezo.dispatch.DispatchMessageRestriction
import com.seldezo.dispatch.DispatchMessageRestriction2
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.SignOutStartedEvent
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.messages.MessageEnvironment
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements suspend () -> Unit, so callers can invoke the handler directly as a suspending
 * function; invoke and start reach the same setup.
 */
class DispatchEventHandler @Inject constructor(
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val foregroundActivityTracker: ForegroundActivityTracker,
    private val pttBus: PttBus,
    private val dispatch: Dispatch,
    private val notifications: DispatchNotificationController,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The restriction gets a lambda rather than a list, so getContactList runs each time the
        // restriction calls it and reads the contact list the account holds at that moment.
        messageEnvironmentProvider.get().addIncomingRestriction(DispatchMessageRestriction { getContactList() })
        messageEnvironmentProvider.get().addIncomingRestriction(DispatchMessageRestriction2(foregroundActivityTracker))

        // Nothing here removes restrictions or subscriptions, so each call to invoke or start
        // calls addIncomingRestriction and subscribeAll again.
        pttBus.subscribeAll { handleEvent(it) }
    }


    fun start() {
        // Each call creates a new scope on Dispatchers.Default and does not keep the returned Job,
        // so start returns at once and the caller holds no handle to cancel the setup.
        CoroutineScope(Dispatchers.Default).launch {
            invoke()
        }
    }

    private fun getContactList(): ContactList? {
        // Goes through the Lazy on every call and may return null when the account has no contact
        // list.
        return networkEnvironmentProvider.get().account.contactList
    }

    private fun handleEvent(event: Event) {
        when (event.getType()) {
            // contact list changed
            7 -> handleContactListChanged(event)
            1 -> dispatch.release()
            158 -> dispatch.refresh()
            // sign out started
            21 -> dispatch.handleAppExit((event as? SignOutStartedEvent)?.isUserInitiated() ?: false)
            // Both types clear all notifications, and only 23 also calls handleAppExit(false); for
            // example, type 22 leads to clearAll alone.
            22,
            23 -> {
                notifications.clearAll()
                if (event.getType() == 23) {
                    dispatch.handleAppExit(false)
                }
            }
            else -> {}
        }
    }

    /**
     * Events of another class and partial refreshes are ignored; only a full refresh releases
     * dispatch, the same call made for type 1.
     */
    private fun handleContactListChanged(event: Event) {
        (event as? ContactListChangedEvent)?.let {
            if (it.isFullRefresh()) {
                dispatch.release()
            }
        }
    }
}
