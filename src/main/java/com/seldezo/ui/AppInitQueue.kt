package com.seldezo.ui

import com.seldezo.core.Diagnostics
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.di.MainDispatcher
import com.seldezo.events.Event
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A basic class handling [AppInitDelayedAction]s. Actions passed to [schedule] are queued until the app
 * has initialized and then run.
 */
class AppInitQueue @Inject constructor(
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val uiManagerProvider: Lazy<UiManager>,
    private val diagnostics: Lazy<Diagnostics>,
    private val powerManager: Lazy<PowerManager>,
    pttBus: Lazy<PttBus>
) : AppInitDelayedAction {

    /**
     * Keyed by description, so scheduling twice with the same description before init keeps only
     * the latest action.
     */
    private val pendingActions: MutableMap<String, (() -> Unit)?> = mutableMapOf()
    private val scope = CoroutineScope(mainDispatcher)

    init {
        pttBus.get().subscribeAll(scope) { handleAppInitEvent(it) }
    }

    /**
     * Enqueues the operation that has to happen once the app init event (code 175) arrives. If the app
     * is already initialized, then the [action] is executed right away.
     *
     * @param description This string can help identify when this action has executed. (Technically it's used as a map index.)
     * @param action The action to execute after the app has initialized.
     */
    override fun schedule(description: String, action: (() -> Unit)?) {
        // Being in the foreground counts as initialized; otherwise the action waits for event 175.
        if (!uiManagerProvider.get().isInForeground) {
            pendingActions[description] = action
            powerManager.get().setWakeReason("wait for app init")
            return
        }

        if (action != null) {
            action.invoke()
        } else {
            diagnostics.get().reportError(
                Exception("AppInitDelayedAction, action coming from $description is null")
            )
        }
    }

    private fun handleAppInitEvent(event: Event) {
        if (event.getType() == 175) {
            // Null actions are reported, not run, the same as in schedule.
            pendingActions.forEach { (description, action) ->
                if (action != null) {
                    action.invoke()
                } else {
                    diagnostics.get().reportError(
                        Exception("AppInitDelayedAction, action coming from $description is null")
                    )
                }
            }
            // Cleared after all pending actions have run, so each one runs once.
            pendingActions.clear()
            powerManager.get().acquireNamedWakeLock("wait for app init")
            // Cancels the scope given to subscribeAll, ending this subscription after the first
            // init event.
            scope.cancel()
        }
    }
}
