package com.seldezo.ui.sonimtech

import android.content.Context
import com.sonimtech.csmlib.CSMEventListener
import com.sonimtech.csmlib.CSMServiceProvider
import com.seldezo.client.core.ResettableState
import com.seldezo.core.AppSection
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.core.ServiceLocator
import com.seldezo.events.Event
import com.seldezo.pttbus.PttBus
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Selects contacts from the Sonim channel selector.
 */
class SonimDeviceController(
    context: Context,
    private val logger: Logger,
    private val storage: PersistingStorage,
    private val pttBus:  PttBus
) : ResettableState {

    override fun clear() {
        logger.info("$LOG_TAG Cleanup")
        serviceProvider = null
        eventListener = null
        // Cancelling the scope ends the pttBus subscription made in reset().
        scope?.cancel()
        scope = null
    }

    override fun reset() {
        logger.info("$LOG_TAG Starting")
        // The provider's callback is not used
        val service = CSMServiceProvider.get(context) { }
            ?: throw RuntimeException("null service provider")
        this.serviceProvider = service
        val manager = service.get(context)
            ?: throw RuntimeException("null service manager")
        val listener = object : CSMEventListener {
            override fun onCSMChannelChanged(index: Int) {
                logger.info("$LOG_TAG Channel changed to $index")
                // Listeners stay registered after clear() or a later reset(), so events that
                // reach any listener other than the current one are dropped.
                if (eventListener !== this) {
                    return
                }
                // Stored so a later bus event can reselect this channel. It also survives a
                // restart.
                storage.putInt(SELECTED_CONTACT, index)
                ServiceLocator.contactSelector.selectIndexedContact(
                    index,
                    AppSection.ChannelSelector,
                    true)
            }
        }
        eventListener = listener
        manager.registerCSMEventListener(listener)
        manager.setAudioEnabled(false)
        // Ends any earlier subscription, so calling reset() twice leaves only one active bus
        // handler.
        scope?.cancel()
        val newScope = CoroutineScopes.supervisedMain()
        scope = newScope
        pttBus.subscribeScopedCodes(
            newScope,
            intArrayOf(1)
        ) {
            onBusEvent(it)
        }
    }

    private fun onBusEvent(event: Event) {
        // -1 when no channel change has been stored yet.
        val ix = storage.getInt(SELECTED_CONTACT, -1)
        ServiceLocator.contactSelector.selectIndexedContact(ix, AppSection.ChannelSelector, true)
    }

    private val context = context.applicationContext
    private var serviceProvider: CSMServiceProvider? = null
    private var eventListener: CSMEventListener? = null
    private var scope: CoroutineScope? = null

    companion object {
        const val SELECTED_CONTACT = "selectedContact"

        private const val LOG_TAG = "(SONIM)"
    }
}
