/*
 * Builds an SsoTokenHandler for Dagger from an Accounts and a Customizations. get() asks both
 * providers for a value on every call and passes them to newInstance, which calls the constructor.
 * The factory keeps no instance, so each get() returns a new handler. create() only wraps the two
 * providers.
 */
package com.seldezo.sso;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Customizations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoAuthHandler_Factory implements Factory<SsoTokenHandler> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  public SsoAuthHandler_Factory(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider) {
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
  }

  @Override
  public SsoTokenHandler get() {
    return newInstance(accountsProvider.get(), customizationsProvider.get());
  }

  public static SsoAuthHandler_Factory create(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider) {
    return new SsoAuthHandler_Factory(accountsProvider, customizationsProvider);
  }

  public static SsoTokenHandler newInstance(Accounts accounts, Customizations customizations) {
    return new SsoTokenHandler(accounts, customizations);
  }
}
