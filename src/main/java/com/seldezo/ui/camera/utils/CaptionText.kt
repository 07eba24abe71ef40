/*
 * Holds caption text, an enabled flag and a relative vertical position.
 */
package com.seldezo.ui.camera.utils

data class CaptionText(val text: String?, val enabled: Boolean, val positionY: Float)
