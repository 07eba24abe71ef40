/*
 * Builds a ContactAccountFilter from the active-account use case, resolving the use case with
 * get() on every call, so each call makes a new filter.
 */
package com.seldezo.ui.history;

import com.seldezo.accounts.GetActiveAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactAccountFilter_Factory implements Factory<ContactAccountFilter> {
  private final Provider<GetActiveAccountUseCase> getAccountProvider;

  public ContactAccountFilter_Factory(Provider<GetActiveAccountUseCase> getAccountProvider) {
    this.getAccountProvider = getAccountProvider;
  }

  @Override
  public ContactAccountFilter get() {
    // A failing GetActiveAccountUseCase binding throws from here, before any filter exists.
    return newInstance(getAccountProvider.get());
  }

  public static ContactAccountFilter_Factory create(
      Provider<GetActiveAccountUseCase> getAccountProvider) {
    return new ContactAccountFilter_Factory(getAccountProvider);
  }

  public static ContactAccountFilter newInstance(GetActiveAccountUseCase getAccount) {
    return new ContactAccountFilter(getAccount);
  }
}
