/*
 * Handles incoming push payloads as Bundles, with an enable switch.
 */
package com.seldezo.notifications

import android.os.Bundle

interface PushNotificationProcessor {
    fun isEnabled(): Boolean
    fun process(notification: Bundle)
    fun setEnabled(enabled: Boolean)
}
