/*
 * Bundles, for a round button, a pair of color resource ids for each visual role: the ring states,
 * face, shadow, edge, volume display, signal level and icon. Each pair holds a dark-mode id and a
 * light-mode id. A caller picks one through getColor with a single light-mode flag, then resolves
 * that id to an actual color itself. Two ready-made instances sit in the companion, smallTheme and
 * defaultTheme. Both are immutable, so they can be shared across views.
 */
package com.seldezo.ui

import com.seldezo.core.R

data class RoundButtonTheme(
    @JvmField val ringReady: ColorEntry,
    @JvmField val ringSending: ColorEntry,
    @JvmField val ringReceiving: ColorEntry,
    @JvmField val ringTranslating: ColorEntry,
    @JvmField val ringDisabled: ColorEntry,
    @JvmField val face: ColorEntry,
    @JvmField val shadowNormal: ColorEntry,
    @JvmField val shadowPressed: ColorEntry,
    @JvmField val edgeNormal: ColorEntry,
    @JvmField val edgePressed: ColorEntry,
    @JvmField val facePressed: ColorEntry,
    @JvmField val faceFocused: ColorEntry,
    @JvmField val volumeIndicator: ColorEntry,
    @JvmField val volumeRing: ColorEntry,
    @JvmField val volumeText: ColorEntry,
    @JvmField val signalLevel: ColorEntry,
    @JvmField val iconNormal: ColorEntry,
    @JvmField val iconDisabled: ColorEntry,
    @JvmField val iconPressed: ColorEntry
){
    /**
     * Pairs two color resource ids, not resolved ARGB values, so a caller still has to look up the
     * chosen id through Android resources. The constructor takes the dark id first and the light
     * id second, and every call in the companion follows that order.
     */
    data class ColorEntry
    (val dark: Int, val light: Int)
    {

        // Returns light when isLight is true and dark otherwise, so passing false selects the dark
        // id. For example, ColorEntry(a, b).getColor(true) yields b and getColor(false) yields a.
        fun getColor(isLight: Boolean) = if(isLight) light else dark
    }

    /**
     * Holds the two prebuilt themes. Only resource ids are stored, so building them needs no
     * Context or Resources, and they can be created before any view exists.
     */
    companion object {
        @JvmField
        val smallTheme = RoundButtonTheme(
            ringReady = ColorEntry(R.color.ptt_button_small_ring_ready_dark, R.color.ptt_button_small_ring_ready_light),
            ringSending = ColorEntry(R.color.ptt_button_small_ring_sending_dark, R.color.ptt_button_small_ring_sending_light),
            ringReceiving = ColorEntry(R.color.ptt_button_small_ring_receiving_dark, R.color.ptt_button_small_ring_receiving_light),
            ringTranslating = ColorEntry(R.color.ptt_button_small_ring_translating_dark, R.color.ptt_button_small_ring_translating_light),
            ringDisabled = ColorEntry(R.color.ptt_button_small_ring_disabled_dark, R.color.ptt_button_small_ring_disabled_light),
            face = ColorEntry(R.color.ptt_button_small_face_dark, R.color.ptt_button_small_face_light),
            shadowNormal = ColorEntry(R.color.ptt_button_small_shadow_normal_dark, R.color.ptt_button_small_shadow_normal_light),
            shadowPressed = ColorEntry(R.color.ptt_button_small_shadow_pressed_dark, R.color.ptt_button_small_shadow_pressed_light),
            edgeNormal = ColorEntry(R.color.ptt_button_edge_normal_dark, R.color.ptt_button_edge_normal_light),
            edgePressed = ColorEntry(R.color.ptt_button_edge_pressed_dark, R.color.ptt_button_edge_pressed_light),
            facePressed = ColorEntry(R.color.ptt_button_small_face_pressed_dark, R.color.ptt_button_small_face_pressed_light),
            faceFocused = ColorEntry(R.color.ptt_button_face_focused_dark, R.color.ptt_button_small_face_focused_light),
            volumeIndicator = ColorEntry(
                R.color.ptt_button_volume_indicator_dark,
                R.color.ptt_button_volume_indicator_light
            ),
            volumeRing = ColorEntry(
                R.color.ptt_button_volume_ring_dark,
                R.color.ptt_button_volume_ring_light
            ),
            volumeText = ColorEntry(
                R.color.ptt_button_volume_text_dark,
                R.color.ptt_button_volume_text_light
            ),
            signalLevel = ColorEntry(
                R.color.ptt_button_signal_level_dark,
                R.color.ptt_button_signal_level_light
            ),
            iconNormal = ColorEntry(
                R.color.ptt_button_small_icon_normal_dark,
                R.color.ptt_button_small_icon_normal_light
            ),
            iconDisabled = ColorEntry(
                R.color.ptt_button_small_icon_disabled_dark,
                R.color.ptt_button_small_icon_disabled_light
            ),
            iconPressed = ColorEntry(
                R.color.ptt_button_small_icon_pressed_dark,
                R.color.ptt_button_small_icon_pressed_light
            )
        )

        /**
         * Standard-size theme. The edge, volume and signal level entries point at the same ids as
         * in smallTheme, so editing one of those color resources changes both themes. To vary only
         * one theme, give it a distinct resource id here rather than editing the shared color.
         */
        @JvmField
        val defaultTheme = RoundButtonTheme(
            ringReady = ColorEntry(R.color.ptt_button_ring_ready_dark, R.color.ptt_button_ring_ready_light),
            ringSending = ColorEntry(R.color.ptt_button_ring_sending_dark, R.color.ptt_button_ring_sending_light),
            ringReceiving = ColorEntry(R.color.ptt_button_ring_receiving_dark, R.color.ptt_button_ring_receiving_light),
            ringTranslating = ColorEntry(R.color.ptt_button_ring_translating_dark, R.color.ptt_button_ring_translating_light),
            ringDisabled = ColorEntry(R.color.ptt_button_ring_disabled_dark, R.color.ptt_button_ring_disabled_light),
            face = ColorEntry(R.color.ptt_button_face_dark, R.color.ptt_button_face_light),
            shadowNormal = ColorEntry(R.color.ptt_button_shadow_normal_dark, R.color.ptt_button_shadow_normal_light),
            shadowPressed = ColorEntry(R.color.ptt_button_shadow_pressed_dark, R.color.ptt_button_shadow_pressed_light),
            edgeNormal = ColorEntry(R.color.ptt_button_edge_normal_dark, R.color.ptt_button_edge_normal_light),
            edgePressed = ColorEntry(R.color.ptt_button_edge_pressed_dark, R.color.ptt_button_edge_pressed_light),
            facePressed = ColorEntry(R.color.ptt_button_face_pressed_dark, R.color.ptt_button_face_pressed_light),
            faceFocused = ColorEntry(R.color.ptt_button_small_face_focused_dark, R.color.ptt_button_small_face_focused_light),
            volumeIndicator = ColorEntry(
                R.color.ptt_button_volume_indicator_dark,
                R.color.ptt_button_volume_indicator_light
            ),
            volumeRing = ColorEntry(
                R.color.ptt_button_volume_ring_dark,
                R.color.ptt_button_volume_ring_light
            ),
            volumeText = ColorEntry(
                R.color.ptt_button_volume_text_dark,
                R.color.ptt_button_volume_text_light
            ),
            signalLevel = ColorEntry(
                R.color.ptt_button_signal_level_dark,
                R.color.ptt_button_signal_level_light
            ),
            iconNormal = ColorEntry(
                R.color.ptt_button_icon_normal_dark,
                R.color.ptt_button_icon_normal_light
            ),
            iconDisabled = ColorEntry(
                R.color.ptt_button_icon_disabled_dark,
                R.color.ptt_button_icon_disabled_light
            ),
            iconPressed = ColorEntry(
                R.color.ptt_button_icon_pressed_dark,
                R.color.ptt_button_icon_pressed_light
            )
        )
    }
}
