package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.core.Endpoint
import com.seldezo.core.login.LoginResponse

/**
 * loginResponse may be null.
 */
data class LoginResult(val account: Account, val address: Endpoint, val loginResponse: LoginResponse?) {
    /**
     * The admin flag is held on the account's contact list.
     */
    val isAdmin: Boolean get() = account.contactList.isAdmin

    val isFirstLogin: Boolean get() = loginResponse?.firstSignIn == true

    /**
     * The permission and restriction flags are held on the account's contact list too.
     */
    val permissions: Boolean get() = account.contactList.requiresPermission()

    val restrictions: Boolean get() = account.contactList.isRestricted
}
