/*
 * Sends a network join notice carrying a display string when a coworker joins, then logs whether
 * the reported status was success.
 */
package com.seldezo.ui.profileupdate

import com.seldezo.client.core.NetworkSendJoin
import com.seldezo.core.ServiceLocator
import com.seldezo.invitecoworker.CoworkerJoinNotification

internal object CoworkerJoinNotifier : CoworkerJoinNotification {

    const val LOG_TAG = "(CoworkerJoinNotificationImpl)"

    override fun onCoworkerJoin(display: String) {
        NetworkSendJoin(ServiceLocator.networkCoreEnvironment, display, ::onJoinResult).start(null)
    }

    private fun onJoinResult(result: NetworkSendJoin.SendJoinResult) {
        // Any status other than exactly "success" is logged as an error, with that status.
        if (result.status == "success") {
            ServiceLocator.logger.logInfo("$LOG_TAG sendjoin notification success")
        } else {
            ServiceLocator.logger.logError("$LOG_TAG sendjoin failure ${result.status}")
        }
    }
}
