/*
 * Describes one language by its code and name, with its own string form.
 */
package com.seldezo.localization

interface Language {
    val code: String
    val name: String

    override fun toString(): String
}
