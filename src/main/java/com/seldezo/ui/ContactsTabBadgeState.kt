package com.seldezo.ui

/**
 * Badge shown on a contacts tab: the count of unread items (no badge at 0 or below) and whether
 * the tab has unread chats to point at.
 */
data class ContactsTabBadgeState(
    val count: Int,
    val isUnreadChatVisible: Boolean
)
