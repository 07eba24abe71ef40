/*
 * Keeps track of which contact is the default and writes a default flag onto every contact in the
 * last account's contact list. Construction subscribes to every bus event, and a handful of event
 * codes make updateDefaultContact re-resolve the default. start also registers a config observer
 * that re-resolves when the entry value no longer matches the current default's name or id. When
 * the resolved id changes, stop stops the client's timer, rewrites all flags, posts event 130 and
 * restarts the timer if a default exists. Only updateDefaultContact writes defaultFound and
 * currentDefault.
 */
package com.seldezo.contacts

import com.seldezo.accounts.Accounts
import com.seldezo.client.core.events.BaseEvent
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbus.PttBus
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.Lazy
import javax.inject.Inject

/**
 * Updates default contact flags and triggers contact refresh behavior
 */
class DefaultContactUpdater @Inject constructor(
    private val accountsProvider: Lazy<Accounts>,
    private val pttBusProvider: Lazy<PttBus>,
) : DefaultContactTracker {

    /**
     * True only when the config entry is overridden and its value names a contact in the list;
     * isTracking reads it.
     */
    private var defaultFound = false
    private var currentDefault: Contact? = null

    init {
        // This runs in the constructor, so the lazy bus is resolved as soon as the updater is
        // built; events are handled on the main scope.
        pttBusProvider.get().subscribeAll(CoroutineScopes.main()) { event ->
            onAccountEvent(event)
        }
    }

    override val isTracking: Boolean
        get() = defaultFound

    override fun stop() {
        clearContactUi()
        ServiceLocator.logger.info("(FAVORITES) Update default contact")
        val contactList = accountsProvider.get().lastAccount.contactList
        val bus = pttBusProvider.get()
        val currentDefault = defaultContact
        if (currentDefault != null) {
            // Each list contact gets its flag from matchesName against the default, since the
            // helper writes to its second argument.
            contactList.forEachContact { contact ->
                applyDefaultFlag(currentDefault, contact)
            }
        } else {
            contactList.forEachContact { contact ->
                clearDefaultFlag(contact)
            }
        }
        bus.post(BaseEvent(130))
        if (defaultContact != null) {
            updateContactUi()
        }
    }

    override fun start() {
        val entry = accountsProvider.get().defaultContactEntry
        entry.addObserver(DefaultContactConfigObserver(entry, this))
        updateDefaultContact()
    }

    override val defaultContact: Contact?
        get() = currentDefault

    /**
     * An overridden remote setting wins when it names a contact found in the list, and only then
     * does isTracking return true. Otherwise the default is looked up by key from the local
     * value. Flags are rewritten only when the resulting key differs from the previous one, so
     * repeated events with no change cost nothing.
     */
    private fun updateDefaultContact() {
        val currentKey = defaultContact?.id
        val remoteSetting = accountsProvider.get().defaultContactEntry
        val contactList = accountsProvider.get().lastAccount.contactList
        val overrideContact = if (remoteSetting.isOverridden) {
            contactList.findContact(remoteSetting.value)
        } else {
            null
        }
        defaultFound = overrideContact != null
        // isTracking reads defaultFound, so defaultFound must be set on the line above first.
        currentDefault = if (isTracking) {
            overrideContact
        } else {
            contactList.getContactById(remoteSetting.localValue)
        }
        if (defaultContact?.id != currentKey) {
            stop()
        }
    }

    private fun updateContactUi() {
        ClientHolder.client?.startDefaultContactTimer()
    }

    private fun clearContactUi() {
        ClientHolder.client?.stopDefaultContactTimer()
    }

    private fun onAccountEvent(event: com.seldezo.events.Event) {
        when (event.getType()) {
            6, 7, 15, 27, 52, 70 -> {
                updateDefaultContact()
            }
        }
    }

    private fun applyDefaultFlag(contact: Contact, defaultContact: Contact) {
        defaultContact.setDefaultFlag(defaultContact.matchesName(contact))
    }

    private fun clearDefaultFlag(contact: Contact) {
        contact.setDefaultFlag(false)
    }

    private class DefaultContactConfigObserver(
        private val entry: ConfigEntry<String>,
        private val updater: DefaultContactUpdater,
    ) : ConfigEntryObserver {
        override fun onEntryChanged(entry: ConfigEntry<*>) {
            val entryValue = this.entry.value
            val currentDefault = updater.defaultContact
            // Skips the refresh when the entry already equals the current default's name or id:
            // with a default named Ops, the value Ops does nothing. With no default both sides are
            // null, so any non-null value triggers an update.
            if (entryValue != currentDefault?.name && entryValue != currentDefault?.id) {
                updater.updateDefaultContact()
            }
        }
    }
}
