/*
 * Event whose account field holds the result of account.clone(), not the passed object.
 */
package com.seldezo.client.core.events

import com.seldezo.accounts.Account

class AccountEvent2(account: Account) : BaseEvent(23) {
    val account: Account = account.clone()
}
