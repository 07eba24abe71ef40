package com.seldezo.ui;

import com.seldezo.core.ServiceLocator;
import com.seldezo.utils.LongHolder;

import java.util.ArrayList;

/**
 * Reports background only after no activity has started within ACTIVITY_TIMEOUT_MS of a stop. A
 * stop followed by the next activity's start, as when switching screens, therefore never flips the
 * state.
 */
public final class BackgroundTracker implements BackgroundHelper {

    private final static long ACTIVITY_TIMEOUT_MS = 2000;

    public static BackgroundTracker getInstance() {
        return INSTANCE;
    }

    private static final BackgroundTracker INSTANCE = new BackgroundTracker();

    private final ArrayList<BackgroundHelperEvents> listeners = new ArrayList<>();

    private final LongHolder timer = new LongHolder();

    private boolean suppressNextBackground;
    private boolean inBackground;

    private void notifyBackgroundListeners() {
        for (BackgroundHelperEvents h : listeners) {
            h.onStopped(this);
        }
    }

    private void notifyForegroundListeners() {
        for (BackgroundHelperEvents h : listeners) {
            h.onStarted(this);
        }
    }

    // BackgroundHelper implementation

    @Override
    public void stop() {
        boolean wasInBackground;
        // A start inside the window cancels the pending timer, keeping the app in foreground. A
        // timer value of zero means no timer is pending. The flag is cleared under the same lock,
        // so a timer firing meanwhile cannot set it again.
        synchronized (timer) {
            wasInBackground = inBackground;
            inBackground = false;
            long t = timer.getValue();
            if (t != 0) {
                ServiceLocator.getPowerManager().cancelTimer(t);
                timer.setValue(0L);
            }
        }
        if (wasInBackground) {
            notifyForegroundListeners();
        }
    }

    @Override
    public boolean isInBackground() {
        return inBackground;
    }

    @Override
    public void refresh() {
        // start() skips exactly one stop, then clears itself.
        if (suppressNextBackground) {
            suppressNextBackground = false;
            return;
        }

        synchronized (timer) {
            long t = timer.getValue();
            // Only one timer is pending at a time. Further stops keep the first deadline instead
            // of extending it.
            if (t > 0) {
                return;
            }

            // The app is considered to be in background if no activity starts before the timer fires
            t = ServiceLocator.getPowerManager().startTimer(ACTIVITY_TIMEOUT_MS, (timerId) -> {
                synchronized (timer) {
                    // A timer that fired after being cancelled or replaced finds a different id
                    // here and does nothing.
                    if (timer.getValue() != timerId) {
                        return;
                    }
                    timer.setValue(0);
                    inBackground = true;
                }
                // The flag is set on the timer thread, while listeners are called on the UI
                // thread.
                ServiceLocator.getUiRunner().postDelayed(this::notifyBackgroundListeners, 0);
            }, "activity transition timer");

            timer.setValue(t);
        }
    }

    @Override
    public void start() {
        suppressNextBackground = true;
    }

    @Override
    public void addListener(BackgroundHelperEvents listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    @Override
    public void removeListener(BackgroundHelperEvents listener) {
        listeners.remove(listener);
    }

}
