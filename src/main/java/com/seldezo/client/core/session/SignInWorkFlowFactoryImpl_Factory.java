/*
 * Creates SignInWorkflowFactoryImpl objects for Dagger from providers of accounts, customizations
 * and shifts. get() resolves all three eagerly and passes them to newInstance, while create only
 * stores the providers.
 */
package com.seldezo.client.core.session;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Customizations;
import com.seldezo.core.shareddevices.Shifts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInWorkFlowFactoryImpl_Factory implements Factory<SignInWorkflowFactoryImpl> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<Shifts> shiftsProvider;

  public SignInWorkFlowFactoryImpl_Factory(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider, Provider<Shifts> shiftsProvider) {
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.shiftsProvider = shiftsProvider;
  }

  @Override
  public SignInWorkflowFactoryImpl get() {
    // All three providers are called on every get(), so each result is a new
    // SignInWorkflowFactoryImpl built from whatever the providers return at that moment.
    return newInstance(accountsProvider.get(), customizationsProvider.get(), shiftsProvider.get());
  }

  public static SignInWorkFlowFactoryImpl_Factory create(Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider, Provider<Shifts> shiftsProvider) {
    return new SignInWorkFlowFactoryImpl_Factory(accountsProvider, customizationsProvider, shiftsProvider);
  }

  /**
   * Direct constructor call with already resolved dependencies, in the constructor's argument
   * order.
   */
  public static SignInWorkflowFactoryImpl newInstance(Accounts accounts,
      Customizations customizations, Shifts shifts) {
    return new SignInWorkflowFactoryImpl(accounts, customizations, shifts);
  }
}
