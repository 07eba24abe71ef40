/*
 * Marks a type that can report whether it is currently active.
 */
package com.seldezo.ui

interface Activatable {
    val isActive: Boolean
}
