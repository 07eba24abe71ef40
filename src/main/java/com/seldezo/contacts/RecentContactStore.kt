/*
 * Publishes the contact to show in a state flow: the contact of the outgoing message if there is
 * one, otherwise the one recents reports as selected. start opens a supervised scope on the main
 * dispatcher, where connecting-state changes and five bus event codes each recompute the value;
 * stop cancels that scope. Both lock on the state flow, so the scope is created or torn down only
 * once.
 */
package com.seldezo.contacts

import com.seldezo.core.UiManager
import com.seldezo.di.MainDispatcher
import com.seldezo.events.Event
import com.seldezo.messages.MessageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.ui.extensions.collectInScope
import com.seldezo.util.coroutines.CoroutineScopes
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

class RecentContactStore @Inject constructor(
    private val recents: Recents,
    private val uiManager: UiManager,
    private val pttBus: PttBus,
    private val messageManagerProvider: Provider<MessageManager>,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : RecentContact {

    private var scope: CoroutineScope? = null
    private val selectedContact = MutableStateFlow<Contact?>(null)

    override fun start() {
        synchronized(selectedContact) {
            // A second start while running returns here, so subscriptions are never doubled.
            if (scope != null) {
                return
            }
            val workerScope = CoroutineScopes.createSupervised(mainDispatcher)
            uiManager.connectingFlow.collectInScope(workerScope) { isConnected ->
                onUiStateChanged(isConnected)
            }
            pttBus.subscribeScopedCodes(
                workerScope,
                intArrayOf(7, 24, 55, 110, 111),
            ) { event ->
                onEventUpdate(event)
            }
            scope = workerScope
        }
    }

    override fun stop() {
        synchronized(selectedContact) {
            // Cancelling ends both collectors; the flow keeps its last value until the next start.
            scope?.cancel()
            scope = null
        }
    }

    override val contactState: MutableStateFlow<Contact?>
        get() = selectedContact

    private fun onUiStateChanged(isConnected: Boolean?) {
        updateSelectedContact()
    }

    private fun onEventUpdate(event: Event) {
        updateSelectedContact()
    }

    private fun updateSelectedContact() {
        val activeMessage = messageManagerProvider.get()?.getOutgoingMessage()
        val activeContact = activeMessage?.contact
        // The outgoing message takes precedence over recents, and a null from both clears the
        // value.
        selectedContact.value = activeContact ?: recents.getSelectedContact()
    }
}
