/*
 * Exposes one entry point that fills an existing AccountsActivity's injected fields.
 */
package com.seldezo.ui;

public interface AccountsActivity_GeneratedInjector {
  void injectAccountsActivity(AccountsActivity accountsActivity);
}
