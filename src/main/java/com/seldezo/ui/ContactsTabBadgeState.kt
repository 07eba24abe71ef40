package com.seldezo.ui

/**
 * Badge shown on a contacts tab of the bottom navigation: the count (0 hides it) and whether the
 * unread chat mark is shown.
 */
data class ContactsTabBadgeState(
    val badgeCount: Int,
    val isUnreadChatVisible: Boolean
)
