package com.seldezo.ui.notifications

import java.util.concurrent.atomic.AtomicInteger

/**
 * Fixed notification ids. They stay below the ids NotificationHelper hands out (from 8193) and
 * apart from the ones Svc fixes (4098, 4099).
 */
object NotificationIds {
    const val LED_NOTIFICATION_ID = 4097

    private val lastRequestCode = AtomicInteger()

    /** A fresh PendingIntent request code on every call. */
    fun nextId(): Int = lastRequestCode.incrementAndGet()
}
