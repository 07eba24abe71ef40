/*
 * Declares a use case called with account sync states and a flag.
 */
package com.seldezo.history

import com.seldezo.accounts.AccountSyncState

interface ChannelHistoryDownloadUseCase :
    Function2<
            List<AccountSyncState>,
            Boolean,
            Unit
            >
