package com.seldezo.client.core.events;

/**
 * Posted when saved credentials make the account active before the server answers. Code 198.
 */
public class CredentialsSavedEvent extends BaseEvent {
    public CredentialsSavedEvent() {
        super(198);
    }
}
