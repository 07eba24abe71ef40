package com.seldezo.core

/**
 * An operation that is being performed for the account.
 */
enum class AccountOperation {
    /**
     * Declaration order sets the ordinal values, so reordering changes ordinal() and compareTo.
     */
    DelayingReconnect,
    ReconnectTimerIsRunning,
    ConfiguringMdm,
    Reconnecting,
    RemovingAccount,
    ReloggingIn,
    SigningIn,
    ConfiguringZwAccount,
    UpdatingZwConfig,
}
