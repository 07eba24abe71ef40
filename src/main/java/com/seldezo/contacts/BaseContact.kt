package com.seldezo.contacts

/**
 * An entry of the recents list: a contact itself, or a recent record that points at one.
 */
interface BaseContact {
    val contact: Contact?
    val lastUpdateTime: Long
}
