/*
 * An AccountException rather than a BaseEvent, built with code 36 and a fixed message, that also
 * carries the account ids it was given.
 */
package com.seldezo.client.core.events;

import com.seldezo.accounts.Account;
import com.seldezo.network.AccountException;

import java.util.List;

public class MultipleAccountsEvent extends AccountException {
    public MultipleAccountsEvent(List<String> accounts, Account account) {
        super(36, null, "multiple accounts assigned to an email", account);
        this.accountIds = accounts;
    }
    
    public List<String> getAccountIds() {
        return accountIds;
    }

    private final List<String> accountIds;
}
