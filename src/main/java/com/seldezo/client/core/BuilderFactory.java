package com.seldezo.client.core;

import com.seldezo.core.Endpoint;

/**
 * Holds only static helpers and is abstract, so it is never instantiated.
 */
public abstract class BuilderFactory {

    /**
     * Creates a new task with the given endpoint set as its contact.
     * @param contact The endpoint to set on the task.
     * @return The new task.
     */
    public static NetworkDialogueBase.Attempt create(Endpoint contact) {
        NetworkDialogueBase.Attempt result = new NetworkDialogueBase.Attempt();
        result.setContact(contact);

        return result;
    }
}
