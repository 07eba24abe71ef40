/*
 * Immutable event of type 22 holding an account with enabled and silent flags, read back through
 * plain getters.
 */
package com.seldezo.client.core.events;

import com.seldezo.accounts.Account;

public class AccountFlagsEvent extends BaseEvent {
    public AccountFlagsEvent(boolean enabled, boolean silent, Account account) {
        super(22);
        this.enabled = enabled;
        this.silent = silent;
        // The account is stored by reference, not cloned as AccountEvent does.
        this.account = account;
    }
    
    public boolean isEnabled() {
        return enabled;
    }

    public Account getAccount() {
        return account;
    }

    public boolean isSilent() {
        return silent;
    }

    private final boolean enabled;
    private final Account account;
    private final boolean silent;
}
