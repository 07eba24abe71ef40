/*
 * Builds the help text for custom alert sounds by filling %link% with a storage path and %size%
 * with 1 MiB formatted by the language manager. It also gates file picking on a permission check.
 * A denied request is remembered, and resumePending retries the pick once later.
 */
package com.seldezo.ui.settings.notifications

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

class SettingsNotificationsCustomSoundInfoViewModel(
    environment: SettingsEnvironment,
    private val localizationKey: String,
    private val callback: FilePickEvents
) : SettingsViewModel<SettingsEnvironment>(environment) {
    /**
     * Below Android 9 (API 28) a fixed legacy path is used. Otherwise %package% is replaced with
     * packageName2.
     */
    val path =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            translate("options_alert_sounds_path_legacy")
        else
            translate("options_alert_sounds_path").replace("%package%", environment.packageName2)
    val textData = MutableLiveData<String>()
    private var permissionDenied = false

    init {
        applySettings()
    }

    override fun applySettings() {
        applyTexts()
    }

    override fun applyTexts() {
        val text = translate(localizationKey).replace("%link%", path)
        // 1024 × 1024 = 1,048,576 bytes. If languageManager is null, %size% becomes an empty
        // string.
        val size = environment.languageManager?.formatFileSize(1024L * 1024, 0) ?: ""
        setIfChanged(textData, text.replace("%size%", size))
    }

    fun requestPermission(requestPermission: () -> Boolean) {
        if (!requestPermission()) {
            permissionDenied = true
            return
        }
        // Picking starts only when the lambda reports success.
        environment.pickFiles(callback)
    }

    fun resumePending() {
        if (!permissionDenied) {
            return
        }
        // The flag is cleared before picking, so a second resume does not open the picker again.
        permissionDenied = false
        environment.pickFiles(callback)
    }
}
