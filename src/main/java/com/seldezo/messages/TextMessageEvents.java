package com.seldezo.messages;

/**
 * Represents a text message handler.
 */
public interface TextMessageEvents {
    /**
     * Called when the text message was sent.
     */
    void onSent();

    /**
     * Called when sending the text message failed.
     * @param throttled True if the server refused the message because of its rate limit
     */
    void onFailed(boolean throttled);
}
