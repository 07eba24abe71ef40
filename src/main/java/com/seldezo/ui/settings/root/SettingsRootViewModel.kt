/*
 * Holds the root settings screen's state as LiveData: a subtitle, the row list, a progress status
 * and a result message for diagnostics reports. The row list is rebuilt from
 * GetSettingsOptionsUseCase at start, on activation, on each ticker value and whenever the in-app
 * purchase enabled flag changes. Clicking the diagnostics row starts a report submission, and a
 * sending flag drops repeat clicks until the success or error callback clears it.
 */
package com.seldezo.ui.settings.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.core.Diagnostics
import com.seldezo.core.UiManager
import com.seldezo.iap.IapSettingsItem
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.NetworkMonitor
import com.seldezo.ui.settings.SettingsViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class SettingsRootViewModel @Inject constructor(
    environment: SettingsRootEnvironment,
    private val iapSettingsItem: IapSettingsItem,
    private val diagnostics: Diagnostics,
    private val uiManager: UiManager,
    private val languageManager: LanguageManager,
    private val settingsOptionsUseCase: GetSettingsOptionsUseCase
) : SettingsViewModel<SettingsRootEnvironment>(environment) {

    private val subtitleSource = MutableLiveData<String>()
    val subtitle: LiveData<String> = subtitleSource

    private val itemsSource = MutableLiveData<List<SettingsRootItem>>().apply { value = emptyList() }
    val items: LiveData<List<SettingsRootItem>> = itemsSource

    private val statusSource = MutableLiveData<String?>(null)
    val status: LiveData<String?> = statusSource

    private val resultSource = MutableLiveData<String?>(null)
    val result: LiveData<String?> = resultSource

    /**
     * This flag is set just before submitReport and cleared only in onDiagnosticsSent and
     * onDiagnosticsSendFailed.
     */
    private var sending: Boolean = false

    /**
     * The list is loaded once through applySettings before the ticker is collected, so the screen
     * has rows even before the first tick.
     */
    init {
        environment.upsellManager?.refresh(false)

        applySettings()

        environment.analytics?.trackEvent(AnalyticsEventImpl.optionsView())

        // Rebuild the options list on every tick of the environment's ticker
        viewModelScope.launch { environment.ticker.collect { loadItems() } }

        iapSettingsItem.enabled.observe(lifecycleOwner, Observer<Boolean?> { onIapStateChanged() })
    }

    fun onItemClicked(item: SettingsRootItem) {
        // Rows other than diagnostics get no action from this method.
        if (item.itemId == R.id.settings_submit_report) {
            sendDiagnostics(silent = false, report = "Diagnostics log")
        }
    }

    private fun onIapStateChanged() {
        loadItems()
    }

    private fun onDiagnosticsSent(silent: Boolean) {
        sending = false
        // postValue queues the update onto the main thread, so these callbacks can run on any
        // thread.
        statusSource.postValue(null)
        if (!silent) {
            resultSource.postValue(translate("diagnostics_log_delivered"))
        }
    }

    private fun onDiagnosticsSendFailed(silent: Boolean) {
        // A silent send still resets the flag and status, but it posts no result message.
        sending = false
        statusSource.postValue(null)
        if (!silent) {
            // Blame connectivity only when the network is down
            if (NetworkMonitor.getInstance().isOnline()) {
                resultSource.postValue(translate("diagnostics_log_failed"))
            } else {
                resultSource.postValue(translate("diagnostics_log_failed_no_network"))
            }
        }
    }

    private fun sendDiagnostics(silent: Boolean, report: String) {
        if (sending) {
            return
        }
        sending = true
        if (!silent) {
            // Unlike the callbacks, this uses .value, so sendDiagnostics must be called on the
            // main thread.
            statusSource.value = translate("diagnostics_log_sending")
        }

        diagnostics.submitReport(
            report,
            onSuccess = { onDiagnosticsSent(silent) },
            onError = { onDiagnosticsSendFailed(silent) },
        )
    }

    override fun onActivate() {
        super.onActivate()
        loadItems()
    }

    override fun applySettings() {
        loadItems()
        applyTexts()
    }

    override fun applyTexts() {
        // When the app is not in the foreground, the subtitle is set to an empty string rather
        // than left unchanged.
        subtitleSource.value = if (uiManager.isInForeground) {
            languageManager.getString("options_settings")
        } else {
            ""
        }
    }

    override fun onCleared() {
        super.onCleared()
        iapSettingsItem.onClick()
    }

    /**
     * The whole list is replaced every time, so observers are notified even when the rows are the
     * same.
     */
    private fun loadItems() {
        itemsSource.value = settingsOptionsUseCase()
    }
}
