/*
 * Creates MarkHistoryReadUseCase from a ContactListProvider and a GetActiveAccountUseCase, both
 * obtained from their providers during get(), so every call returns a fresh use case built on
 * whatever those providers yield at that time.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactListProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkHistoryReadUseCase_Factory implements Factory<MarkHistoryReadUseCase> {
  /**
   * Holds an injection Provider whose value is itself a ContactListProvider; get() unwraps one
   * level, so the use case receives the ContactListProvider object, not the injection provider.
   */
  private final Provider<ContactListProvider> contactListProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  public MarkHistoryReadUseCase_Factory(Provider<ContactListProvider> contactListProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    this.contactListProvider = contactListProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
  }

  @Override
  public MarkHistoryReadUseCase get() {
    return newInstance(contactListProvider.get(), getActiveAccountUseCaseProvider.get());
  }

  public static MarkHistoryReadUseCase_Factory create(
      Provider<ContactListProvider> contactListProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    return new MarkHistoryReadUseCase_Factory(contactListProvider, getActiveAccountUseCaseProvider);
  }

  public static MarkHistoryReadUseCase newInstance(ContactListProvider contactListProvider,
      GetActiveAccountUseCase getActiveAccountUseCase) {
    return new MarkHistoryReadUseCase(contactListProvider, getActiveAccountUseCase);
  }
}
