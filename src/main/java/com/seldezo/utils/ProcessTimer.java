/*
 * Bridges power-manager timer callbacks onto a Runner. onTimer sets the wake reason, stores the
 * timestamp and posts itself; run then passes the stored timestamp to process and acquires the
 * named wake lock. A later tick that arrives before run overwrites the stored timestamp.
 */
package com.seldezo.utils;

import com.seldezo.core.PowerManager;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.Runner;

public abstract class ProcessTimer implements Runnable, PowerManager.PowerManagerTimerCallback {

    private final Runner runner;
    private long timestamp;

    public ProcessTimer(Runner runner) {
        this.runner = runner;
    }

    public abstract void process(long timestamp);

    @Override
    public void onTimer(long timestamp) {
        ServiceLocator.getPowerManager().setWakeReason("process timer");
        this.timestamp = timestamp;
        runner.post(this);
    }

    @Override
    public void run() {
        process(timestamp);
        ServiceLocator.getPowerManager().acquireNamedWakeLock("process timer");
    }
}
