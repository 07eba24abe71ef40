/*
 * Event type 2 implementing SignInFailedEvent, exposing an error code, error text and the account
 * it concerns through that interface's getters.
 */
package com.seldezo.client.core.events;

import com.seldezo.accounts.Account;
import com.seldezo.events.SignInFailedEvent;

public class AccountSignInErrorEvent extends BaseEvent implements SignInFailedEvent {
    public AccountSignInErrorEvent(int errorCode, String errorMessage, Account account) {
        super(2);
        this.errorCode = errorCode;
        // Stored as message but surfaced through getErrorText.
        this.message = errorMessage;
        this.account = account;
    }

    @Override
    public Account getAccount() {
        return account;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorText() {
        return message;
    }

    private final int errorCode;
    private final String message;
    private final Account account;
}
