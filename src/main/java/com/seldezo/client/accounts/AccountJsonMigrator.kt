/*
 * Applies migrated JSON data to an account as a four-argument function that reports whether it
 * ran; either JSON object may be null, and that part is then skipped.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountSettings
import com.seldezo.accounts.Accounts
import javax.inject.Inject
import org.json.JSONObject

class AccountJsonMigrator @Inject constructor (
        private val accounts: Accounts
) : Function4<Account, AccountSettings, JSONObject?, JSONObject?, Boolean> {

    override fun invoke(account: Account, settings: AccountSettings, contactsJson: JSONObject?, adhocsJson: JSONObject?): Boolean {
        // Only an account that has no next account and is removable is migrated; otherwise nothing
        // changes.
        if (accounts.getNextAccount(account) != null || !accounts.isRemovable(account)) {
            return false
        }
        if (null != contactsJson) {
            account.updateFromJson(contactsJson)
        }
        if (null != adhocsJson) {
            account.loadFromJson(adhocsJson)
        }
        return true
    }
}
