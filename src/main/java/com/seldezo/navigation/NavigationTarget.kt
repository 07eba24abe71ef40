/*
 * A closed set of screens that Navigator.navigateTo can open, some carrying the contact, email or
 * call details they need. Only the shown subclasses can exist, so a `when` over them can be
 * exhaustive.
 */
package com.seldezo.navigation

import android.content.Context

sealed class NavigationTarget {
    /**
     * Every target has this mutable context, which is null until set. It is declared in the base
     * body, so the data subclasses leave it out of equals and hashCode.
     */
    var context: Context? = null

    /**
     * Plain classes compare by identity, so two IdleTarget instances are never equal.
     */
    class IdleTarget : NavigationTarget()

    class BusyTarget : NavigationTarget()

    data class TalkTarget(
        val contactId: String
    ) : NavigationTarget()

    class ErrorTarget : NavigationTarget()

    class ReadyTarget : NavigationTarget()

    class EmailTarget(
        val email: String
    ) : NavigationTarget()

    class ClosedTarget : NavigationTarget()

    data class WorkDomainOldSignupTarget(
        val email: String
    ) : NavigationTarget()

    class OpenTarget : NavigationTarget()

    class PendingTarget : NavigationTarget()

    class CancelledTarget : NavigationTarget()

    class DoneTarget : NavigationTarget()

    /**
     * Only callId is required; the channel and caller names may be null.
     */
    data class CallHistory(
        val channelName: String?,
        val callerName: String?,
        val callerDisplayName: String?,
        val callId: Long
    ) : NavigationTarget()

    data class HistoryTarget(
        val contactId: String,
        val isStartTexting: Boolean
    ) : NavigationTarget()

}
