/*
 * Models one row for a custom alert sound file: its name, an error text, a deletable flag and
 * whether a divider shows. Equality and hash use only fileInfo. Selection is ignored for files
 * that carry an error. Deletion takes two steps: startConfirm sets the confirming flag, and
 * onDeleteConfirmed clears it and asks the loader to delete the file.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel
import com.seldezo.ui.settings.notifications.CustomSoundFiles.FileError

class SettingsNotificationsCustomSoundViewModel(
    environment: SettingsEnvironment,
    val fileInfo: CustomSoundFiles.Info,
    private val setting: NotificationSoundOption2,
    lastItem: Boolean = false
) : SettingsViewModel<SettingsEnvironment>(environment) {
    val fileName: String = fileInfo.name
    val deletableData = MutableLiveData<Boolean>()
    val errorData = MutableLiveData<String>()
    /**
     * The last row gets no divider.
     */
    val showDivider = !lastItem
    val confirmingData = MutableLiveData<Boolean>()
    val deleteLabel = translate("button_delete")

    init {
        applySettings()
    }

    /**
     * A null error, and any error other than the two listed, gives null, which applyTexts turns
     * into "".
     */
    private fun errorMessage(error: FileError?): String? =
        when (error) {
            FileError.TOO_LARGE -> translate("options_alert_error_size")
            FileError.INVALID -> translate("options_alert_error_format")
            else -> null
        }

    /**
     * Two rows with the same fileInfo compare equal even if their setting or lastItem differ.
     */
    override fun equals(other: Any?): Boolean =
        other is SettingsNotificationsCustomSoundViewModel && fileInfo == other.fileInfo

    override fun hashCode(): Int = fileInfo.hashCode()

    override fun applySettings() {
        // Every settings refresh cancels a pending delete confirmation.
        setIfChanged(confirmingData, false)
        setIfChanged(deletableData, setting.isSelected)
        applyTexts()
    }

    override fun applyTexts() {
        setIfChanged(errorData, errorMessage(fileInfo.error).orEmpty())
    }

    fun onSelected() {
        if (fileInfo.error != null) {
            return
        }
        setting.applySelection(environment.alerter)
    }

    /**
     * Always returns true.
     */
    fun startConfirm(): Boolean {
        confirmingData.value = true
        return true
    }

    fun onDeleteConfirmed() {
        setIfChanged(confirmingData, false)
        // If notificationsLoader is null nothing is deleted, but the confirmation is still
        // cleared.
        environment.notificationsLoader?.deleteFile(fileInfo.filePath)
    }
}
