package com.seldezo.ui.notifications

/**
 * Fixed notification ids. They stay below the ids NotificationHelper hands out (from 8193) and
 * apart from the ones Svc fixes (4098, 4099).
 */
object NotificationIds {
    const val LED_NOTIFICATION_ID = 4097
}
