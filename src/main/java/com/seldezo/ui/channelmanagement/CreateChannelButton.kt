/*
 * Runs a channel-creation callback from a plug-in button that is always enabled, never visible and
 * has no label, with its active state mirroring a boolean config entry. The init block observes
 * that entry and subscribes to a set of bus codes, and both paths re-read the entry into the state
 * flow behind getActiveFlow and isActive. stop unregisters the observer and cancels the bus scope.
 */
package com.seldezo.ui.channelmanagement

import android.app.Activity
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.pttbus.PttBus
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

class CreateChannelButton(
    private val pttBus: PttBus,
    private val config: Config,
    private val showChannelCreation: () -> Unit
) : PlugInUiButton {
    override fun isEnabled(): Boolean = true
    override fun getLabel(): String? = null
    override fun isVisible(): Boolean = false

    override fun getActiveFlow(): MutableStateFlow<Boolean> = state

    override fun isActive(): Boolean = state.value

    override fun click(activity: Activity) {
        showChannelCreation()
    }

    private var enabledEntry: ConfigEntry<Boolean>? = null
    private var observer: ConfigEntryObserver? = null
    private var scope: CoroutineScope? = null

    init {
        val entry = config.booleanSetting15
        val entryObserver = object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                state.value = readEnabled()
            }
        }
        entry.addObserver(entryObserver)
        observer = entryObserver
        enabledEntry = entry
        scope = CoroutineScopes.supervisedMain()
        // The subscription lives in this scope, so cancelling it in stop ends bus updates; any of
        // the listed codes re-reads the entry.
        pttBus.subscribeScopedCodes(scope!!, intArrayOf(0, 1, 2, 21, 22, 23, 72, 7)) {
            state.value = readEnabled()
        }
    }

    /**
     * Declared after init so its initial value is read once enabledEntry has been assigned;
     * declared above init it would start as false.
     */
    private val state = MutableStateFlow(readEnabled())

    override fun stop() {
        observer?.let { enabledEntry?.removeObserver(it) }
        enabledEntry = null
        observer = null
        scope?.cancel()
        scope = null
    }

    private fun readEnabled(): Boolean {
        // Falls back to false when no entry is held, as after stop, though stop does not push that
        // into state.
        return (enabledEntry?.value ?: false)
    }

    companion object {
        private const val tag = "(CREATE_CHANNEL)"
    }
}
