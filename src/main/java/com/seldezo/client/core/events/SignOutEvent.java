/*
 * Event type 21 implementing SignOutStartedEvent, holding the session availability, a callback and
 * a workflow context. isAccountSwitch returns the clearData argument, and isUserInitiated reports
 * whether the session was authenticated when the event was built.
 */
package com.seldezo.client.core.events;

import com.seldezo.core.AuthState;
import com.seldezo.core.WorkflowAvailability;
import com.seldezo.core.WorkflowContext;
import com.seldezo.events.SignOutStartedEvent;

public class SignOutEvent extends BaseEvent implements SignOutStartedEvent {
    public SignOutEvent(boolean clearData, WorkflowAvailability session, Runnable callback, WorkflowContext options) {
        super(21);
        this.clearData = clearData;
        // Computed once here. A null session or any workflow type other than Authenticated gives
        // false, and later changes to the session are not reflected.
        this.sessionActive = session != null
            && session.getWorkflowType() == AuthState.Authenticated.INSTANCE;
        // The session is kept by reference, so getWorkflowAvailability can show a newer workflow
        // type than the one sessionActive was computed from.
        this.session = session;
        // The callback is only stored and handed out; nothing in this class runs it.
        this.callback = callback;
        this.options = options;
    }

    @Override
    public WorkflowContext getWorkflowContext() {
        return options;
    }

    @Override
    public Runnable getCallback() {
        return callback;
    }

    @Override
    public WorkflowAvailability getWorkflowAvailability() {
        return session;
    }

    @Override
    public boolean isAccountSwitch() {
        return clearData;
    }

    @Override
    public boolean isUserInitiated() {
        return sessionActive;
    }

    private final boolean clearData;
    private final boolean sessionActive;
    private final WorkflowAvailability session;
    private final Runnable callback;
    private final WorkflowContext options;
}
