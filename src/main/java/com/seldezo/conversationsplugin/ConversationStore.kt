/*
 * Contract for posting conversation notifications, dismissing them by id and observing handled
 * conversations.
 */
package com.seldezo.conversationsplugin

import kotlinx.coroutines.flow.Flow

interface ConversationStore {
    fun postConversation(conversation: Conversation)

    val conversations: Flow<Conversation?>

    fun dismissConversation(id: String)
}
