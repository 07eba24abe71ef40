/*
 * Contract for a service that reports uptime and elapsed time and offers start, stop and reset
 * control. It also posts tasks onto a Runner, handles wake locks and the screen, and runs one-shot
 * or repeating timers. Timer starters return a long, the same type that cancelTimer() and
 * isTimerActive() take and that onTimer() receives as timerId.
 */
package com.seldezo.core;

import com.seldezo.util.Runner;

public interface PowerManager {
    long getUptime();

    long getElapsedTime();

    void start();

    void stop();

    void reset();

    Runner getRunner();

    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMs);

    void postNamed(Runnable runnable, String name);

    void acquireWakeLock();

    void releaseWakeLock();

    void acquireNamedWakeLock(String name);

    void setKeepAwake(boolean keepAwake);

    String getWakeReason();

    void setWakeReason(String reason);

    /**
     * A line for diagnostics reports: how many threads the process runs.
     */
    String getThreadsInfo();

    void setScreenOn(boolean on);

    long startTimer(long uptimeMs, PowerManagerTimerCallback callback, String timerName);

    long startTimerWithOptions(long uptimeMs, PowerManagerTimerCallback callback, String timerName, TimeDisplayMode timeDisplayMode);

    long startRepeatingTimer(long period, PowerManagerTimerCallback callback, String timerName);

    long startRepeatingTimerWithOptions(long period, PowerManagerTimerCallback callback, String timerName, TimeDisplayMode timeDisplayMode);

    boolean cancelTimer(long timerId);

    boolean isTimerActive(long timerId);

    /**
     * Has a single method, so a lambda can stand in for it.
     */
    interface PowerManagerTimerCallback {
        void onTimer(long timerId);
    }
}
