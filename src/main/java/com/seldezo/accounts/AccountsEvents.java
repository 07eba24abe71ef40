/*
 * Two callbacks, both given an Accounts; the second also receives one Account.
 */
package com.seldezo.accounts;

public interface AccountsEvents {
	void onAccountsUpdated(Accounts accounts);
	void onAccountUpdated(Accounts accounts, Account account);
}
