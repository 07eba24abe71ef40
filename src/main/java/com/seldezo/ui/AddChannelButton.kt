/*
 * Plugin button that opens the add-channel screen. Its active state lives in a state flow, and
 * computeEnabled refreshes it whenever the boolean config entry changes or the bus emits one of
 * the listed codes. Calling stop is what removes the entry observer and cancels the subscription
 * scope.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

class AddChannelButton : PlugInUiButton {
    private var enabledEntry: ConfigEntry<Boolean>? = ServiceLocator.config.booleanSetting62
    private var entryObserver: ConfigEntryObserver? = null
    private var scope: CoroutineScope? = null
    /**
     * computeEnabled runs here, before init, so it relies on enabledEntry being declared above
     * this line.
     */
    private val stateFlow = MutableStateFlow(computeEnabled())

    init {
        entryObserver = object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                stateFlow.value = computeEnabled()
            }
        }
        enabledEntry?.addObserver(entryObserver!!)
        scope = CoroutineScopes.supervisedMain()
        // Bus event codes that may change the button state
        ServiceLocator.pttBus.subscribeScopedCodes(
            scope!!,
            intArrayOf(0, 1, 2, 21, 22, 23, 72, 7)
        ) {
            stateFlow.value = computeEnabled()
        }
    }

    /**
     * True only for a present, signed-out client that can use contacts while the entry is set to
     * true.
     */
    private fun computeEnabled(): Boolean {
        val client = ClientHolder.client ?: return false
        return !client.isAccountSignedIn && client.canUseContacts() &&
            enabledEntry?.value == true
    }

    override fun getLabel(): String = ServiceLocator.languageManager.getString("button_add_channel")

    override fun getActiveFlow(): MutableStateFlow<Boolean> = stateFlow

    override fun isActive(): Boolean = stateFlow.value

    /**
     * After this, neither entry changes nor bus events update the flow.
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
     * Returns silently when there is no client, when the account is signed in, or when the
     * activity is not a SeldezoActivity. Unusable contacts show a toast. Otherwise
     * AddChannelActivity starts with request code 13.
     */
    override fun click(activity: Activity) {
        val client = ClientHolder.client ?: return
        if (client.isAccountSignedIn) return
        val base: SeldezoActivityBase = (activity as? SeldezoActivity) ?: return
        if (!client.canUseContacts()) {
            base.showToast(ServiceLocator.languageManager.getString("error_not_signed_in"))
            return
        }
        base.startActivityForResult(
            Intent(activity, AddChannelActivity::class.java),
            13
        )
    }

    override fun isEnabled(): Boolean = true
    /**
     * The button is never visible but is always reported enabled; the flow only drives the active
     * state.
     */
    override fun isVisible(): Boolean = false
}
