/*
 * Shows a create-channel tooltip only while a boolean config entry is true and the last account's
 * auto sign-in entry is not true. Observers on both entries and a subscription to a set of bus
 * codes all recompute one state flow, which serves as both the visibility flow and the dismissible
 * flag. stop unregisters both observers and cancels the bus scope.
 */
package com.seldezo.ui.channelmanagement

import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.ServiceLocator
import com.seldezo.plugins.PlugInUiTooltip
import com.seldezo.pttbus.PttBus
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

class CreateChannelTooltip(
    pttBus: PttBus,
    config: Config,
    private val accountsLazy: dagger.Lazy<Accounts>,
    private val onTooltipAction: () -> Unit
) : PlugInUiTooltip {

    private var entry: ConfigEntry<Boolean>? = null
    private var observer: ConfigEntryObserver? = null
    private var accountEntry: ConfigEntry<Boolean>? = null
    private var accountObserver: ConfigEntryObserver? = null
    private var scope: CoroutineScope? = null
    /**
     * Starts false and stays false until an entry changes or a listed bus code arrives, whatever
     * the entries hold at construction.
     */
    private val state = MutableStateFlow(false)

    init {
        val configEntry = config.booleanSetting15
        val configObserver = object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                state.value = computeVisible()
            }
        }
        configEntry.addObserver(configObserver)
        observer = configObserver
        entry = configEntry

        // Resolving the lazy here ties the tooltip to whichever account is last at construction.
        val tooltipEntry = accountsLazy.get().lastAccount.autoSignInEntry
        val tooltipObserver = object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                state.value = computeVisible()
            }
        }
        tooltipEntry.addObserver(tooltipObserver)
        accountObserver = tooltipObserver
        accountEntry = tooltipEntry

        scope = CoroutineScopes.supervisedMain()
        pttBus.subscribeScopedCodes(scope!!, intArrayOf(0, 1, 2, 21, 22, 23, 72, 7)) {
            state.value = computeVisible()
        }
    }

    private fun computeVisible(): Boolean {
        // A null auto sign-in value counts as off: with the setting true and auto sign-in false or
        // unset the tooltip shows, with auto sign-in true it hides; after stop both entries are
        // null, so this yields false.
        return entry?.value == true && accountEntry?.value != true
    }

    override val tapAction: (() -> Unit)
        get() = { onTooltipAction() }
    /**
     * Text is looked up through the localizer on every read rather than cached.
     */
    override val title: String
        get() = ServiceLocator.localizer.getString("channel_management_create_channel_tooltip_title")
    override val message: String
        get() = ServiceLocator.localizer.getString("channel_management_create_channel_tooltip_body")
    override val isDismissible: Boolean
        get() = state.value

    override val visibleFlow: MutableStateFlow<Boolean>
        get() = state

    override fun stop() {
        observer?.let { entry?.removeObserver(it) }
        entry = null
        observer = null
        accountObserver?.let  { accountEntry?.removeObserver(it) }
        accountEntry = null
        accountObserver = null
        scope?.cancel()
        scope = null
    }
}
