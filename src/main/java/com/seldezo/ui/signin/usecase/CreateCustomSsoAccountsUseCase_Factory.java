/*
 * Builds CreateCustomSsoAccountsUseCaseImpl objects in the same way as the Impl factory, from
 * stored Accounts and Customizations providers. Nothing is resolved when the factory is created.
 * get resolves both providers on each call and forwards the values to newInstance, which only
 * invokes the constructor.
 */
package com.seldezo.ui.signin.usecase;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Customizations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateCustomSsoAccountsUseCase_Factory implements Factory<CreateCustomSsoAccountsUseCaseImpl> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  public CreateCustomSsoAccountsUseCase_Factory(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider) {
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
  }

  @Override
  public CreateCustomSsoAccountsUseCaseImpl get() {
    // If the accounts provider throws, the customizations provider is never called and no use case
    // is built.
    return newInstance(accountsProvider.get(), customizationsProvider.get());
  }

  public static CreateCustomSsoAccountsUseCase_Factory create(
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider) {
    return new CreateCustomSsoAccountsUseCase_Factory(accountsProvider, customizationsProvider);
  }

  public static CreateCustomSsoAccountsUseCaseImpl newInstance(Accounts accounts,
      Customizations customizations) {
    return new CreateCustomSsoAccountsUseCaseImpl(accounts, customizations);
  }
}
