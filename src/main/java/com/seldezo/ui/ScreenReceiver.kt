/*
 * Reports the screen as off only for ACTION_SCREEN_OFF; any other action, or a null intent,
 * reports it as on.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.core.ServiceLocator

class ScreenReceiver : BroadcastReceiver() {
	override fun onReceive(context: Context?, intent: Intent?) {
		ServiceLocator.uiManager.setScreenOff(intent?.action == Intent.ACTION_SCREEN_OFF)
	}
}
