/*
 * Carries an account context menu's title, entries and optional parent account.
 */
package com.seldezo.ui

import com.seldezo.accounts.Account

data class AccountContextMenuState(
    val title: String?,
    val items: List<AccountMenuItem>,
    val parentAccount: Account? = null
)
