/*
 * Compares doubles by relative error, and falls back to an absolute test scaled by MIN_NORMAL near
 * zero.
 */
package com.seldezo.utils

import kotlin.math.abs

fun approximatelyEqual(first: Double, second: Double, epsilon: Double): Boolean {
    val absA = abs(first)
    val absB = abs(second)
    val diff = abs(first - second)
    return first == second || if ((first == 0.0) || (second == 0.0) || (diff < java.lang.Double.MIN_NORMAL)) {
        diff < epsilon * java.lang.Double.MIN_NORMAL
    } else {
        // Capping the sum at MAX_VALUE keeps the ratio finite when absA + absB overflows to
        // infinity.
        diff / kotlin.math.min(absA + absB, Double.MAX_VALUE) < epsilon
    }
}
