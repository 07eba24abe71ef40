/*
 * Immutable badge state pairing a count with an alert flag, compared by value.
 */
package com.seldezo.ui

internal data class ContactsDlgScreenTabBadgeState(
    val count: Int,
    val alert: Boolean
)
