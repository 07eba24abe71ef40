/*
 * Presents the behavior settings as read-only LiveData for values and titles, plus public
 * MutableLiveData properties that the screen writes. Construction registers for settings-change
 * events, fills every text and value once, adds an observer on each config entry, and finally
 * binds the mutable properties to their entries. Each config observer re-runs the matching update
 * method. The battery-optimization and overlay-permission rows are not config entries and are
 * re-read on resume and on settings changes. Clearing the model calls reset on every config entry
 * it holds.
 */
package com.seldezo.ui.settings.behavior

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.ui.settings.SettingsEvents
import com.seldezo.ui.settings.SettingsViewModel
import javax.inject.Inject

class SettingsBehaviorViewModel @Inject constructor(
    environment: SettingsBehaviorEnvironment
) : SettingsViewModel<SettingsBehaviorEnvironment>(environment, true) {
    /**
     * Config entries backing each row; all eleven get an observer in bindSources and a reset in
     * unbindSources, so a new entry needs both.
     */
    private val autoStartConfig = environment.config.booleanSetting28
    private val activateConfig = environment.config.stringSetting31
    private val showOnIncomingConfig = environment.config.booleanSetting47
    private val autoBusyConfig = environment.config.booleanSetting16
    private val autoAvailableConfig = environment.config.booleanSetting114
    private val savePhotosConfig = environment.config.booleanSetting113
    private val useSystemCameraConfig = environment.config.booleanSetting128
    private val c2dmConfig = environment.config.booleanSetting99
    private val pushConfig = environment.config.booleanSetting32
    private val pushAudioConfig = environment.config.booleanSetting49
    private val alwaysOnConfig = environment.config.booleanSetting104
    /**
     * Private holders written only by this class; each is exposed below through a read-only
     * LiveData property.
     */
    private val titleLiveData = MutableLiveData<String>()
    private val runOnStartupTitleLiveData = MutableLiveData<String>()
    private val runOnStartupLiveData = MutableLiveData<Boolean>()
    private val activateTitleLiveData = MutableLiveData<String>()
    private val activateOptionsLiveData = MutableLiveData<List<String>>()
    private val activateLiveData = MutableLiveData<Boolean>()
    private val showOnIncomingTitleLiveData = MutableLiveData<String>()
    private val showOnIncomingLiveData = MutableLiveData<Boolean>()
    private val showOnIncomingDisplayOnLiveData = MutableLiveData<Boolean>()
    private val showOnIncomingDisplayOnTitleLiveData = MutableLiveData<String>()
    private val autoBusyLiveData = MutableLiveData<Boolean>()
    private val autoBusyTitleLiveData = MutableLiveData<String>()
    private val autoAvailableLiveData = MutableLiveData<Boolean>()
    private val autoAvailableTitleLiveData = MutableLiveData<String>()
    private val overlaysLiveData = MutableLiveData<Boolean>()
    private val overlaysTitleLiveData = MutableLiveData<String>()
    private val cameraLiveData = MutableLiveData<Boolean>()
    private val cameraTitleLiveData = MutableLiveData<String>()
    private val c2dmLiveData = MutableLiveData<Boolean>()
    private val c2dmTitleLiveData = MutableLiveData<String>()
    private val pushTitleLiveData = MutableLiveData<String>()
    private val pushLiveData = MutableLiveData<Boolean>()
    private val pushAudioTitleLiveData = MutableLiveData<String>()
    private val pushAudioLiveData = MutableLiveData<Boolean>()
    private val pushAudioAvailableLiveData = MutableLiveData<Boolean>()
    private val backgroundTitleLiveData = MutableLiveData<String>()
    private val batteryOptimizationLiveData = MutableLiveData<Boolean>()
    private val batteryOptimizationTitleLiveData = MutableLiveData<String>()
    private val batteryOptimizationSubtitleLiveData = MutableLiveData<String>()
    private val overlaysOffLiveData = MutableLiveData<Boolean>()
    private val overlaysOffTitleLiveData = MutableLiveData<String>()
    private val overlaysOffSubtitleLiveData = MutableLiveData<String>()
    private val alwaysOnTitleLiveData = MutableLiveData<String>()
    private val alwaysOnLiveData = MutableLiveData<Boolean>()

    val title: LiveData<String> = titleLiveData

    /**
     * Public mutable properties like this one are written by the screen; bindLive connects each to
     * its config entry, and the update methods refresh them through bindMutable.
     */
    val runOnStartupEnabled = MutableLiveData<Boolean>()
    val runOnStartupTitle: LiveData<String> = runOnStartupTitleLiveData
    val runOnStartupValue: LiveData<Boolean> = runOnStartupLiveData
    /**
     * Holds a position in ACTIVATE_PAIRS, not the stored string: a stored value of always maps to
     * 1, and an unlisted value maps to -1.
     */
    val activateIndex = MutableLiveData<Int>()
    val activateTitle: LiveData<String> = activateTitleLiveData
    val activateOptionsTitles: LiveData<List<String>> = activateOptionsLiveData
    val activateValue: LiveData<Boolean> = activateLiveData

    val showOnIncomingEnabled = MutableLiveData<Boolean>()
    val showOnIncomingTitle: LiveData<String> = showOnIncomingTitleLiveData
    val showOnIncomingValue: LiveData<Boolean> = showOnIncomingLiveData
    val showOnIncomingDisplayOnValue: LiveData<Boolean> = showOnIncomingDisplayOnLiveData
    val showOnIncomingDisplayOnTitle: LiveData<String> = showOnIncomingDisplayOnTitleLiveData

    val autoBusyEnabled = MutableLiveData<Boolean>()
    val autoBusyValue: LiveData<Boolean> = autoBusyLiveData
    val autoBusyTitle: LiveData<String> = autoBusyTitleLiveData
    val autoAvailableEnabled = MutableLiveData<Boolean>()
    val autoAvailableValue: LiveData<Boolean> = autoAvailableLiveData
    val autoAvailableTitle: LiveData<String> = autoAvailableTitleLiveData

    val savePhotosEnabled = MutableLiveData<Boolean>()
    /**
     * The save-photos row reads overlaysLiveData and overlaysTitleLiveData, which updateSavePhotos
     * and applyTexts fill from the save-photos entry and its title.
     */
    val savePhotosValue: LiveData<Boolean> = overlaysLiveData
    val savePhotosTitle: LiveData<String> = overlaysTitleLiveData
    val useSystemCameraEnabled = MutableLiveData<Boolean>()
    val useSystemCameraValue: LiveData<Boolean> = cameraLiveData
    val useSystemCameraTitle: LiveData<String> = cameraTitleLiveData

    val c2dmEnabled = MutableLiveData<Boolean>()
    val c2dmValue: LiveData<Boolean> = c2dmLiveData
    val c2dmTitle: LiveData<String> = c2dmTitleLiveData

    val pushTitle: LiveData<String> = pushTitleLiveData
    val pushEnabled = MutableLiveData<Boolean>()
    val pushValue: LiveData<Boolean> = pushLiveData
    val pushAudioTitle: LiveData<String> = pushAudioTitleLiveData
    val pushAudioEnabled = MutableLiveData<Boolean>()
    val pushAudioValue: LiveData<Boolean> = pushAudioLiveData
    /**
     * Mirrors whether push itself is on, as set in updatePush.
     */
    val pushAudioAvailable: LiveData<Boolean> = pushAudioAvailableLiveData

    val backgroundTitle: LiveData<String> = backgroundTitleLiveData
    val batteryOptimizationValue: LiveData<Boolean> = batteryOptimizationLiveData
    val batteryOptimizationTitle: LiveData<String> = batteryOptimizationTitleLiveData
    val batteryOptimizationSubtitle: LiveData<String> = batteryOptimizationSubtitleLiveData
    val overlaysOffValue: LiveData<Boolean> = overlaysOffLiveData
    val overlaysOffTitle: LiveData<String> = overlaysOffTitleLiveData
    val overlaysOffSubtitle: LiveData<String> = overlaysOffSubtitleLiveData

    val alwaysOnTitle: LiveData<String> = alwaysOnTitleLiveData
    val alwaysOnEnabled = MutableLiveData<Boolean>()
    val alwaysOnValue: LiveData<Boolean> = alwaysOnLiveData

    /**
     * The events listener is registered first, applySettings then fills every value before any
     * observer exists, and bindLive runs last, after the initial values are in place.
     */
    init {
        environment.bindEvents(object : SettingsEvents {
            // Settings changes re-read only the platform-derived status rows; config-backed rows
            // are refreshed by their own observers.
            override fun onSettingsChanged() {
                refreshStatus()
            }
        })
        applySettings()
        bindSources()
        bindLive()
    }

    override fun applyTexts() {
        titleLiveData.value = translate("options_behavior")
        runOnStartupTitleLiveData.value = translate("appearance_run_on_startup")
        activateTitleLiveData.value = translate("options_activate")
        // One translated label per pair, taken from the second element in array order, so list
        // position i matches activateIndex i; for example, index 0 uses
        // options_activate_background.
        activateOptionsLiveData.value = List(ACTIVATE_PAIRS.size) { index ->
            translate(ACTIVATE_PAIRS[index].second)
        }
        showOnIncomingTitleLiveData.value = translate("appearance_show_on_incoming")
        showOnIncomingDisplayOnTitleLiveData.value =
            translate("appearance_show_on_incoming_display_on")
        autoBusyTitleLiveData.value = translate("appearance_auto_busy")
        autoAvailableTitleLiveData.value = translate("appearance_auto_available")
        overlaysTitleLiveData.value = translate("options_save_camera_photos")
        cameraTitleLiveData.value = translate("options_use_system_camera")
        c2dmTitleLiveData.value = translate("advanced_c2dm")
        pushTitleLiveData.value = translate("options_enable_push")
        pushAudioTitleLiveData.value = translate("options_push_audio")
        backgroundTitleLiveData.value = translate("options_working_in_background_title")
        batteryOptimizationTitleLiveData.value = translate("options_battery_optimization_on")
        batteryOptimizationSubtitleLiveData.value = translate("options_battery_optimization_disable")
        overlaysOffTitleLiveData.value = translate("options_draw_overlays_off")
        overlaysOffSubtitleLiveData.value = translate("options_draw_overlays_enable")
        alwaysOnTitleLiveData.value = translate("options_always_on")
    }

    /**
     * Calls every update once; updateShowOnIncoming runs with first = true, so the initial fill
     * never switches that option off or detaches overlays. Auto-busy has no separate update
     * because updateShowOnIncoming binds it too.
     */
    override fun applySettings() {
        applyTexts()
        updateRunOnStartup()
        updateActivate()
        updateShowOnIncoming(first = true)
        updateAutoAvailable()
        updateSavePhotos()
        updateCamera()
        updateC2dm()
        updatePush()
        refreshStatus()
        updateAlwaysOn()
    }

    /**
     * Permission and battery state come from the platform rather than config, so they are re-read
     * on every resume.
     */
    override fun onResume() {
        super.onResume()
        refreshStatus()
    }

    override fun onCleared() {
        super.onCleared()
        unbindSources()
    }

    /**
     * Reads both flags fresh from the environment on each call and hands them to setIfChanged.
     */
    private fun refreshStatus() {
        batteryOptimizationLiveData.setIfChanged(environment.isBatteryOptimized)
        overlaysOffLiveData.setIfChanged(environment.isOverlayPermissionMissing)
    }

    /**
     * Maps an entry's stored string to its ACTIVATE_PAIRS index; a null or unlisted value gives
     * -1.
     */
    private fun activateIndex(config: ConfigEntry<String?>): Int {
        return indexOfActivate(config.value)
    }

    private fun updateRunOnStartup() {
        runOnStartupEnabled.bindMutable(runOnStartupLiveData, autoStartConfig)
    }

    private fun updateActivate() {
        activateIndex.bindMutableWith(activateLiveData, activateConfig) { entry -> activateIndex(entry) }
    }

    private fun updateShowOnIncoming(first: Boolean) {
        // Only an exact true counts, so a null entry value turns the display-on row off.
        val incomingDisplayOn = showOnIncomingConfig.value == true
        showOnIncomingDisplayOnLiveData.setIfChanged(incomingDisplayOn)
        // The option can't stay on while overlays aren't supported
        if (!first && showOnIncomingEnabled.value == true && !environment.isOverlaySupported) {
            showOnIncomingEnabled.value = false
            // Once the option is forced off, overlays are detached from the current activity as
            // well.
            environment.detachOverlays()
        }
        // Both show-on-incoming and auto-busy are rebound here, which is why the auto-busy
        // observer also calls this method.
        showOnIncomingEnabled.bindMutable(showOnIncomingLiveData, showOnIncomingConfig)
        autoBusyEnabled.bindMutable(autoBusyLiveData, autoBusyConfig)
    }

    private fun updateAutoAvailable() {
        autoAvailableEnabled.bindMutable(autoAvailableLiveData, autoAvailableConfig)
    }

    private fun updateSavePhotos() {
        savePhotosEnabled.bindMutable(overlaysLiveData, savePhotosConfig)
    }

    private fun updateCamera() {
        useSystemCameraEnabled.bindMutable(cameraLiveData, useSystemCameraConfig)
    }

    private fun updateC2dm() {
        c2dmEnabled.bindMutable(c2dmLiveData, c2dmConfig)
    }

    private fun updatePush() {
        // Push audio is offered only while push is exactly true; both the push and the push-audio
        // observers call updatePush, so toggling either refreshes this flag and both rows.
        pushAudioAvailableLiveData.setIfChanged(pushConfig.value == true)
        pushEnabled.bindMutable(pushLiveData, pushConfig)
        pushAudioEnabled.bindMutable(pushAudioLiveData, pushAudioConfig)
    }

    private fun updateAlwaysOn() {
        alwaysOnEnabled.bindMutable(alwaysOnLiveData, alwaysOnConfig)
    }

    /**
     * Reverse of indexOfActivate: an in-range index gives the stored string, so 2 gives never, and
     * any other index, including -1, falls back to the entry's default value.
     */
    private fun activateLabelAt(index: Int): String? {
        return if (index in ACTIVATE_PAIRS.indices) ACTIVATE_PAIRS[index].first
        else activateConfig.defaultValue
    }

    /**
     * Called from onCleared; covers the same eleven entries that bindSources registered observers
     * on.
     */
    private fun unbindSources() {
        autoStartConfig.reset()
        activateConfig.reset()
        showOnIncomingConfig.reset()
        autoBusyConfig.reset()
        autoAvailableConfig.reset()
        savePhotosConfig.reset()
        useSystemCameraConfig.reset()
        c2dmConfig.reset()
        pushConfig.reset()
        pushAudioConfig.reset()
        alwaysOnConfig.reset()
    }

    /**
     * Each observer re-runs the update that re-reads its entry. Observers pass first = false, so a
     * later change can switch show-on-incoming off when overlays are unsupported.
     */
    private fun bindSources() {
        autoStartConfig.addObserver(createObserver { updateRunOnStartup() })
        activateConfig.addObserver(createObserver { updateActivate() })
        showOnIncomingConfig.addObserver(createObserver { updateShowOnIncoming(first = false) })
        autoBusyConfig.addObserver(createObserver { updateShowOnIncoming(first = false) })
        autoAvailableConfig.addObserver(createObserver { updateAutoAvailable() })
        savePhotosConfig.addObserver(createObserver { updateSavePhotos() })
        useSystemCameraConfig.addObserver(createObserver { updateCamera() })
        c2dmConfig.addObserver(createObserver { updateC2dm() })
        pushConfig.addObserver(createObserver { updatePush() })
        pushAudioConfig.addObserver(createObserver { updatePush() })
        alwaysOnConfig.addObserver(createObserver { updateAlwaysOn() })
    }

    /**
     * Linear scan over the three pairs comparing the first element; returns the first match, or -1
     * when the value is null or unlisted.
     */
    private fun indexOfActivate(value: String?): Int {
        for (i in ACTIVATE_PAIRS.indices) {
            if (ACTIVATE_PAIRS[i].first == value) {
                return i
            }
        }
        return -1
    }

    /**
     * Connects each public mutable property to its entry; the activate index goes through
     * activateLabelAt, which turns the position back into a stored string.
     */
    private fun bindLive() {
        runOnStartupEnabled.bindLiveData(autoStartConfig)
        activateIndex.bindLiveDataWith(activateConfig) { index -> activateLabelAt(index!!) }
        showOnIncomingEnabled.bindLiveData(showOnIncomingConfig)
        autoBusyEnabled.bindLiveData(autoBusyConfig)
        autoAvailableEnabled.bindLiveData(autoAvailableConfig)
        pushAudioEnabled.bindLiveData(pushAudioConfig)
        savePhotosEnabled.bindLiveData(savePhotosConfig)
        useSystemCameraEnabled.bindLiveData(useSystemCameraConfig)
        c2dmEnabled.bindLiveData(c2dmConfig)
        pushEnabled.bindLiveData(pushConfig)
        pushAudioEnabled.bindLiveData(pushAudioConfig)
        alwaysOnEnabled.bindLiveData(alwaysOnConfig)
    }

    companion object {
        /**
         * Each pair is a stored config value followed by its translation key. Array order fixes
         * the indices used by activateIndex and the option list, so reordering the pairs changes
         * which stored value an index selects.
         */
        val ACTIVATE_PAIRS = arrayOf(
                Pair("background", "options_activate_background"),  // $NON-NLS-1$  $NON-NLS-2$
                Pair("always", "options_activate_always"),        // $NON-NLS-1$  $NON-NLS-2$
                Pair("never", "options_activate_never")            // $NON-NLS-1$  $NON-NLS-2$
        )
    }
}
