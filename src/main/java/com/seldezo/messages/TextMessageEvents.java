package com.seldezo.messages;

/**
 * Represents a text message handler.
 */
public interface TextMessageEvents {
    /**
     * Called when receiving a text message.
     * @param uiOk True if UI cooperation is expected; false if UI should not be assumed to be available
     */
    void onTextMessageReceived(boolean uiOk);

    /**
     * Called when sending a text message.
     */
    void onTextMessageSent();
}
