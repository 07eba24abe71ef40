package com.seldezo.contacts

import com.seldezo.accounts.Account

/**
 * Hands out one contact list per account, cached by account id.
 */
interface ContactListProvider {
    fun getCount(): Int
    fun getBackupContactList(account: Account?): ContactList
    fun getContactList(account: Account?): ContactList
    fun setNetworkUrl(username: String?, networkUrl: String?)
}
