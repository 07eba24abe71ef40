/*
 * Builds a ContactAccountFilter of the same type, and in the same way, as
 * ContactAccountFilter_Factory: get() resolves the active-account use case and passes it to a new
 * filter.
 */
package com.seldezo.ui.history;

import com.seldezo.accounts.GetActiveAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseNewHistoryScreenUseCase_Factory implements Factory<ContactAccountFilter> {
  private final Provider<GetActiveAccountUseCase> getAccountProvider;

  public UseNewHistoryScreenUseCase_Factory(Provider<GetActiveAccountUseCase> getAccountProvider) {
    this.getAccountProvider = getAccountProvider;
  }

  @Override
  public ContactAccountFilter get() {
    return newInstance(getAccountProvider.get());
  }

  public static UseNewHistoryScreenUseCase_Factory create(
      Provider<GetActiveAccountUseCase> getAccountProvider) {
    return new UseNewHistoryScreenUseCase_Factory(getAccountProvider);
  }

  /**
   * Needs a resolved use case, so callers that already hold one can skip the provider.
   */
  public static ContactAccountFilter newInstance(GetActiveAccountUseCase getAccount) {
    return new ContactAccountFilter(getAccount);
  }
}
