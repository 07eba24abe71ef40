/*
 * Starts the app's launch activity when the dialer broadcasts a secret code with host 93556; any
 * other action or host, or a null context, is ignored.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.core.ServiceLocator

class DialerLaunchReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent?.action != "android.provider.Telephony.SECRET_CODE") return
        if (intent?.data?.host != "93556") return
        // A receiver context needs FLAG_ACTIVITY_NEW_TASK to start an activity; without a launch
        // intent nothing happens.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
