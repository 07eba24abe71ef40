/*
 * Keeps one history retention session in step with bus events and offers a blocking purge at
 * sign-out. Selected PTT bus event types, received on the main coroutine scope, rebuild the
 * session. The old session is cancelled, and a new RetentionPolicy2 is built from the account's
 * retention entry, scheduled, stored and handed to sessionListener. cleanupOnSignOut uses the
 * stored entry and session to run deleteOld and wait for its callback. externalConfigSetup is
 * passed into a session only when that session is built, so setting it later affects only the next
 * rebuild.
 */
package com.seldezo.platform.history

import com.seldezo.accounts.Accounts
import com.seldezo.client.history.RetentionPolicy2
import com.seldezo.config.ConfigEntry
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.history.History
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.util.WaitSignal
import com.seldezo.util.coroutines.CoroutineScopes
import com.seldezo.zac.ExternalConfigSetup
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class HistoryRetentionController @Inject constructor(
    private val logger: Logger,
    private val accounts: Accounts,
    private val history: Provider<History>,
    private val recents: Provider<Recents>,
    private val powerManager: PowerManager,
    pttBus: dagger.Lazy<PttBus>,
) {

    var sessionListener: ((RetentionPolicy2) -> Unit)? = null
    var externalConfigSetup: ExternalConfigSetup? = null

    var currentSession: RetentionPolicy2? = null
        private set
    var retentionEntry: ConfigEntry<Int>? = null
        private set

    init {
        pttBus.get().subscribeAll(CoroutineScopes.main()) { event ->
            // Event types after which the retention session has to be rebuilt
            when (event.getType()) {
                // Every other event type is ignored, and the current session stays as it is.
                0, 1, 41, 21, 22, 23 -> rebuildSession()
            }
        }
    }

    private fun rebuildSession() {
        // Locking on the controller serializes rebuilds, so two events can't both cancel the same
        // previous session and each install a new one.
        synchronized (this) {
            val previous = currentSession
            previous?.cancelEnforcement()
            previous?.attachObserver()
            // The previous entry is reset before the account's current entry is fetched and stored
            // again at the end.
            retentionEntry?.reset()
            val entry = accounts.historyRetentionEntry
            val session = RetentionPolicy2(
                powerManager = powerManager,
                maxAgeHours = entry,
                getHistory = { history.get() },
                getRecents = { recents.get() },
                externalConfigSetup = externalConfigSetup,
            )
            session.scheduleEnforcement()
            currentSession = session
            sessionListener?.invoke(session)
            retentionEntry = entry
        }
    }

    fun cleanupOnSignOut(): Boolean {
        val entry = retentionEntry
        // A missing entry counts as 0, so cleanup goes on only when an entry exists and its value
        // is exactly -1; a value of 24, for example, returns false at once.
        if ((entry?.value ?: 0) != -1) {
            return false
        }
        val session = currentSession ?: return false
        logger.info("(HISTORY) Running retention cleanup on sign out for ${accounts.lastAccount}")
        val wait = WaitSignal()
        synchronized(wait) {
            // The callback signals when the purge finishes. If deleteOld returns false, there is no
            // wait and false is returned.
            val autoReset = session.deleteOld(0, false) {
                wait.signalAndNotify()
            }
            if (autoReset) {
                // Block until the purge signals completion
                wait.waitTimeout(Long.MAX_VALUE)
            }
            return autoReset
        }
    }
}
