package com.seldezo.messages;

/**
 * Represents a call alert handler.
 */
public interface CallAlertEvents {
    /**
     * Called when the call alert was sent.
     * @param recipients Number of recipients
     */
    void onSent(int recipients);

    /**
     * Called when sending the call alert failed.
     * @param noRecipient True if there was nobody to deliver the alert to
     */
    void onFailed(boolean noRecipient);
}
