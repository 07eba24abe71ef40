/*
 * Publishes whether voice commands are enabled as a flow. The answer is recomputed when collection
 * starts, on each change to the enabled config entry, and on bus event 142. Each collection
 * registers its own observer and bus job.
 */
package com.seldezo.speech

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.FirebaseConfig
import com.seldezo.di.MainDispatcher
import com.seldezo.pttbus.PttBus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

class VoiceCommandsEnabledUseCaseImpl @Inject constructor(
    private val getActiveAccount: GetActiveAccountUseCase,
    private val config: Config,
    private val pttBus: PttBus,
    private val firebaseConfig: FirebaseConfig,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : VoiceCommandsEnabledUseCase {

    private val enabledEntry: ConfigEntry<Boolean> by lazy { config.booleanSetting106 }

    override val value: Flow<Boolean>
        get() = channelFlow {
            val scope = CoroutineScope(mainDispatcher)
            scope.launch {
                pttBus.getEvents(142).collect {
                    // Re-evaluate on bus event 142
                    if (it.getType() == 142) {
                        trySend(isEnabled())
                    }
                }
            }

            val observer = object : ConfigEntryObserver {
                override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                    trySend(isEnabled())
                }
            }

            enabledEntry.addObserver(observer)
            // Emits the current state once up front, so collectors don't wait for the first
            // change.
            trySend(isEnabled())
            try {
                // Suspends until the collector cancels, which keeps the observer and bus job
                // alive; the finally block then cancels the job and removes the observer.
                awaitCancellation()
            } finally {
                scope.cancel()
                enabledEntry.removeObserver(observer)
            }
        }

    /**
     * No active account gives false, and a loaded server value of true wins outright. Otherwise a
     * pending account needs both the work flag and a local value of true, while any other account
     * follows only the consumer flag.
     */
    private fun isEnabled(): Boolean {
        val account = getActiveAccount() ?: return false
        if (enabledEntry.isServerValueLoaded && enabledEntry.serverValue == true) {
            return true
        }

        if (account.isPending) {
            return firebaseConfig.isVoiceCommandsWorkEnabled && enabledEntry.value == true
        }

        return firebaseConfig.isVoiceCommandsConsumerEnabled
    }
}
