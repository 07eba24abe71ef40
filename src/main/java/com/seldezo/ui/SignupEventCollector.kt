/*
 * Forwards each event collected from a flow to the signup fragment's onSignupEvent handler.
 */
package com.seldezo.ui

import com.seldezo.events.Event
import kotlinx.coroutines.flow.FlowCollector

internal class SignupEventCollector(private val fragment: SignupFragment) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        fragment.onSignupEvent(value)
    }
}
