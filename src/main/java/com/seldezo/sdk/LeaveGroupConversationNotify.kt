/*
 * Passes a left group conversation on to the listener, if one is set.
 */
package com.seldezo.sdk

internal fun Seldezo.leaveGroupConversationNotify(
    conversation: SeldezoGroupConversation
) {
    listener?.onGroupConversationLeft(this, conversation)
}
