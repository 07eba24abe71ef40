/*
 * Extends Event with a Runnable callback, workflow availability and context, and flags marking
 * user-initiated and account-switch sign-outs.
 */
package com.seldezo.events

import com.seldezo.core.WorkflowAvailability
import com.seldezo.core.WorkflowContext

interface SignOutStartedEvent : Event {
    fun getCallback(): Runnable

    fun getWorkflowAvailability(): WorkflowAvailability

    fun getWorkflowContext(): WorkflowContext

    fun isUserInitiated(): Boolean

    fun isAccountSwitch(): Boolean
}
