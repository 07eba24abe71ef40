/*
 * Supplies SignInWorkflowFactoryImpl instances to Dagger: accounts, customizations and shifts
 * providers are stored by create and are all resolved eagerly on each get().
 */
package com.seldezo.client.core.session;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Customizations;
import com.seldezo.core.shareddevices.Shifts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInWorkflowFactoryImpl_Factory implements Factory<SignInWorkflowFactoryImpl> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<Shifts> shiftsProvider;

  public SignInWorkflowFactoryImpl_Factory(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider, Provider<Shifts> shiftsProvider) {
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.shiftsProvider = shiftsProvider;
  }

  @Override
  public SignInWorkflowFactoryImpl get() {
    // No Lazy wrapping is used here, so every dependency is obtained before the
    // SignInWorkflowFactoryImpl is constructed, and each call builds a new instance.
    return newInstance(accountsProvider.get(), customizationsProvider.get(), shiftsProvider.get());
  }

  public static SignInWorkflowFactoryImpl_Factory create(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider, Provider<Shifts> shiftsProvider) {
    return new SignInWorkflowFactoryImpl_Factory(accountsProvider, customizationsProvider, shiftsProvider);
  }

  /**
   * Forwards resolved accounts, customizations and shifts to the constructor unchanged.
   */
  public static SignInWorkflowFactoryImpl newInstance(Accounts accounts,
      Customizations customizations, Shifts shifts) {
    return new SignInWorkflowFactoryImpl(accounts, customizations, shifts);
  }
}
