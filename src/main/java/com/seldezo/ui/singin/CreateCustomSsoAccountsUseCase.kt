/*
 * Declares a single lookup that maps an optional keyword to an optional Account.
 */
package com.seldezo.ui.singin

import com.seldezo.accounts.Account

interface CreateCustomSsoAccountsUseCase {
    fun findAccount(keyword: String?): Account?
}
