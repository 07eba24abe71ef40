package com.seldezo.lifecycle

import android.app.Activity
import kotlinx.coroutines.flow.Flow

interface ForegroundActivityTracker {

    /**
     *  Говорит, следует ли считать приложение находящимся на переднем плане.
     */
    val mode: ForegroundMode

    /**
     * `true` Служба PTT работает на переднем плане.
     */
    val isServiceForeground: Boolean

    /**
     * Близко к [mode] и является `true`, если [mode] == [ForegroundMode.Foreground].
     */
    val isForeground: Boolean

    /**
     * While true, the implementation reports Foreground whatever the counts are. Setting it does
     * not recompute the mode by itself.
     */
    var isSuspended: Boolean

    /**
     * Количество системных действий, которые не были уничтожены.
     */
    val createdCount: Int

    /**
     * Количество запущенных действий.
     */
    val startedCount: Int

    /**
     * Counts attached activities, not resumed ones.
     */
    val attachedCount: Int

    val activity: Activity?
    val stateFlow: Flow<Int>

    fun onActivityCreated(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
    fun onActivityStarted(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityAttached(activity: Activity)
    fun onActivityDetached(activity: Activity)

    fun addBackgroundHandler(events: ForegroundBackgroundHandler)
    fun addServiceListener(events: SeldezoForegroundService)

    fun removeBackgroundHandler(events: ForegroundBackgroundHandler)
    fun removeServiceListener(events: SeldezoForegroundService)

    /**
     * Recomputes mode and service foreground state from the counters. ActivityCounter calls it
     * when a count moves to or from zero.
     */
    fun updateForegroundState()
    fun reset()
}
