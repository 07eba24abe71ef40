/*
 * A single-method fun interface, so a Kotlin lambda can implement get().
 */
package com.seldezo.contacts

fun interface ContactProvider {
    fun get(): Contact
}
