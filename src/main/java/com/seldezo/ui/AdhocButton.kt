package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import com.seldezo.analytics.AnalyticsEventWrapper.EventSource
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.contacts.ContactManager
import com.seldezo.core.SignInManager
import com.seldezo.localization.LanguageManager
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbus.PttBus
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A plugin button for creating adhoc channels.
 *
 * Its active state follows the sign-in and contact state and is refreshed on config entry changes
 * and bus events. The button is never visible or enabled.
 */
class AdhocButton(
    private val source: EventSource,
    private val languageManager: LanguageManager,
    config: Config,
    pttBus: PttBus,
    private val signInManager: SignInManager,
    private val contactManager: ContactManager,
) : PlugInUiButton {
    /**
     * Kept in a field so stop() can remove the observer from the same entry it was added to.
     */
    private var enabledEntry: ConfigEntry<Boolean>? = config.booleanSetting115
    private var entryObserver: ConfigEntryObserver? = null
    private var scope: CoroutineScope? = null
    /**
     * Seeded with the current state so collectors see a correct value before any change event
     * arrives.
     */
    private val stateFlow = MutableStateFlow(computeEnabled())

    init {
        // Recomputes from scratch on any entry change. The changed entry itself is never
        // inspected.
        entryObserver = object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                stateFlow.value = computeEnabled()
            }
        }
        // With no entry from config, only bus events refresh the state.
        enabledEntry?.addObserver(entryObserver!!)
        // This scope owns the bus subscription. Cancelling it in stop() ends the subscription.
        scope = CoroutineScopes.supervisedMain()
        // Bus event codes that may change the button state
        pttBus.subscribeScopedCodes(
            scope!!,
            intArrayOf(0, 1, 2, 21, 22, 23, 72, 7, 124)
        ) {
            stateFlow.value = computeEnabled()
        }
    }

    /**
     * The state is recomputed rather than toggled, so repeated or out-of-order events still leave
     * the flow correct.
     */
    private fun computeEnabled(): Boolean {
        return !signInManager.isAccountLocked() && contactManager.hasChannels()
    }

    override fun getLabel(): String = languageManager.getString("button_new_adhoc")

    override fun getActiveFlow(): MutableStateFlow<Boolean> = stateFlow

    override fun isVisible(): Boolean = false

    override fun isActive(): Boolean = stateFlow.value

    /**
     * Removes the observer before dropping the references. Every step is null-guarded, so a second
     * call does nothing.
     */
    override fun stop() {
        entryObserver?.let {
            enabledEntry?.removeObserver(it)
        }
        enabledEntry = null
        entryObserver = null
        scope?.cancel()
        scope = null
    }

    /**
     * Does nothing when there is no client or the activity is not a SeldezoActivity. Only unusable
     * contacts produce an error message.
     */
    override fun click(activity: Activity) {
        val client = ClientHolder.client ?: return
        val base: SeldezoActivityBase = (activity as? SeldezoActivity) ?: return
        if (!client.canUseContacts()) {
            base.showToast(languageManager.getString("error_not_signed_in"))
            return
        }
        val intent = Intent(activity, AdhocCreateNewActivity::class.java)
        intent.putExtra("source", source)
        // The result comes back to the activity under request code 17.
        base.startActivityForResult(intent, 17)
    }

    override fun isEnabled(): Boolean = false
}
