package com.seldezo.ui;

import com.seldezo.core.ServiceLocator;

/**
 * Owns the start and stop state of an object.
 * <p>
 * Notifies the power manager when the state changes.
 */
class StartStopGuard {
    private boolean started;

    public StartStopGuard() {
    }

    /**
     * The power manager is notified only on a real change, so repeated start calls notify once.
     * The call is made outside the lock.
     */
    public void start() {
        boolean valueChanged;
        synchronized (this) {
            valueChanged = !this.started;
            this.started = true;
        }
        if (valueChanged) {
            ServiceLocator.getPowerManager().start();
        }
    }

    public synchronized boolean isStarted() {
        return this.started;
    }

    public void stop() {
        boolean valueChanged;
        synchronized (this) {
            valueChanged = this.started;
            this.started = false;
        }
        if (valueChanged) {
            ServiceLocator.getPowerManager().stop();
        }
    }
}
