/*
 * Receives Siyata device broadcasts and turns them into calls on the injected ClientEventListener.
 * onReceive drops the broadcast unless both the intent and ClientHolder.client are present, and
 * logs the action and any extras. It then dispatches on the action string: the two channel actions
 * become refresh and pause, and the settings-menu and message-dismissed actions read their string
 * extras and forward them. Any other action is logged and otherwise ignored.
 */
package com.seldezo.ui.siyata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.client.core.ClientEventListener
import com.seldezo.core.Logger
import com.seldezo.platform.ClientHolder

class SiyataBroadcastReceiver(
    private val sdkConnection: ClientEventListener,
    private val logger: Logger
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Nothing is logged or forwarded while no client exists, so broadcasts that arrive before
        // one is set are lost rather than queued.
        if (intent == null || ClientHolder.client == null) {
            return
        }

        val action = intent.action
        logger.info("$LOG_PREFIX Received Siyata broadcast with action: $action")

        // Log the contents of the Intent's extras
        val extras = intent.extras
        if (extras != null && !extras.isEmpty) {
            logger.info("$LOG_PREFIX Extras: $extras")
        }

        when (action) {
            ACTION_CHANNEL_NEXT -> {
                sdkConnection.onRefresh()
            }
            ACTION_CHANNEL_PREV -> {
                sdkConnection.onPause()
            }
            ACTION_SETTINGS_MENU_OPERATION -> {
                handleSettingsMenuOperation(intent)
            }
            ACTION_MSG_DISMISSED -> {
                handleMsgDismissed(intent)
            }
        }
    }

    /**
     * Each extra is read only when present, so a missing option id or key reaches onOptionChanged
     * as null, and the listener must accept either argument being null.
     */
    private fun handleSettingsMenuOperation(intent: Intent) {
        val menuId = if (intent.hasExtra(EXTRA_OPTION_ID)) {
            intent.getStringExtra(EXTRA_OPTION_ID)
        } else null

        val key = if (intent.hasExtra(EXTRA_KEY)) {
            intent.getStringExtra(EXTRA_KEY)
        } else null

        sdkConnection.onOptionChanged(menuId, key)
    }

    /**
     * A dismissal without a message id still notifies the listener, passing null as the id.
     */
    private fun handleMsgDismissed(intent: Intent) {
        val messageId = if (intent.hasExtra(EXTRA_MSG_ID)) {
            intent.getStringExtra(EXTRA_MSG_ID)
        } else null

        sdkConnection.onMessageAcknowledged(messageId)
    }

    companion object {
        private const val LOG_PREFIX = "(SIYATA)"
        const val ACTION_SIYATA = "com.beltator.SIYATA"
        const val SETTINGS_MENU_OPERATION_SUFFIX = "_SETTINGS_MENU_OPERATION"
        const val MSG_DISMISSED_SUFFIX = "_MSG_DISMISSED"
        const val ACTION_CHANNEL_PREV = "android.intent.action.CHANNEL.prev"
        const val ACTION_CHANNEL_NEXT = "android.intent.action.CHANNEL.next"
        private const val EXTRA_OPTION_ID = "msi.intent.extra.option.id"
        private const val EXTRA_KEY = "msi.intent.extra.key"
        const val SELECT_KEY = "SELECT"
        const val BACK_KEY = "BACK"
        private const val EXTRA_MSG_ID = "msi.intent.extra.msg.id"

        /**
         * Resolves to "com.beltator.SIYATA_SETTINGS_MENU_OPERATION", and likewise
         * "com.beltator.SIYATA_MSG_DISMISSED" below.
         */
        const val ACTION_SETTINGS_MENU_OPERATION = ACTION_SIYATA + SETTINGS_MENU_OPERATION_SUFFIX
        const val ACTION_MSG_DISMISSED = ACTION_SIYATA + MSG_DISMISSED_SUFFIX
    }
}
