package com.seldezo.messages;

/**
 * Represents a call alert handler.
 */
public interface CallAlertEvents {
    /**
     * Called when receiving a call alert.
     * @param uiOk True if UI cooperation is expected; false if UI should not be assumed to be available
     */
    void onCallAlertReceived(boolean uiOk);

    /**
     * Called when sending a call alert.
     * @param id Message ID
     */
    void onCallAlertSent(int id);
}
