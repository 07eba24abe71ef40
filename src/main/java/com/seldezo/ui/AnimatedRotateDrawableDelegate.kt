/*
 * Callback interface invoked when a rotation finishes.
 */
package com.seldezo.ui

interface AnimatedRotateDrawableDelegate {
    fun onRotationComplete()
}
