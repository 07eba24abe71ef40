package com.seldezo.ui.viewmodel

import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * The class [DefaultViewModelEnvironment] is the default implementation of [ViewModelEnvironment],
 * providing implementations of [pttBus], [logger], and [languageManager], and
 * event subscriptions for events notifying that the view-models should activate, and deactivate.
 */
open class DefaultViewModelEnvironment : ViewModelEnvironment {

    /**
     * Null means not subscribed yet, or released.
     */
    private var scope: CoroutineScope? = null

    /**
     * Get the [PttBus] for this [DefaultViewModelEnvironment].
     */
    override val pttBus: PttBus
        get() = ServiceLocator.pttBus

    /**
     * Get the [Logger] instance assigned to this [DefaultViewModelEnvironment].
     */
    override val logger: Logger
        get() = ServiceLocator.appLogger

    /**
     * Get the default [LanguageManager] for this environment.
     */
    override val languageManager: LanguageManager?
        get() = ServiceLocator.localizer

    /**
     * Subscribe to the events in [events]. See [ViewModelEvents] for details.
     */
    override fun subscribeEvents(events: ViewModelEvents) {
        // Only the first call subscribes; events passed to later calls are ignored until release.
        if (scope == null) {
            scope = CoroutineScopes.supervisedMain()

            // The subscription lives as long as this scope, so cancelling it ends delivery.
            pttBus.subscribeAll(
                scope!!
            ) { onEvent(events, it) }
        }
    }

    /**
     * Release the resources assigned to this [ViewModelEnvironment].
     */
    override fun release() {
        scope?.cancel()
        // Clearing it lets a later subscribeEvents subscribe again.
        scope = null
    }

    /**
     * Handle an event [event]: event 175 activates the view models, event 179 deactivates them.
     */
    private fun onEvent(events: ViewModelEvents, event: Event) {
        // Any other event type is ignored.
        when (event.getType()) {
            175 -> events.onActivate()
            179 -> events.onDeactivate()
        }
    }
}
