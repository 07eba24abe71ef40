/*
 * Turns navigation targets into activity launches. navigateTo picks a handler by the target's
 * type, and the history, talk and idle targets all reuse one launcher-style intent for
 * MainActivity. The history and talk handlers add the contact id and a flag naming which screen to
 * open to that intent. Targets that carry their own context are launched from it, and the rest use
 * the injected context.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import com.seldezo.navigation.NavigationSource
import com.seldezo.navigation.NavigationTarget
import com.seldezo.navigation.Navigator
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import javax.inject.Inject

class ActivityNavigator @Inject constructor(
    private val context: Context
) : Navigator {

    /**
     * Builds the same intent the home-screen launcher would send for MainActivity, so every caller
     * reaches the existing main task rather than stacking a new copy.
     */
    private fun createLauncherIntent() : Intent {
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setClassName(context, MainActivity::class.java.name)
        // Under standard Android rules, CLEAR_TOP with SINGLE_TOP keeps an existing MainActivity
        // and drops the activities above it. NEW_TASK lets the start succeed from a non-activity
        // context.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        return intent
    }

    private fun openMainActivity() {
        context.startActivity(createLauncherIntent())
    }

    private fun openWelcomeActivity() {
        // Unlike the other launches, this intent has no flags, so it follows the caller's default
        // task behavior.
        val intent = Intent(context, WelcomeActivity::class.java)
        context.startActivity(intent)
    }

    override fun navigateTo(target: NavigationTarget, source: NavigationSource?) {
        // Targets not matched by any branch, and the source argument, are ignored.
        when (target) {
            is NavigationTarget.HistoryTarget -> {
                openHistory(target, target.isStartTexting)
            }
            is NavigationTarget.TalkTarget -> openTalk(target)
            is NavigationTarget.IdleTarget -> openMainActivity()
            is NavigationTarget.CallHistory -> openDispatchCallHistory(target)
            is NavigationTarget.ErrorTarget -> openWelcomeActivity()
            is NavigationTarget.BusyTarget -> (context as SeldezoActivityBase).finishActivity()
            else -> {}
        }
    }

    private fun openHistory(
        target: NavigationTarget.HistoryTarget,
        startTexting: Boolean
    ) {
        // A context supplied by the target wins over the injected one, and the same rule holds in
        // openTalk and openDispatchCallHistory.
        val context = target.context ?: this.context
        val intent = createLauncherIntent()
        // The extras ride on the launcher intent, so whatever receives MainActivity must read
        // these keys to show the history screen.
        intent.putExtra("com.seldezo.id", target.contactId)
        intent.putExtra("com.seldezo.openHistoryScreen", true)
        intent.putExtra("com.seldezo.startTexting", startTexting)
        context.startActivity(intent)
    }

    private fun openTalk(target: NavigationTarget.TalkTarget) {
        val context = target.context ?: this.context
        val intent = createLauncherIntent()
        intent.putExtra("com.seldezo.id", target.contactId)
        intent.putExtra("com.seldezo.openTalkScreen", true)
        context.startActivity(intent)
    }

    private fun openDispatchCallHistory(target: NavigationTarget.CallHistory) {
        val context = target.context ?: this.context
        // The call-history screen gets its own intent, built from the call's channel, caller and
        // id fields, rather than the launcher intent.
        val intent = DispatchCallHistoryActivity.createIntent(
            context,
            target.channelName,
            target.callerName,
            target.callerDisplayName,
            target.callId
        )
        context.startActivity(intent)
    }
}
