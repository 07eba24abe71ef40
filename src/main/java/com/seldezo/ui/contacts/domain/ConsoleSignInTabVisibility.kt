package com.seldezo.ui.contacts.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.ManageConsoleSignInTabConfig
import javax.inject.Inject

/**
 * Provider for determining if the console sign in tab should be visible
 * The console sign in tab is only visible if:
 * - The manage console sign in config tab is set to visible
 * - AND the last account is console only
 * - AND the last account is console authenticated
 * - AND the last account is console authorized
 */
 class ConsoleSignInTabVisibility @Inject constructor(
    private val enableManageConsoleSignInTabConfig: ManageConsoleSignInTabConfig,
     private val accounts: Accounts
) : () -> Boolean {
    override fun invoke(): Boolean {
        val lastAccount = accounts.lastAccount
        // All four conditions must hold. The && chain stops at the first false one, so a hidden
        // config skips the contact-list checks, though the last account is still read above.
        return enableManageConsoleSignInTabConfig.isSignInTabVisible
                && lastAccount.contactList.isConsoleOnly()
                && lastAccount.contactList.isConsoleAuthenticated()
                && lastAccount.contactList.isConsoleAuthorized()
    }
}
