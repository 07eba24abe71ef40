/*
 * Declares two read-only boolean flags, one for link invites and one for sharing them.
 */
package com.seldezo.config

interface LinkInviteConfig {
    val isLinkInviteEnabled: Boolean
    val isLinkInviteShareEnabled: Boolean
}
