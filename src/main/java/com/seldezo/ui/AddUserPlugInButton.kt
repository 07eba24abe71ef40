/*
 * Tracks whether adding a user is allowed and exposes that as the button's active state. The state
 * lives in a MutableStateFlow that is recomputed when the config entry changes or when any of
 * several bus event codes arrives. stop() detaches the observer and cancels the subscription
 * scope. A click opens AddUserActivity, or shows a toast when contacts cannot be used.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import com.seldezo.client.core.CoreClient
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.ServiceLocator
import com.seldezo.events.Event
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

class AddUserPlugInButton : PlugInUiButton {

    /**
     * Returns false with no client, when an account is signed in, or when contacts are unusable.
     * Otherwise it needs the setting to be exactly true, so a null entry after stop() also gives
     * false.
     */
    private fun computeEnabled(): Boolean {
        val w: CoreClient = ClientHolder.client ?: return false
        return if (w.isAccountSignedIn || !w.canUseContacts()) {
            false
        } else {
            addUserEntry?.value == true
        }
    }

    private var addUserEntry: ConfigEntry<Boolean>? = ServiceLocator.config.booleanSetting76
    private var observer: ConfigEntryObserver? = object : ConfigEntryObserver {
        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            buttonState.value = computeEnabled()
        }
    }.also { addUserEntry?.addObserver(it) }
    private var scope: CoroutineScope? = CoroutineScopes.supervisedMain().also { scope ->
        // Events that may change whether the button is active
        ServiceLocator.pttBus.subscribeScopedCodes(scope, intArrayOf(0, 1, 2, 21, 22, 23, 72, 7)) { onEvent(it) }
    }
    private val buttonState = MutableStateFlow(computeEnabled())

    override fun getActiveFlow(): MutableStateFlow<Boolean> {
        return buttonState
    }

    override fun getLabel(): String {
        return ServiceLocator.languageManager.getString("button_add_user")
    }

    /**
     * After this, addUserEntry is null, so any later recompute yields false. A second call finds
     * every field null and does nothing.
     */
    override fun stop() {
        observer?.let { addUserEntry?.removeObserver(it) }
        addUserEntry = null
        observer = null
        scope?.let {
            it.cancel()
            scope = null
        }
    }

    override fun isVisible(): Boolean {
        return false
    }

    override fun isActive(): Boolean {
        return buttonState.value
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * The event's content is ignored; any subscribed code triggers a full recompute.
     */
    private fun onEvent(event: Event) {
        buttonState.value = computeEnabled()
    }

    override fun click(activity: Activity) {
        val w: CoreClient = ClientHolder.client ?: return
        // Acts only when not signed in, matching computeEnabled; a host that is not a
        // SeldezoActivity gets no response.
        if (!w.isAccountSignedIn) {
            (activity as? SeldezoActivity)?.run {
                if (!w.canUseContacts()) {
                    showToast(ServiceLocator.languageManager.getString("error_not_signed_in"))
                } else {
                    // The result comes back to the activity under request code 11.
                    startActivityForResult(Intent(activity, AddUserActivity::class.java), 11)
                }
            }
        }
    }
}
