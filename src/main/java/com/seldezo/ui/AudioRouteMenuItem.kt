/*
 * Defines the fixed set of entries for an audio-output menu, each giving ActionListItem a menu id,
 * a label, an image name and a trailing check icon that appears only when the entry is selected.
 * The private constructor means only the nested entries here can extend it.
 */
package com.seldezo.ui

import com.seldezo.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages

/**
 * No entry passes actionEndIconTint, so every entry shares the neutral tint of the default image
 * scheme.
 */
sealed class AudioRouteMenuItem private constructor(
    itemId: Int,
    textString: String? = null,
    textKey: String,
    image: String?,
    actionEndIcon: String?,
    actionEndIconTint: Int = ThemedImages.getNeutralIconColor(ImageColorScheme.DEFAULT)
) : ActionListItem(
    id = itemId,
    textKey = textKey,
    textString = textString,
    image = image,
    actionEndIcon = actionEndIcon,
    actionEndIconTint = actionEndIconTint
) {

    data class EarPiece(val isSelected: Boolean) : AudioRouteMenuItem(
        itemId = R.id.menu_audio_phone,
        textKey = "details_phone",
        image = "ic_phone_audio",
        actionEndIcon = if (isSelected) "checked_16" else null
    )

    data class Speaker(val isSelected: Boolean) : AudioRouteMenuItem(
        itemId = R.id.menu_audio_speaker,
        textKey = "details_speaker",
        image = "ic_speaker_audio",
        actionEndIcon = if (isSelected) "checked_16" else null
    )

    /**
     * When a device name is present it is passed as textString and textKey is set to an empty
     * string. When the name is null, the generic Bluetooth key is used instead.
     */
    data class Bluetooth(val isSelected: Boolean, val deviceName: String?) : AudioRouteMenuItem(
        itemId = R.id.menu_audio_bluetooth,
        textString = deviceName,
        textKey = if (deviceName != null) "" else "details_bluetooth",
        image = "ic_bluetooth_audio",
        actionEndIcon = if (isSelected) "checked_16" else null
    )

    /**
     * The image is chosen in order. A disconnected wearable gets the microphone image without
     * isActive being checked. A connected but inactive one gets the speaker image. Only a
     * connected, active wearable gets the combined image.
     */
    data class Wearable(val wearable: com.seldezo.wearable.WearableItem, val isSelected: Boolean) : AudioRouteMenuItem(
        itemId = R.id.menu_audio_watch,
        textString = wearable.getSubtitle(),
        textKey = "",
        image = when {
            !wearable.isConnected() -> "ic_wearable_with_microphone"
            !wearable.isActive() -> "ic_wearable_with_speaker"
            else -> "ic_wearable_with_speaker_and_microphone"
        },
        actionEndIcon = if (isSelected) "checked_16" else null
    )

    /**
     * This is a single shared instance that never shows the check icon, and it reuses the
     * Bluetooth image.
     */
    data object PairNew : AudioRouteMenuItem(
        itemId = R.id.menu_audio_pair_new,
        textKey = "details_bt_pair_new_device",
        image = "ic_bluetooth_audio",
        actionEndIcon = null
    )
}
