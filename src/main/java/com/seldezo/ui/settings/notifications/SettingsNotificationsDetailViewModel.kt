/*
 * Backs the sound picker for one config entry. load looks up the entry, builds custom-sound items
 * from the notifications loader and standard items from SeldezoNotificationSounds. applySettings
 * then puts them into itemsLiveData in a fixed order: an optional reset button, the custom header,
 * custom sounds, the info item, the standard header and the standard sounds. customSounds is the
 * shared cache, rebuilt on resume, on loader file changes and through refreshAll, and the list is
 * republished only when that cache changes. It also receives file picks and imports picked audio
 * through the loader.
 */
package com.seldezo.ui.settings.notifications

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigAnalyticsObserver
import com.seldezo.config.ConfigEntry
import com.seldezo.config.AnalyticsRule
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel
import javax.inject.Inject

class SettingsNotificationsDetailViewModel @Inject constructor(
    environment: SettingsEnvironment
) : SettingsViewModel<SettingsEnvironment>(environment, true), FilePickEvents, CustomSoundFiles.FilesChangedListener {

    private var configEntry: ConfigEntry<String?>? = null

    private var title: CharSequence? = null

    val titleLiveData = MutableLiveData<String>()
    val itemsLiveData = MutableLiveData<MutableList<SettingsViewModel<*>>>()
    val scrollPositionLiveData = MutableLiveData<Int>()
    val highlightPositionLiveData = MutableLiveData<Int>()
    val errorMessageLiveData = MutableLiveData<String>()

    private var configEntryKey = ""
    private var titleKey = ""

    private val customSounds = arrayListOf<SettingsNotificationsCustomSoundViewModel>()
    private val customInfoViewModel = SettingsNotificationsCustomSoundInfoViewModel(
        environment,
        "options_alert_description",
        this
    )

    /**
     * lazy delays reading configEntryKey until first access, so a watcher created after load uses
     * the real key rather than the empty initial one.
     */
    private val configWatcher by lazy {
        ConfigAnalyticsObserver(
        environment.analytics,
        listOf(
            AnalyticsRule(configEntryKey) {
                // Values for this key pass through resolveCustomSoundValue, so a custom file path
                // is reported as the custom marker.
                resolveCustomSoundValue(it)
            }
        )
        )
    }

    override fun applySettings() {
        val items = mutableListOf<SettingsViewModel<*>>()

        // The reset button leads only when the value differs from the default; with no entry, both
        // sides are null and no button is added.
        if (configEntry?.value != configEntry?.defaultValue) {
            items.add(
                SettingsNotificationsResetButtonViewModel(
                    environment,
                    configEntry
                )
            )
        }

        items.add(
            SettingsNotificationsHeaderViewModel(
                environment,
                "options_alert_custom_sounds_title"
            )
        )
        // If there are no custom files, the custom header is followed directly by the info item.
        items.addAll(customSounds)
        items.addAll(
            listOf<SettingsViewModel<*>>(
                customInfoViewModel,
                SettingsNotificationsHeaderViewModel(
                    environment,
                    "options_alert_standard_sounds_title"
                )
            )
        )
        items.addAll(buildStandardSoundItems())
        itemsLiveData.value = items

        applyTexts()
    }

    override fun applyTexts() {
        titleLiveData.setIfChanged(translate(titleKey))
    }

    override val analyticsConfig: ConfigAnalyticsObserver
        get() = configWatcher

    override fun onResume() {
        super.onResume()

        refreshCustomSounds()
    }

    override fun onFilesChanged() {
        refreshCustomSounds()
    }

    override fun onCleared() {
        analyticsConfig.flushPending()

        super.onCleared()

        configEntry?.reset()
        // Undoes the registration made in load, so the loader stops calling back into a cleared
        // view model.
        environment.notificationsLoader?.removeFilesChangedListener(this)
    }

    override val prompt: CharSequence?
        get() = title

    override val mimeFilter: String
        get() = "audio/*"

    override fun onFilePicked(filePath: Uri) {
        // The list is not rebuilt here; new files show up through onFilesChanged or the next
        // onResume.
        environment.notificationsLoader?.importFile(filePath, translate(titleKey))
    }

    override fun onCancel() {
        // A cancelled pick reaches the user as a toast through the activity's observer.
        errorMessageLiveData.value = translate("options_alert_error_browse")
    }

    fun refreshAll() {
        customInfoViewModel.resumePending()
        refreshCustomSounds()
    }

    /**
     * Load the data we need for the view.
     */
    fun load(localizationKey: String?, configEntryKey: String?) {
        // Null keys become empty strings, but getEntryByKey still receives the raw key, which may
        // be null.
        this.titleKey = localizationKey ?: ""
        this.configEntryKey = configEntryKey ?: ""
        configEntry = environment.config.getEntryByKey(configEntryKey)

        // customSounds must be filled before applySettings, which copies it into the published
        // list.
        customSounds.addAll(buildCustomSoundItems())

        applySettings()

        // On each change of the entry, every shown item reapplies its state, and then the leading
        // reset button is added or dropped.
        configEntry?.addObserver(createObserver {
            itemsLiveData.value?.asSequence()?.forEach {
                it.applySettings()
            }
            updateResetButton()
        })
        updateResetButton()

        environment.notificationsLoader?.addFilesChangedListener(this)
    }

    private fun refreshCustomSounds() {
        val newList = buildCustomSoundItems()
        // List equality compares the items one by one with their equals, so an unchanged file set
        // skips rebuilding and republishing.
        if (newList == customSounds) {
            return
        }

        customSounds.clear()
        customSounds.addAll(newList)

        applySettings()
    }

    private fun removeResetButton() {
        // Edits the published list in place without reassigning itemsLiveData; the view learns of
        // the change only through highlightPositionLiveData.
        if (itemsLiveData.value?.get(0) is SettingsNotificationsResetButtonViewModel) {
            itemsLiveData.value?.removeAt(0)
            highlightPositionLiveData.value = 0
        }
    }

    private fun insertResetButton() {
        val firstItem = itemsLiveData.value?.getOrNull(0)
        // Nothing is inserted into a missing or empty list, or when a reset button already leads.
        if (firstItem != null && firstItem !is SettingsNotificationsResetButtonViewModel) {
            itemsLiveData.value?.add(
                0,
                SettingsNotificationsResetButtonViewModel(
                    environment,
                    configEntry
                )
            )
            // Scrolls to the top so the newly inserted button is visible.
            scrollPositionLiveData.value = 0
        }
    }

    private fun updateResetButton() {
        if (configEntry?.value != configEntry?.defaultValue) {
            insertResetButton()
        } else {
            removeResetButton()
        }
    }

    private fun buildCustomSoundItems(): List<SettingsNotificationsCustomSoundViewModel> {
        val loader = environment.notificationsLoader ?: return emptyList()
        val files = loader.getFiles() ?: return emptyList()
        // With three files this is 2, so only the third item is flagged as last; with no files it
        // is -1 and matches no index.
        val lastFilePosition = files.size - 1

        return files.mapIndexed { i, file ->
            SettingsNotificationsCustomSoundViewModel(
                environment,
                file,
                NotificationSoundOption2(
                    file.name,
                    file.filePath,
                    configEntry
                ),
                lastFilePosition == i
            )
        }
    }

    private fun buildStandardSoundItems(): List<SettingsNotificationsStandardSoundViewModel> {
        // Sorted by translated name, so the order follows the current language rather than the
        // map's order.
        val configSounds = SeldezoNotificationSounds.sounds.values
            .sortedBy { translate(it.localizationKey) }
        val lastSoundPosition = configSounds.size - 1

        return configSounds.mapIndexed { i, file ->
            SettingsNotificationsStandardSoundViewModel(
                environment,
                file.toConfigSound(),
                lastSoundPosition == i
            )
        }
    }

    /**
     * The localization key is the label and the file name is the value, both tied to the same
     * config entry as the custom sounds.
     */
    private fun SeldezoNotificationSound.toConfigSound(): NotificationSoundOption2 {
        return NotificationSoundOption2(
            localizationKey,
            fileName,
            configEntry
        )
    }

    /**
     * If this value points to a custom sound, we change the value to
     * [CUSTOM_SOUND_KEY]. Otherwise the value is returned unchanged.
     */
    private fun resolveCustomSoundValue(value: Any?): Any? {
        // if there's any file at this path...
        return if (customSounds.any {
                // Only files currently in customSounds count, so a path to a file that was dropped
                // at the last refresh is passed through unchanged.
                it.fileInfo.filePath == value
            }) {
            // ...then we mark it as custom
            CUSTOM_SOUND_KEY
        } else {
            // ...there's no file at this path, so we don't replace it
            value
        }
    }

    companion object {
        private const val CUSTOM_SOUND_KEY = "custom"
    }
}
