/*
 * Entry point that hands every non-null boot, quick-boot or start broadcast to the injected
 * BootCompletedHelper; its constants name the start action and push extra the helper checks.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BootCompletedReceiver : Hilt_BootCompletedReceiver() {

    @Inject
    lateinit var helper : BootCompletedHelper

    companion object {
        const val ACTION_QUICKBOOT_POWERON = "android.intent.action.QUICKBOOT_POWERON"
        const val ACTION_HTC_QUICKBOOT_POWERON = "com.htc.intent.action.QUICKBOOT_POWERON"
        const val ACTION_START = "com.seldezo.intent.start"
        const val EXTRA_PUSH_USERNAME = "com.seldezo.pushUsername"  // extra username for push notifications
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The Hilt base class injects helper inside super.onReceive, so this call must come before
        // helper is used.
        super.onReceive(context, intent)
        intent?.let(helper::handleIntent)
    }
}
