/*
 * Supplies SsoTokenHandler instances to Dagger from an Accounts provider and a Customizations
 * provider. get() resolves Accounts first and then Customizations, because Java evaluates
 * arguments left to right, and newInstance passes both straight to the constructor. Nothing is
 * cached, so every get() builds a new handler. create() only wraps the providers.
 */
package com.seldezo.sso;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Customizations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoTokenHandler_Factory implements Factory<SsoTokenHandler> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  public SsoTokenHandler_Factory(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider) {
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
  }

  @Override
  public SsoTokenHandler get() {
    return newInstance(accountsProvider.get(), customizationsProvider.get());
  }

  public static SsoTokenHandler_Factory create(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider) {
    return new SsoTokenHandler_Factory(accountsProvider, customizationsProvider);
  }

  public static SsoTokenHandler newInstance(Accounts accounts, Customizations customizations) {
    return new SsoTokenHandler(accounts, customizations);
  }
}
