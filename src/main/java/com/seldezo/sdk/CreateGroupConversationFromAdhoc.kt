/*
 * Converts an adhoc contact and reports it to the listener as a created group conversation, doing
 * nothing if the result is not a group conversation.
 */
package com.seldezo.sdk

import com.seldezo.contacts.Adhoc

internal fun Seldezo.createGroupConversationFromAdhoc(
    adhoc: Adhoc
) {
    val conversation =
        seldezoHelper.toSeldezoContact(adhoc) as? SeldezoGroupConversation
        ?: return
    listener?.onGroupConversationCreated(this, conversation)
}
