/*
 * Keeps quarter, tenth and half as private float constants in one object.
 */
package com.seldezo.ui

object Fractions {

    private const val QUARTER = 0.25f
    private const val TENTH = 0.1f
    private const val HALF = 0.5f
}
