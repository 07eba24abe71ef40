package com.seldezo.core;

/**
 * Interface for handling alerter events.
 */
public interface AlerterEvents {
    /**
     * Both callbacks receive the alerter that raised the event.
     */
    void onAlertStarted(Alerter sender);

    void onAlertStopped(Alerter sender);
}
