/*
 * Shared contract for contacts: a name, a mute flag and an identity check.
 */
package com.seldezo.sdk

sealed interface SeldezoContact {
    val name: String
    val isMuted: Boolean

    fun isSameAs(other: SeldezoContact): Boolean
}
