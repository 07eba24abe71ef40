/*
 * Carries a MessageOutContext as a public property and implements no extra interface.
 */
package com.seldezo.client.core.events

import com.seldezo.messages.MessageOutContext

internal class MessageOutEvent(val message: MessageOutContext) : BaseEvent(186)
