/*
 * Opens the system share sheet for an invitation text and asks to be told which target the user
 * picked. The plain-text share intent is wrapped in a chooser whose IntentSender is a broadcast
 * PendingIntent to SendInvitationShareSheetReceiver carrying the invited username.
 */
package com.seldezo.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

object InvitationShareLauncher {
    const val RESEND_ACTION = "com.seldezo.RESEND"
    const val INVITED_USERNAME_EXTRA = "com.seldezo.INVITEDUSERNAME"
    const val REQUEST_CODE = 314

    fun shareInvitation(context: Context, invitedUsername: String, shareInfo: ShareMessage) {
        val baseIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareInfo.text)
            putExtra(Intent.EXTRA_TITLE, shareInfo.title)
            type = "text/plain"
        }

        val resendIntent = Intent(context, SendInvitationShareSheetReceiver::class.java)
            .putExtra(INVITED_USERNAME_EXTRA, invitedUsername)

        // On Android 12 and later, FLAG_MUTABLE lets the system add the chosen component to the
        // broadcast. FLAG_UPDATE_CURRENT makes repeat shares under REQUEST_CODE carry the latest
        // username.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, resendIntent, flags)

        context.startActivity(Intent.createChooser(baseIntent, shareInfo.title, pendingIntent.intentSender))
    }
}
