package com.seldezo.ui.messages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.seldezo.core.ServiceLocator
import com.seldezo.util.PackageUtils

/**
 * Receiver for user interaction restriction broadcasts.
 */
class MessageRestrictionReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        val intent = intent ?: return
        // Broadcasts without an action are ignored. The action string itself becomes the
        // restriction key, so only the two actions registered below arrive here.
        val action = intent.action ?: return

        val locator = ServiceLocator

        locator.logger.log("(MESSAGE RESTRICTION) Got instruction $action")

        // A missing reason extra is forwarded as an empty reason.
        val reason = intent.getStringExtra("reason")
        locator.messageEnvironment.isCommandBlocked(
            command = action,
            reason = reason.orEmpty(),
        )
    }

    /**
     * Registers the receiver for the user interaction restriction actions.
     */
    fun register(context: Context) {
        val filter = IntentFilter()

        /*
         * Add any actions of interest.
         */
        filter.addAction("com.seldezo.intent.userInteractions.disable")
        filter.addAction("com.seldezo.intent.userInteractions.enable")

        PackageUtils.registerPrivateReceiver(context, this, filter)
    }
}
