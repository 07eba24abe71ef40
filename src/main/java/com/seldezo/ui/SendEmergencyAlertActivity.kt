/*
 * Shows the emergency alert dialog from a themed invisible activity. It first checks that the
 * emergency feature is enabled, then puts the window over the lock screen and wakes the screen.
 * The activity finishes when the dialog's callback fires or the home button is pressed.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.MenuItem
import com.seldezo.R
import com.seldezo.core.ServiceLocator

/**
 * Invisible activity that hosts the emergency alert dialog.
 */
class SendEmergencyAlertActivity : SeldezoActivityBase() {
	override fun onCreate(savedInstanceState: Bundle?) {
		setTheme(if (!isLightTheme()) {
			R.style.Invisible_White
		} else {
			R.style.Invisible_Black
		})
		// The theme is set before super.onCreate so the window is built with it.
		super.onCreate(savedInstanceState)
		if (!ServiceLocator.emergency.isEnabled) {
			finish()
			return
		}

		setLockScreenMode(true, true, true, true)
		UiUtils.wakeScreen(this, "emergency")

		val t = _inactivityTimerProvider.get()
		val sm = EmergencyAlertDialog(t, _signInManager)
		setCurrentDialog(sm.show(this) { finish() })
	}

	override fun onDestroy() {
		super.onDestroy()
		dismissAllDialogs()
		setCurrentDialog(null)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return false
	}
}
