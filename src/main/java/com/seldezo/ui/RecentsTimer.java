package com.seldezo.ui;

import com.seldezo.client.recents.RecentTimeBuckets;
import com.seldezo.contacts.BaseContact;
import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.TimeDisplayMode;
import com.seldezo.util.ServerClock;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Schedules updates in recents list on timer
 */
public class RecentsTimer implements PowerManager.PowerManagerTimerCallback {
    // No timer (helps to avoid null check)
    private static final long noTimer = -1;
    // Tolerance time in ms to compensate scheduler delays and combine updates
    private static long toleranceMs = 20;

    public interface RecentsUpdateListener {
        void onRecentsUpdated();
    }

    // Next and last refresh times for recent
    // The nextRefreshTime is non-zero while a timer start is pending.
    private long nextRefreshTime;
    private long lastRefreshTime;
    /**
     * Holds noTimer (-1) while no timer is running.
     */
    private long scheduledTimerId = noTimer;

    // Store the current contact
    private BaseContact contact;

    // Callback to notify on timer
    private WeakReference<RecentsUpdateListener> callbackRef;

    // Sync object
    private final Object lock = new Object();

    @Inject
    public RecentsTimer() {
    }

    /**
     * Schedules the timer (if it's not already scheduled) for computed refresh time
     */
    private void scheduleTimer() {
        // Do we need to start a timer?
        long refreshTime = computeRefreshTime();
        // A zero result means there is no contact, so any running timer is cancelled.
        if (refreshTime == 0) {
            // No refreshes requested, cancel the timer
            cancelTimer();
            return;
        }

        // Find out if already scheduled or done
        if ((refreshTime == this.nextRefreshTime) || (refreshTime == lastRefreshTime)) {
            return;
        }

        // Need to stop the former timer (if scheduled) that is not
        // already fired, because we have a new refresh time
        if (scheduledTimerId != noTimer) {
            cancelTimer();
        }

        // Start the timer if not started
        boolean needsTimerStart = this.nextRefreshTime == 0;
        this.nextRefreshTime = refreshTime;
        if (!needsTimerStart)
            return;

        ServiceLocator.getPowerManager().postNamed(() -> {
            while (true) {
                long cc = 0;
                long nextRefreshTime = 0;
                boolean refreshNow = false;

                // Find out if we need to refresh now, or wait more
                synchronized (lock) {
                    if (this.nextRefreshTime == 0) {
                        return;
                    }

                    long now = ServerClock.elapsedRealtime();
                    nextRefreshTime = this.nextRefreshTime;
                    if (nextRefreshTime > now) {
                        cc = nextRefreshTime - now;
                    } else {
                        // onTimer callback will check again and will gracefully do nothing if a refresh is not required
                        this.nextRefreshTime = 0;
                        refreshNow = true;
                    }
                }

                if (refreshNow) {
                    onTimer(noTimer);
                    return;
                }

                // Start the timer with the tolerance added
                long timerId = ServiceLocator.getPowerManager().startTimerWithOptions(cc + toleranceMs, this, "recents update timer", TimeDisplayMode.UI);

                // Now look into the lock again and see if our value there has not been changed
                synchronized (lock) {
                    // The timer is kept only if the target did not change and is still ahead.
                    // Otherwise it is cancelled and the loop retries.
                    if (nextRefreshTime == this.nextRefreshTime) {
                        long now = ServerClock.elapsedRealtime();
                        if (nextRefreshTime > now) {
                            // Unchanged, keep the started timer
                            this.scheduledTimerId = timerId;
                            this.nextRefreshTime = 0;
                            this.lastRefreshTime = nextRefreshTime;
                            return;
                        }
                    }
                }

                // Value changed, we need to first stop the former timer, then set another one
                ServiceLocator.getPowerManager().cancelTimer(timerId);
            }
        }, "start recents timer");
    }

    /**
     * Cancels the timer (if it is scheduled)
     */
    private void cancelTimer() {
        long timerId = scheduledTimerId;
        scheduledTimerId = noTimer;
        if (timerId != noTimer) {
            // Cancelled on the power manager's thread, the same place the timer was started.
            ServiceLocator.getPowerManager().postNamed(() -> ServiceLocator.getPowerManager().cancelTimer(timerId), "stop recents timer");
        }
        nextRefreshTime = 0;
        lastRefreshTime = 0;
    }

    /**
     * Sets the contact to refresh recents for
     *
     * @param c Contact
     */
    public void setContact(BaseContact c) {
        // Save the contact and schedule the timer
        synchronized (lock) {
            contact = c;
            if (contact == null)
                cancelTimer();
            else
                scheduleTimer();
        }
    }

    /**
     * Clears all the timer data
     */
    public void clear() {
        synchronized (lock) {
            contact = null;
            callbackRef = null;
            cancelTimer();
        }
    }

    /**
     * Sets UI callback to call on timer
     *
     * @param c Timer callback
     */
    public void setCallback(RecentsUpdateListener c) {
        // Save the callback
        synchronized (lock) {
            callbackRef = c != null ? new WeakReference<>(c) : null;
        }
    }

    /**
     * Finds out if we need to schedule recent refresh and when
     */
    private long computeRefreshTime() {
        // If contact is still not set, do nothing
        if (contact == null)
            return 0;

        // Delta between the current time and last update time
        long deltaS = ServerClock.getLocalTime() - contact.getLastUpdateTime();

        // Delay depending on the delta
        long delayMs = RecentTimeBuckets.getRefreshDelayMs(deltaS);

        // Next refresh time and roundup to seconds
        return (ServerClock.elapsedRealtime() + delayMs + 999) / 1000 * 1000;
    }

    @Override
    public void onTimer(long timerId) {
        // Check if we have a contact and should call back the activity
        RecentsUpdateListener callback = null;
        synchronized (lock) {
            // Ignores a stale timer id. noTimer from the immediate path always passes.
            if ((scheduledTimerId != timerId) && (timerId != noTimer))
                return;

            scheduledTimerId = noTimer;
            nextRefreshTime = 0;
            lastRefreshTime = 0;
            if (contact == null)
                return;

            if (callbackRef != null)
                callback = callbackRef.get();
        }

        // Callback and exit
        if (callback != null) {
            RecentsUpdateListener cb = callback;
            // The listener is notified on the UI thread, outside the lock.
            ServiceLocator.getUiRunner().post(() -> cb.onRecentsUpdated());
        }
    }
}
