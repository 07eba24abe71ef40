package com.seldezo.ui.settings

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.core.Alerter
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.settings.notifications.CustomSoundFiles
import com.seldezo.ui.viewmodel.ViewModelEnvironment
import com.seldezo.util.Runner

/**
 * Environment for all settings screens with extensions that are settings specific.
 */
interface SettingsEnvironment : ViewModelEnvironment {
    /**
     * Loader of custom notification sound files.
     */
    val notificationsLoader: CustomSoundFiles

    /**
     * Getter for accounts object for all settings controllers to be able to access.
     */
    val accounts: Accounts

    /**
     * Shows a picker for file/document selection.
     */
    fun pickFiles(callback: FilePickEvents)

    /**
     * Registers for events.
     */
    fun bindEvents(events: SettingsEvents)

    /**
     * Config entries bound by the settings view models are read and written through this.
     */
    val config: Config
    val packageName2: String
    val analytics: AnalyticsController
    /**
     * Cancels the event subscription scope; SettingsViewModel calls it from onCleared.
     */
    fun cancelScope()
    val alerter: Alerter
    /**
     * Config-change handlers from createObserver are posted here.
     */
    val runner: Runner
}
