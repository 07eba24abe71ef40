/*
 * Gives settings screens their environment: most members return shared objects from
 * ServiceLocator, and accounts come from the injected lazy provider. bindEvents subscribes to
 * every event on the bus within one scope created with this object, and turns event type codes
 * into calls on the given SettingsEvents. cancelScope cancels that scope, which ends every
 * subscription bindEvents made.
 */
package com.seldezo.ui.settings

import android.content.Context
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.core.Alerter
import com.seldezo.core.ServiceLocator
import com.seldezo.events.Event
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.UiUtils
import com.seldezo.ui.settings.notifications.CustomSoundFiles
import com.seldezo.ui.viewmodel.DefaultViewModelEnvironment
import com.seldezo.util.Runner
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Various settings helper for UI layer.
 */
class SettingsViewModelImpl @Inject constructor(
    private val accountsProvider: Lazy<Accounts>,
    private val settingsNotificationsFileLoader: CustomSoundFiles
) : DefaultViewModelEnvironment(), SettingsEnvironment {
    /**
     * Scope of event subscriptions; cancelled by [cancelScope].
     */
    private val scope: CoroutineScope = CoroutineScopes.supervisedMain()

    /**
     * Package name of the application.
     */
    private val packageName: String = ServiceLocator.context.packageName

    override val notificationsLoader: CustomSoundFiles
        get() = settingsNotificationsFileLoader

    /**
     * Calls get on each access; dagger.Lazy creates the Accounts on the first call and returns the
     * same instance afterwards.
     */
    override val accounts: Accounts
        get() = accountsProvider.get()

    override fun pickFiles(callback: FilePickEvents) {
        // Uses the tracked foreground activity when there is one, otherwise the application
        // context.
        val context: Context = ServiceLocator.foregroundActivityTracker.activity ?: ServiceLocator.context
        UiUtils.startFilePick(context, callback)
    }

    override fun bindEvents(events: SettingsEvents) {
        pttBus.subscribeAll(scope) { event: Event ->
            // dispatch by event code
            when (event.getType()) {
                // Type codes with no branch here match nothing in the when and are ignored.
                24, 127 -> {
                    events.onSettingsChanged()
                }
                41 -> {
                    events.onLanguagesChanged()
                }
                43, 100 -> {
                    events.onSettingsReset()
                }
            }
        }
    }

    override val packageName2: String
        get() = packageName

    override val config: Config
        get() = ServiceLocator.config

    override val analytics: AnalyticsController
        get() = ServiceLocator.analyticsController

    /**
     * Cancelling stops the subscriptions made by bindEvents; SettingsViewModel.onCleared calls
     * this.
     */
    override fun cancelScope() {
        scope.cancel()
    }

    override val alerter: Alerter
        get() = ServiceLocator.alerter

    override val runner: Runner
        get() = ServiceLocator.uiRunner
}
