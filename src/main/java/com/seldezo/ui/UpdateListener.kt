/*
 * A single-method functional interface, so a no-argument lambda can be passed wherever one is
 * expected.
 */
package com.seldezo.ui

fun interface UpdateListener {
    fun onUpdate()
}
