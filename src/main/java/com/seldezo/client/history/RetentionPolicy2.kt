/*
 * Decides on and schedules the deletion of old History and Recents entries from a configured
 * maximum age. deleteOld is the core: it resolves the age and stops the timer for the keep and
 * delete-all settings. On first use it starts the timer; otherwise it posts deletion of entries
 * older than the cutoff through the PowerManager. scheduleEnforcement and the timer ticks both
 * feed back into deleteOld, and MaxAgeObserver reruns it when the configured age changes. A debug
 * setting makes ages count in seconds instead of hours.
 */
package com.seldezo.client.history

import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.PowerManager
import com.seldezo.history.History
import com.seldezo.recents.Recents
import com.seldezo.util.ServerClock
import com.seldezo.zac.ConfigCategory
import com.seldezo.zac.ConfigValue
import com.seldezo.zac.ExternalConfig
import com.seldezo.zac.ExternalConfigSetup
import java.util.concurrent.TimeUnit

/**
 * Manages History and Recents' scheduled deletion (retention) policy based on a configuration
 * setting for a desired retention of hours back from the current time.
 */
class RetentionPolicy2(
    private val powerManager: PowerManager,
    val maxAgeHours: ConfigEntry<Int>,
    private val getHistory: () -> History?,
    private val getRecents: () -> Recents?,
    private val checkFrequency: Long = 3600000L,
    externalConfigSetup: ExternalConfigSetup? = null
) : HistoryCleaner {

    /**
     * Id of the running enforcement timer, or null when none is running; it is read and written
     * under this object's lock.
     */
    private var enforceJob: Long? = null
    private val observer = MaxAgeObserver(this)
    private val accelerateSetting = ConfigValue(
        "history_treat_seconds_as_hours",
        "Accelerate History Cleanup",
        true,
        ConfigCategory.DEBUG,
        ::isAccelerateDefault
    )

    /**
     * In accelerated mode, an age of 24 means 24 seconds instead of 24 hours.
     */
    private val timeUnit
        get() = if (accelerateSetting.get()) TimeUnit.SECONDS else TimeUnit.HOURS

    init {
        maxAgeHours.addObserver(observer)
        externalConfigSetup?.withConfig { registerAccelerateSetting(it) }
    }

    private fun registerAccelerateSetting(config: ExternalConfig) {
        config.register(accelerateSetting)
    }

    private fun isAccelerateDefault(): Boolean {
        return false
    }

    val isEnforcing
        get() = enforceJob != null

    fun scheduleEnforcement() {
        synchronized(this) {
            val checkIntervalMs = when {
                // Accelerated mode divides the interval by 120, so the default 3600000 ms becomes
                // 30000 ms.
                accelerateSetting.get() -> checkFrequency / 120
                else -> checkFrequency
            }

            // Cancelling the previous timer first keeps at most one timer alive across repeated
            // calls.
            enforceJob
                ?.let { powerManager.cancelTimer(it) }

            enforceJob = powerManager.startTimer(
                checkIntervalMs,
                ::onEnforceTick,
                "Enforce history retention"
            )
        }

        // Runs a check right away with start false, so deleteOld cannot re-enter scheduling; the
        // call executes outside the lock.
        deleteOld(start = false)
    }

    fun cancelEnforcement() {
        synchronized(this) {
            enforceJob
                ?.let { powerManager.cancelTimer(it) }
            enforceJob = null
        }
    }

    private fun onEnforceTick(id: Long) {
        deleteOld()
    }

    fun attachObserver() {
        maxAgeHours.removeObserver(observer)
    }

    private fun deleteAllMessages(history: History, afterDelete: Runnable?) {
        history.deleteMessages(-1, deleteFiles = true) {
            stopHistoryThen(history, afterDelete)
        }
    }

    private fun stopHistoryThen(history: History, afterDelete: Runnable?) {
        history.stop()
        afterDelete?.run()
    }

    /**
     * Deletes Recents and History older than [cutOffTime] then runs [afterDelete].
     */
    private fun deleteOldMessages(
        recents: Recents?,
        cutOffTime: Long,
        history: History?,
        afterDelete: Runnable?
    ) {
        recents?.removeOlderThan(cutOffTime)
        if (history != null) {
            history.deleteOlderThan(cutOffTime, afterDelete)
        } else {
            afterDelete?.run()
        }
    }

    /**
     * Deletes history and recents older than [overrideAge] hours if specified, or [maxAgeHours] hours
     * if not specified.
     *
     * @param overrideAge History policy to use. If null, uses [maxAgeHours] instead.
     * @param start If true and retention is not enforced yet, starts the periodic enforcement
     * instead of deleting right away.
     */
    override fun deleteOld(overrideAge: Int?, start: Boolean, afterDelete: Runnable?): Boolean {
        val history = getHistory()
        val recents = getRecents()
        // An override wins over the configured value, and an unset configuration counts as
        // KEEP_DEFAULT.
        val ageHours = overrideAge ?: maxAgeHours.value ?: HistoryConstants.KEEP_DEFAULT

        // Delete-all applies only to the configured value; an override of 0 instead falls through
        // with a cutoff of now.
        if (overrideAge == null && maxAgeHours.value == HistoryConstants.DELETE_IMMEDIATELY) {
            cancelEnforcement()
            if (history != null && history.getMessageCount() > 0) {
                powerManager.postNamed({
                    deleteAllMessages(history, afterDelete)
                }, "delete all history messages")
                return true
            }
            return false
        }

        if (ageHours == HistoryConstants.KEEP_FOREVER) {
            cancelEnforcement()
            return false
        } else if (ageHours == HistoryConstants.KEEP_DEFAULT) {
            cancelEnforcement()
            return false
        }

        // On a first call with start true, only the timer is set up; scheduleEnforcement then
        // performs the actual check.
        if (!isEnforcing && start) {
            scheduleEnforcement()
            return false
        }

        // For 24 hours, storageMs is 86400000 and the cutoff lies that far before the local time.
        val storageMs = TimeUnit.MILLISECONDS.convert(ageHours.toLong(), timeUnit)
        val cutOffTime = ServerClock.getLocalTime() - storageMs

        val needsHistoryPurge = history?.hasOlderItems(cutOffTime) ?: false
        // Recents are only checked when History has nothing to delete.
        val needsPurge = needsHistoryPurge || recents?.hasOlderItems(cutOffTime) ?: false

        // Deletion runs later through the PowerManager, so true means scheduled rather than
        // finished; afterDelete is handed on to that deletion.
        if (needsPurge) {
            powerManager.postNamed({
                deleteOldMessages(recents, cutOffTime, history, afterDelete)
            }, "delete old history messages")
            return true
        } else {
            // With nothing to purge, afterDelete runs immediately on the caller's thread.
            afterDelete?.run()
        }
        return false
    }

    override fun isOlderThan(ageInHours: Int): Boolean {
        // Uses the same time unit as deleteOld but checks only History, not Recents.
        val storageMs = TimeUnit.MILLISECONDS.convert(ageInHours.toLong(), timeUnit)
        val cutOffTime = ServerClock.getLocalTime() - storageMs
        return getHistory()?.hasOlderItems(cutOffTime) ?: false
    }

    /**
     * True only when the maximum age entry is overridden.
     */
    override val isEnabled: Boolean
        get() = maxAgeHours.isOverridden

    class MaxAgeObserver(private val policy: RetentionPolicy2): ConfigEntryObserver {
        private var lastAge: Int? = policy.maxAgeHours.value

        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            // Notifications that leave the age unchanged, such as 24 to 24, are ignored; a real
            // change reruns deleteOld with its defaults.
            if (policy.maxAgeHours.value == lastAge) {
                return
            }

            lastAge = policy.maxAgeHours.value
            policy.deleteOld()
        }
    }
}
