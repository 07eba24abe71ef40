/*
 * Base view model that derives an enabled flag and an inactive flag for one notification control
 * from up to two config entries. bindPrimary and bindSecondary move the single shared observer
 * from the old entry to the new one and return this so calls can be chained. Every change to a
 * bound entry reruns applySettings. removeObservers detaches from both entries.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

abstract class SettingsNotificationControlViewModel<TSettingsEnvironment : SettingsEnvironment>(
    environment: TSettingsEnvironment
) : SettingsViewModel<TSettingsEnvironment>(environment) {
    /**
     * Before any entry is bound the control reads as enabled and not inactive.
     */
    private val enabledData = MutableLiveData<Boolean>(true)
    private val inactiveData = MutableLiveData<Boolean>(false)
    val enabledLive: LiveData<Boolean> = enabledData
    val inactiveLive: LiveData<Boolean> = inactiveData

    private var primaryEntry: ConfigEntry<Boolean>? = null
    private var secondaryEntry: ConfigEntry<*>? = null
    private val observer: ConfigEntryObserver = createObserver { applySettings() }

    /**
     * An unbound primary counts as enabled, since null != false is true. A secondary that is
     * overridden disables the control. For example, primary true with secondary overridden gives
     * false.
     */
    private fun computeEnabled(): Boolean {
        val primaryEnabled = primaryEntry?.value != false
        val secondaryEnabled = secondaryEntry?.isOverridden != true
        return primaryEnabled && secondaryEnabled
    }

    /**
     * Binding does not call applySettings, so the LiveData keep their old values until an entry
     * changes or applySettings runs.
     */
    fun bindPrimary(configEntry: ConfigEntry<Boolean>): SettingsNotificationControlViewModel<TSettingsEnvironment> {
        primaryEntry?.removeObserver(observer)
        configEntry.addObserver(observer)
        primaryEntry = configEntry
        return this
    }

    fun bindSecondary(configEntry: ConfigEntry<*>): SettingsNotificationControlViewModel<TSettingsEnvironment> {
        secondaryEntry?.removeObserver(observer)
        configEntry.addObserver(observer)
        secondaryEntry = configEntry
        return this
    }

    override fun removeObservers() {
        super.removeObservers()

        // Detach from the bound config entries
        secondaryEntry?.removeObserver(observer)
        primaryEntry?.removeObserver(observer)
    }

    /**
     * inactive is true only when a secondary is bound and reports isOverridden. In that case
     * enabled is false as well.
     */
    override fun applySettings() {
        setIfChanged(enabledData, computeEnabled())
        setIfChanged(inactiveData, secondaryEntry?.isOverridden == true)
    }
}
