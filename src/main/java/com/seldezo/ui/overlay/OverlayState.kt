/*
 * Holds all saved overlays; the list is null when none are given.
 */
package com.seldezo.ui.overlay

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OverlayState(val overlays: List<OverlayPersist>? = null)
