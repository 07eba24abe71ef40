/*
 * Receives the share chooser's result for an invitation and reports the app the user picked,
 * together with the invited username, to analytics.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.seldezo.core.ServiceLocator
import com.seldezo.util.IntentExtras

class SendInvitationShareSheetReceiver : BroadcastReceiver() {
	val tag = "(SENDINVITATIONSHARESHEETRECEIVER)"

	override fun onReceive(context: Context?, intent: Intent?) {
		ServiceLocator.logger.logInfo("$tag share sheet success")
		val invitedUsername = intent?.getStringExtra("com.seldezo.INVITEDUSERNAME")
		val clickedComponent = IntentExtras.getParcelableExtraAs(
			intent,
			Intent.EXTRA_CHOSEN_COMPONENT,
			ComponentName::class.java
		)

		// Both extras are needed; if either is absent, the event is only logged as an error and
		// nothing is tracked.
		if (invitedUsername == null || clickedComponent == null) {
			ServiceLocator.logger.logError(
				"$tag missing invited username = $invitedUsername or clickedComponent = $clickedComponent"
			)
			return
		}

		ServiceLocator.analyticsController.trackAppChosen(clickedComponent.packageName, invitedUsername)
	}
}
