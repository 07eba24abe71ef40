/*
 * Callback for account changes, with flags telling whether to notify and save.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account

interface AccountChangeListener {
    fun onAccountUpdated(account: Account, notify: Boolean, save: Boolean)
}
