/*
 * Supplies MarkHistoryReadUseCase instances for dependency injection from a ContactListProvider
 * and a GetActiveAccountUseCase. create stores both providers, and get() resolves each eagerly and
 * hands them to newInstance, which builds the use case directly.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactListProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkHistoryReadUseCase_Factory implements Factory<MarkHistoryReadUseCase> {
  /**
   * Named contactListProvider like the injected dependency type, but this field is the
   * javax.inject Provider that yields a ContactListProvider.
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
    // Each call resolves both providers again and returns a new use case.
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
