package com.seldezo.messages;

/**
 * Represents a location handler.
 */
public interface LocationEvents {
    /**
     * Called when the shared location was sent.
     */
    void onSuccess();

    /**
     * Called when sending the shared location failed.
     */
    void onFailure();
}
