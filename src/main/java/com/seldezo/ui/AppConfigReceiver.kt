/*
 * Receives broadcasts carrying managed account configuration and passes them to MdmConfigManager.
 * Any action other than the app-config one, compared case-insensitively, is ignored. The work is
 * queued through AppInitDelayedAction under the log tag. When it runs, it reads the intent's
 * extras and passes them on, with empty strings turned into null.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import com.seldezo.core.Logger
import com.seldezo.core.MdmConfigManager
import com.seldezo.util.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AppConfigReceiver : Hilt_AppConfigReceiver() {

    companion object {
        private const val ACTION_APP_CONFIG = "com.seldezo.intent.action.APP_CONFIG"
        private const val LOG_TAG = "AppConfigReceiver_OnReceive"
    }

    @Inject
    lateinit var appInitDelayedAction: AppInitDelayedAction

    @Inject
    lateinit var mdmConfigManager: MdmConfigManager

    @Inject
    lateinit var logger: Logger

    override fun onReceive(context: Context?, intent: Intent?) {
        // The Hilt base class injects the fields in onReceive, so this call must come before they
        // are used.
        super.onReceive(context, intent)
        // A null intent or action ends the call without doing anything.
        val action = intent?.action ?: return
        if (action.equals(ACTION_APP_CONFIG, ignoreCase = true)) {
            // Applies the managed configuration from the intent once the app has initialized.
            appInitDelayedAction.schedule(LOG_TAG) {
                val username = StringUtils.nullIfEmpty(intent.getStringExtra("username"))
                val password = StringUtils.nullIfEmpty(intent.getStringExtra("password"))
                val network = StringUtils.nullIfEmpty(intent.getStringExtra("network"))
                val ssoUri = StringUtils.nullIfEmpty(intent.getStringExtra("sso_uri"))
                val sloUri = StringUtils.nullIfEmpty(intent.getStringExtra("slo_uri"))

                // A string extra counts as true only for "true" or "1", ignoring case. If there is
                // no string extra, the boolean extra is read, which is false when absent.
                val accountLockdown = intent.getStringExtra("account_lockdown")?.let { value ->
                    value.equals("true", true) || value.equals("1", true)
                } ?: intent.getBooleanExtra("account_lockdown", false)

                mdmConfigManager.applyConfig(
                    username,
                    password,
                    network,
                    ssoUri,
                    sloUri,
                    accountLockdown
                )
            }
        }
    }
}
