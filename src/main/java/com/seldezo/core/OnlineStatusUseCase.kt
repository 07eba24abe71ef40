package com.seldezo.core

/** Get and set the broad status of the current user (online, auto busy, etc.) */
interface OnlineStatusUseCase {
    /**
     * The two flags choose whether auto-busy states are folded into the returned status.
     */
    fun getOnlineStatus(applyAutoBusyInCallState: Boolean, applyAutoBusySilentState: Boolean): Int

    fun isOnline(): Boolean

    fun getAutoBusyStatus(): Int

    fun isAutoBusy(): Boolean
}
