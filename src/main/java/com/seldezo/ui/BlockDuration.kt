/*
 * Defines the fixed block durations offered as list items. Each carries its length in milliseconds
 * and an icon name, and its localized title is built from that length, with zero giving the
 * "forever" text.
 */
package com.seldezo.ui

import com.seldezo.localization.LanguageManager

/**
 * The millisecond length also becomes the item's Int id. The largest, 86400000, fits within Int
 * range.
 */
sealed class BlockDuration(val timeMillis: Long, image: String) : ActionListItem(timeMillis.toInt(), "", image = image) {

    override fun resolveTitle(languageManager: LanguageManager): CharSequence {
        return if (timeMillis > 0) {
            languageManager.formatElapsedTime(timeMillis, 1, false, true, false).orEmpty()
        } else {
            languageManager.getString("menu_block_user_forever")
        }
    }

    data object Time5Minutes : BlockDuration(300000, "ic_clock")
    data object Time5Hour : BlockDuration(18000000, "ic_clock")
    data object Time1Hour : BlockDuration(3600000, "ic_clock")
    data object Time1Day : BlockDuration(86400000, "ic_clock")
    data object TimeForever : BlockDuration(0, "ic_block_user")

    companion object {
        private const val FIVE_MINUTES_MILLIS = 300000L
        private const val FIVE_HOURS_MILLIS = 18000000L
    }
}
