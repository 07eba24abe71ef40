/*
 * Builds CreateCustomSsoAccountsUseCaseImpl objects from an Accounts provider and a Customizations
 * provider. create and the constructor only store the providers without resolving them. Each get
 * call then asks both providers for a value, accounts first, and passes them to newInstance, which
 * calls the use case constructor. newInstance can also be called directly with values already in
 * hand.
 */
package com.seldezo.ui.signin.usecase;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Customizations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateCustomSsoAccountsUseCaseImpl_Factory implements Factory<CreateCustomSsoAccountsUseCaseImpl> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  public CreateCustomSsoAccountsUseCaseImpl_Factory(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider) {
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
  }

  @Override
  public CreateCustomSsoAccountsUseCaseImpl get() {
    // Providers are asked again on every get, so whether the same Accounts or Customizations is
    // reused depends on how those providers are scoped.
    return newInstance(accountsProvider.get(), customizationsProvider.get());
  }

  public static CreateCustomSsoAccountsUseCaseImpl_Factory create(
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider) {
    return new CreateCustomSsoAccountsUseCaseImpl_Factory(accountsProvider, customizationsProvider);
  }

  public static CreateCustomSsoAccountsUseCaseImpl newInstance(Accounts accounts,
      Customizations customizations) {
    return new CreateCustomSsoAccountsUseCaseImpl(accounts, customizations);
  }
}
