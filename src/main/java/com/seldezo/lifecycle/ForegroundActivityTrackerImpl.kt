/*
 * Derives the app's foreground mode from four activity counters fed by lifecycle callbacks. Each
 * counter calls updateForegroundState when it crosses zero; that recomputes mode, notifying
 * background handlers on change, and the service-foreground flag, notifying service listeners on
 * change. The last resumed activity is kept weakly, and stateFlow carries the resumed count.
 */
package com.seldezo.lifecycle

import android.app.Activity
import com.seldezo.core.Diagnostics
import dagger.Lazy
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class ForegroundActivityTrackerImpl @Inject constructor(
    private val diagnosticsProvider: Lazy<Diagnostics>
): ForegroundActivityTracker {

    private val _stateFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    override val stateFlow: MutableStateFlow<Int>
        get() = _stateFlow
    /**
     * Only this counter is given the flow, so stateFlow holds the number of resumed activities.
     */
    private val resumedCounter = ActivityCounter(this, stateFlow)
    private val createdCounter = ActivityCounter(this)
    private val startedCounter = ActivityCounter(this)
    private val attachedCounter = ActivityCounter(this)

    private val foregroundHandlers = HashSet<ForegroundBackgroundHandler>()
    private val serviceListeners = HashSet<SeldezoForegroundService>()

    /**
     * Handlers run only on a real change, while the set's lock is held, so a handler that adds or
     * removes handlers on another thread waits.
     */
    override var mode = ForegroundMode.Background
        set(value) {
            if (field == value) {
                return
            }
            field = value
            synchronized(foregroundHandlers) {
                for (handler in foregroundHandlers) {
                    handler.onModeChanged(value)
                }
            }
        }
    /**
     * Setting this does not recompute mode; it takes effect at the next updateForegroundState.
     */
    override var isSuspended = false

    override val attachedCount: Int
        get() = attachedCounter.count

    override val createdCount: Int
        get() = createdCounter.count

    override val startedCount: Int
        get() = startedCounter.count

    private var serviceForeground = false
    override val isServiceForeground: Boolean
        get() = serviceForeground

    override val isForeground: Boolean
        get() = mode == ForegroundMode.Foreground

    private var activityRef: WeakReference<Activity>? = null
    override val activity: Activity?
        get() {
            return activityRef?.get()
        }

    /**
     * && binds tighter than ||. Example: one activity created and started but paused gives
     * Foreground; once stopped, with attached count 1, it gives BackgroundWithUi; with nothing
     * attached, Background.
     */
    override fun updateForegroundState() {
        mode = if (resumedCounter.count > 0 ||
                   isSuspended ||
                   startedCounter.count > 0 && createdCounter.count > 0)
        {
            ForegroundMode.Foreground
        }
        else if (attachedCounter.count > 0)
        {
            ForegroundMode.BackgroundWithUi
        }
        else
        {
            ForegroundMode.Background
        }

        // True when any activity is attached or started and the diagnostics username is null;
        // diagnostics are fetched from the lazy provider on each call.
        notifyServiceForeground(
            (attachedCounter.count > 0 ||
            startedCounter.count > 0) &&
            diagnosticsProvider.get().username == null
        )
    }

    fun notifyServiceForeground(value: Boolean) {
        if (serviceForeground == value) {
            return
        }

        serviceForeground = value

        synchronized(serviceListeners) {
            for (listener in serviceListeners) {
                listener.onServiceForegroundChanged(value)
            }
        }
    }

    /**
     * Each counter that was nonzero recomputes state as it resets, so handlers may see
     * intermediate modes before the final Background.
     */
    override fun reset() {
        attachedCounter.reset()
        resumedCounter.reset()
        startedCounter.reset()
        createdCounter.reset()
    }

    override fun onActivityAttached(activity: Activity) {
        attachedCounter.increment()
    }

    override fun onActivityStarted(activity: Activity) {
        startedCounter.increment()
    }

    override fun onActivityPaused(activity: Activity) {
        resumedCounter.decrement()
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdCounter.decrement()
    }

    override fun onActivityResumed(activity: Activity) {
        // Set before the increment so activity is already current when the zero-to-one change
        // notifies handlers.
        activityRef = WeakReference(activity)
        resumedCounter.increment()
    }

    override fun onActivityStopped(activity: Activity) {
        startedCounter.decrement()
    }

    override fun onActivityCreated(activity: Activity) {
        createdCounter.increment()
    }

    override fun onActivityDetached(activity: Activity) {
        // Clears the reference only if the detached activity is the one last resumed.
        if (activity == this.activity) {
            activityRef?.clear()
        }
        attachedCounter.decrement()
    }

    override fun addBackgroundHandler(events: ForegroundBackgroundHandler) {
        synchronized(foregroundHandlers) {
            foregroundHandlers.add(events)
        }
    }

    override fun addServiceListener(events: SeldezoForegroundService) {
        synchronized(serviceListeners) {
            serviceListeners.add(events)
        }
    }

    override fun removeBackgroundHandler(events: ForegroundBackgroundHandler) {
        synchronized(foregroundHandlers) {
            foregroundHandlers.remove(events)
        }
    }

    override fun removeServiceListener(events: SeldezoForegroundService) {
        synchronized(serviceListeners) {
            serviceListeners.remove(events)
        }
    }
}
