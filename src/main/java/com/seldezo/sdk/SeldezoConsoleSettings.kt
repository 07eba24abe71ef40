/*
 * Holds six yes-or-no switches for which message kinds and call or conversation actions are
 * allowed.
 */
package com.seldezo.sdk

data class SeldezoConsoleSettings(
    val allowTextMessages: Boolean,
    val allowImageMessages: Boolean,
    val allowLocationMessages: Boolean,
    val allowAlertMessages: Boolean,
    val allowNonDispatchersToEndCalls: Boolean,
    val allowGroupConversations: Boolean
)
