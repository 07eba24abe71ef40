/*
 * Event type 1 implementing SignInCompletedEvent, holding an account and a success flag, and
 * optionally a SignInContext and the ConnectMode used. Whether it counts as a reconnect is worked
 * out from that mode on each call rather than stored.
 */
package com.seldezo.client.core.events;

import com.seldezo.accounts.Account;
import com.seldezo.core.ConnectMode;
import com.seldezo.core.analytics.SignInContext;
import com.seldezo.events.SignInCompletedEvent;

public class AccountSignedInEvent extends BaseEvent implements SignInCompletedEvent {
    /**
     * Short form for callers without context: getSignInContext and getSettings return null, so
     * isReconnect gives false.
     */
    public AccountSignedInEvent(Account account, boolean successful) {
        super(1);
        this.account = account;
        this.successful = successful;
        this.analytics = null;
        this.settings = null;
    }

    public AccountSignedInEvent(Account account, boolean successful, SignInContext analytics, final ConnectMode settings) {
        super(1);
        this.account = account;
        this.successful = successful;
        this.analytics = analytics;
        this.settings = settings;
    }

    public ConnectMode getSettings() {
        return settings;
    }

    @Override
    public boolean isReconnect() {
        // Identity comparison on the enum constant; a null mode from the short constructor gives
        // false.
        return settings == ConnectMode.RECONNECT;
    }

    @Override
    public Account getAccount() {
        return account;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public SignInContext getSignInContext() {
        return analytics;
    }

    private final Account account;
    private final boolean successful;
    private final SignInContext analytics;
    private final ConnectMode settings;
}
