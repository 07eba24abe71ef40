package com.seldezo.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigAnalyticsObserver
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.ui.viewmodel.AdvancedViewModel

/**
 * View model base class for settings screens.
 *
 * When analytics tracking is enabled, config changes are reported through [analyticsConfig].
 */
abstract class SettingsViewModel<TSettingsEnvironment : SettingsEnvironment>(
    environment: TSettingsEnvironment,
    private val trackAnalytics: Boolean = false
) : AdvancedViewModel<TSettingsEnvironment>(environment) {
    /**
     * analytics observer for config changes.
     */
    open val analyticsConfig = ConfigAnalyticsObserver(environment.analytics)

    /**
     * Applies settings when the view model becomes active.
     */
    override fun onActivate() {
        super.onActivate()
        applySettings()
    }

    /**
     * Refills the translated texts when the view model becomes inactive.
     */
    override fun onDeactivate() {
        super.onDeactivate()
        applyTexts()
    }

    /**
     * Unregisters analytics config listener when tracking is enabled.
     */
    override fun onPause() {
        super.onPause()
        if (trackAnalytics) {
            // The flag is fixed at construction, so the observer added in onResume is always
            // removed here.
            environment.config.configBase.removeValueObserver(analyticsConfig)
        }
    }

    /**
     * Registers analytics config listener when tracking is enabled.
     */
    override fun onResume() {
        super.onResume()
        if (trackAnalytics) {
            environment.config.configBase.addValueObserver(analyticsConfig)
        }
    }

    /**
     * Pending analytics are flushed before the base class tears down, even when tracking is off.
     * The environment scope is cancelled last, which ends subscriptions made through bindEvents.
     */
    public override fun onCleared() {
        analyticsConfig.flushPending()
        super.onCleared()
        environment.cancelScope()
    }

    /**
     * Called when the view model becomes active.
     */
    abstract fun applySettings()

    /**
     * Fills the screen's translated texts. Called when the view model becomes inactive.
     */
    abstract fun applyTexts()

    /**
     * Hook for subclasses to drop the observers they added to config entries; does nothing by
     * default.
     */
    open fun removeObservers() {
    }

    /**
     * Returns a config event observer that will execute the given code chunk.
     *
     * Code chunk will be posted to the environment's runner.
     */
    fun createObserver(observer: () -> Unit): ConfigEntryObserver {
        return object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                // Each change posts its own task, so several quick changes run the chunk several
                // times. It runs later on the runner, never inside the config callback.
                environment.runner.post { observer() }
            }
        }
    }

    /**
     * Subscribes to changes of live data and pushes every value to the given config entry.
     */
    fun <TLiveData> bindLiveData(liveData: LiveData<TLiveData>, configEntry: ConfigEntry<TLiveData>) {
        // Identity conversion; live data and entry share a type.
        bindLiveDataWith(liveData, configEntry) { it }
    }

    /**
     * Subscribes to changes of the liveData and pushes assigned values
     * to the config entry provided, unless the entry is overridden or already holds the value.
     */
    fun <TLiveData, TConfigEntry> bindLiveDataWith(
        liveData: LiveData<TLiveData>,
        configEntry: ConfigEntry<TConfigEntry>,
        convertLiveData: (TLiveData) -> TConfigEntry
    ) {
        // The observer is tied to lifecycleOwner, so LiveData drops it when that owner is
        // destroyed. No manual removal is needed.
        liveData.observe(lifecycleOwner) { value: TLiveData ->
            val converted = convertLiveData(value)
            // Overridden entries are never written from the UI. Comparing with localValue skips a
            // redundant write, so a value just pushed from config into live data is not written
            // straight back.
            if (!configEntry.isOverridden && configEntry.localValue != converted) {
                configEntry.value = converted
            }
        }
    }

    @JvmName("bindLiveDataExt")
    fun <TLiveData> LiveData<TLiveData>.bindLiveData(configEntry: ConfigEntry<TLiveData>) = bindLiveData(this, configEntry)

    @JvmName("bindLiveDataWithExt")
    fun <TLiveData, TConfigEntry> LiveData<TLiveData>.bindLiveDataWith(
        configEntry: ConfigEntry<TConfigEntry>,
        convertLiveData: (TLiveData) -> TConfigEntry
    ) = bindLiveDataWith(this, configEntry, convertLiveData)

    @JvmName("bindMutableExt")
    fun <TLiveData> MutableLiveData<TLiveData>.bindMutable(
        valueOverridden: MutableLiveData<Boolean>?,
        configEntry: ConfigEntry<TLiveData>
    ) = bindMutable(this, valueOverridden, configEntry)

    @JvmName("bindMutableWithExt")
    fun <TLiveData, TConfigEntry> MutableLiveData<TLiveData>.bindMutableWith(
        valueOverridden: MutableLiveData<Boolean>?,
        configEntry: ConfigEntry<TConfigEntry>,
        convertConfigEntry: (ConfigEntry<TConfigEntry>) -> TLiveData
    ) = bindMutableWith(this, valueOverridden, configEntry, convertConfigEntry)

    /**
     * Updates live data from the config entry assuming that their value types match.
     *
     * If provided, valueOverridden reflects whether the config entry is overridden.
     */
    fun <TLiveData> bindMutable(
        value: MutableLiveData<TLiveData>,
        valueOverridden: MutableLiveData<Boolean>?,
        configEntry: ConfigEntry<TLiveData>
    ) {
        bindMutableWith(
            value = value,
            valueOverridden = valueOverridden,
            configEntry = configEntry,
            convertConfigEntry = { @Suppress("UNCHECKED_CAST") (it.value as TLiveData) }
        )
    }

    /**
     * Updates live data from the config entry using the provided conversion.
     *
     * If provided, valueOverridden reflects whether the config entry is overridden.
     */
    fun <TLiveData, TConfigEntry> bindMutableWith(
        value: MutableLiveData<TLiveData>,
        valueOverridden: MutableLiveData<Boolean>?,
        configEntry: ConfigEntry<TConfigEntry>,
        convertConfigEntry: (ConfigEntry<TConfigEntry>) -> TLiveData,
    ) {
        // Writes only on a real difference to avoid spurious LiveData notifications. A null holder
        // means the caller does not show the override state.
        if (valueOverridden != null && (valueOverridden.value != configEntry.isOverridden)) {
            valueOverridden.value = configEntry.isOverridden
        }
        value.setIfChanged(convertConfigEntry(configEntry))
    }
}
