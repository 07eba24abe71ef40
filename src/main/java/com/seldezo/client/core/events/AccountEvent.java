/*
 * Event type 0 carrying an enabled flag and a snapshot of an account.
 */
package com.seldezo.client.core.events;

import com.seldezo.accounts.Account;

public class AccountEvent extends BaseEvent {
    public boolean enabled;
    public Account account;

    public AccountEvent(boolean enabled, Account account) {
        super(0);
        this.enabled = enabled;
        // Cloning keeps later edits to the caller's account out of this event; a null account
        // fails here with a NullPointerException.
        this.account = account.clone();
    }
}
