package com.seldezo.messages;

/**
 * Represents a location handler.
 */
public interface LocationEvents {
    /**
     * Called when receiving a shared location.
     */
    void onLocationReceived();

    /**
     * Called when sending a shared location.
     */
    void onLocationSent();
}
