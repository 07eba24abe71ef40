/*
 * Describes a haptic effect by its amplitude and timing lists.
 */
package com.seldezo.core

interface SeldezoHapticEffect {
    val amplitudes: List<Int>

    val timings: List<Long>
}
