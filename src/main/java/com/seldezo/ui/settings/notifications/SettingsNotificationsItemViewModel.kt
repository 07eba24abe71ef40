/*
 * Drives one notification row's sound, vibrate and custom-sound controls by turning a
 * NotificationSoundOption's entries into ItemState values and a summary text held in LiveData.
 * init calls applySettings once to fill every field. onResume then subscribes to the vibrate and
 * sound entries so each change recomputes the matching state, and onPause and onCleared drop those
 * subscriptions through removeObservers. Clicks flow the other way: toggleSound and toggleVibrate
 * write the opposite of the shown state back to the entry, and openDetail passes the localization
 * key and selected sound name to launchDetail only while sound shows as on.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.settings.SettingsEnvironment
import java.io.File

/**
 * Holds vibrate and sound on/off states, summary, and click handlers.
 */
class SettingsNotificationsItemViewModel(
    environment: SettingsEnvironment,
    private val setting: NotificationSoundOption,
    private val launchDetail: (sound: String, title: String) -> Unit,
    lastItem: Boolean = false,
) : SettingsNotificationControlViewModel<SettingsEnvironment>(environment) {

    /**
     * Holds the last seen sound value so the observer can spot an off-to-on change; starts false
     * when the sound entry is missing or its local value is null.
     */
    var alertEnabled = setting.soundSetting?.localValue ?: false
    val showDivider = !lastItem

    /**
     * State of one control: EmptyState when there is nothing to show, otherwise OnState or
     * OffState carrying whether the control is clickable, an icon name and a translated
     * description.
     */
    sealed class ItemState(
        val enabled: Boolean,
        val iconName: String? = null,
        val description: String? = null,
    ) {
        object EmptyState : ItemState(false)

        class OnState(
            enabled: Boolean,
            iconName: String,
            description: String?,
        ) : ItemState(enabled, iconName, description)

        class OffState(
            enabled: Boolean,
            iconName: String,
            description: String?,
        ): ItemState(enabled, iconName, description)
    }

    val title = MutableLiveData<String>()
    val vibrateState = MutableLiveData<ItemState>()
    val soundState = MutableLiveData<ItemState>()
    val customSoundState = MutableLiveData<ItemState>()
    val soundSummary = MutableLiveData<String>()

    init {
        applySettings()
    }

    /**
     * Called from the screen's onPause: drops the observers added in onResume.
     */
    override fun onPause() {
        super.onPause()
        removeObservers()
    }

    /**
     * Called from the screen's onResume: subscribes to the sound and vibrate settings.
     */
    override fun onResume() {
        super.onResume()
        setting.vibrateSetting?.addObserver(createObserver {
            updateVibrateState()
        })
        setting.soundSetting?.addObserver(createObserver {
            // Play a test sound when the sound gets switched on
            if (setting.soundSetting!!.localValue == true && !alertEnabled) {
                setting.test.invoke()
            }
            // Updated after the test check, so a repeated notification with sound already on plays
            // nothing.
            alertEnabled = setting.soundSetting!!.localValue == true
            updateSoundState()
            updateSoundSummary()
        })
    }

    /**
     * Unregisters every observer of the sound and vibrate entries; the stored values are kept.
     */
    override fun removeObservers() {
        super.removeObservers()
        setting.soundSetting?.reset()
        setting.vibrateSetting?.reset()
    }

    /**
     * Read settings from various sources and apply them to view-bound fields.
     */
    override fun applySettings() {
        super.applySettings()
        updateVibrateState()
        updateSoundState()
        applyTexts()
    }

    /**
     * Convert loaded settings to text, images, visibility settings, etc. and apply them to
     * view-bound fields.
     */
    override fun applyTexts() {
        title.setIfChanged(setting.localizationKey.let(::translate))
        updateSoundSummary()
    }

    /**
     * Clean up when destroying.
     */
    override fun onCleared() {
        super.onCleared()
        removeObservers()
    }

    private fun getSoundName(): String {
        // With no selected sound the name is empty.
        val value = setting.selectedSound.value ?: return ""
        // Known sound keys map to a translated name; any other value is treated as a file path and
        // shown by its last segment, e.g. "/a/b/bell.ogg" gives "bell.ogg".
        return SeldezoNotificationSounds.sounds[value]
            ?.localizationKey?.let(::translate)
            ?: File(value).name
    }

    private fun updateSoundSummary() {
        // The summary is blank when the sound entry is overridden or the selection equals its
        // default; otherwise the %value% placeholder in the translated template is replaced with
        // the sound name.
        soundSummary.setIfChanged(
            if (setting.soundSetting?.isOverridden == true ||
                setting.selectedSound.value == setting.selectedSound.defaultValue) ""
            else translate("options_alert_non_default_sound").replace("%value%", getSoundName()))
    }

    private fun updateSoundState() {
        // Null when there is no sound entry, and later read as disabled; true only when the entry
        // isn't overridden and enabledLive is not false, so a null enabledLive counts as enabled.
        val enabled = (setting.soundSetting?.let{ it.isOverridden == false && enabledLive.value != false })
        val state =
            if (setting.soundSetting?.value == true)
                ItemState.OnState(
                    enabled = enabled ?: false,
                    iconName = "ic_volume",
                    description = translate("notification_settings_accessibility_sound_on")
                )
            else
                ItemState.OffState(
                    enabled = enabled ?: false,
                    iconName = "ic_volume_off",
                    description = translate("notification_settings_accessibility_sound_off")
                )
        soundState.setIfChanged(state)
        // The custom-sound control follows the sound control: it copies the enabled flag when
        // sound is on, and is always off and disabled otherwise, including when the entry is
        // missing.
        when (state) {
            is ItemState.OnState -> customSoundState.setIfChanged(
                ItemState.OnState(
                    enabled = state.enabled,
                    iconName = "ic_music",
                    description = translate("notification_settings_accessibility_custom"),
                ))
            else -> customSoundState.setIfChanged(
                ItemState.OffState(
                    enabled = false,
                    iconName = "ic_music",
                    description = translate("notification_settings_accessibility_custom"),
                ))
        }
    }

    private fun updateVibrateState() {
        val enabled = (setting.vibrateSetting?.let{ it.isOverridden == false && enabledLive.value != false })
        vibrateState.setIfChanged(
            when(setting.vibrateSetting?.value) {
                true -> ItemState.OnState(
                    enabled = enabled ?: false,
                    iconName = "ic_vibrate",
                    description = translate("notification_settings_accessibility_vibrate_on")
                )
                false -> ItemState.OffState(
                    enabled = enabled ?: false,
                    iconName = "ic_vibrate_off",
                    description = translate("notification_settings_accessibility_vibrate_off")
                )
                else -> ItemState.EmptyState
        })
    }

    /**
     * Request opening the settings detail screen.
     */
    fun openDetail() {
        // The detail screen opens only while sound shows as on; in any other state the click does
        // nothing.
        if (soundState.value is ItemState.OnState) {
            launchDetail.invoke(setting.localizationKey, setting.selectedSound.name)
        }
    }

    fun onDetailClick() {
        openDetail()
    }

    /**
     * Request toggling the sound value.
     */
    fun toggleSound() {
        // Toggles from the shown state, not the stored value; while subscribed, the entry's
        // observer then refreshes soundState and the summary.
        when (soundState.value) {
            is ItemState.OffState -> setting.soundSetting?.value = true
            is ItemState.OnState -> setting.soundSetting?.value = false
            else -> {}
        }
    }

    /**
     * Request toggling the vibrate value.
     */
    fun toggleVibrate() {
        when (vibrateState.value) {
            is ItemState.OffState -> setting.vibrateSetting?.value = true
            is ItemState.OnState -> setting.vibrateSetting?.value = false
            else -> {}
        }
    }

}
