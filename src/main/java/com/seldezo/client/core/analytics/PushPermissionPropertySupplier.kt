/*
 * Reports whether the app may show notifications, read from NotificationManagerCompat on each
 * call, as "granted" or "not granted" wrapped in MaskedValue under push_permission.
 */
package com.seldezo.client.core.analytics

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.seldezo.analytics.MaskedValue
import com.seldezo.analytics.UserPropertiesSupplier

class PushPermissionPropertySupplier(private val context: Context) : UserPropertiesSupplier {
    companion object {
        private const val PUSH_PERMISSION_KEY = "push_permission"
        private const val GRANTED_VALUE = "granted"
        private const val NOT_GRANTED_VALUE = "not granted"
    }

    override fun getUserProperties(): Map<String, Any> {
        // Only the system's enabled state is checked. It is not cached, so a change to the setting
        // shows on the next call.
        val value = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) GRANTED_VALUE else NOT_GRANTED_VALUE
        return hashMapOf(PUSH_PERMISSION_KEY to MaskedValue(2, value))
    }
}
