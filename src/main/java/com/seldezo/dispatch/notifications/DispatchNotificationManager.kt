/*
 * Declares how dispatch notifications are cleared, per channel or all together.
 */
package com.seldezo.dispatch.notifications

import com.seldezo.plugins.dispatch.DispatchChannel

interface DispatchNotificationManager {
    fun clearForChannel(channel: DispatchChannel)

    fun clearAll()
}
