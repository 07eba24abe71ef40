/*
 * Event type 49 recording whether a message went in or out, with its timestamp, in public final
 * fields.
 */
package com.seldezo.client.core.events;

public class MessageActionEvent extends BaseEvent {
    public MessageActionEvent(ActionType action, long timestamp) {
        super(49);
        this.action = action;
        this.timestamp = timestamp;
    }

    public final ActionType action;
    public final long timestamp;

    public enum ActionType {
        ACTION_MESSAGE_IN,
        ACTION_MESSAGE_OUT
    }
}
