/*
 * Supplies ContactSelectTask instances for dependency injection: create wraps a ContactSelector
 * provider, and each get() call resolves that provider and hands the selector to newInstance,
 * which builds a new task.
 */
package com.seldezo.history;

import com.seldezo.contacts.ContactSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExitHistoryUseCase_Factory implements Factory<ContactSelectTask> {
  private final Provider<ContactSelector> contactSelectorProvider;

  public ExitHistoryUseCase_Factory(Provider<ContactSelector> contactSelectorProvider) {
    this.contactSelectorProvider = contactSelectorProvider;
  }

  @Override
  public ContactSelectTask get() {
    // The selector is resolved at each call, not at construction, so the factory itself holds only
    // the provider.
    return newInstance(contactSelectorProvider.get());
  }

  public static ExitHistoryUseCase_Factory create(
      Provider<ContactSelector> contactSelectorProvider) {
    return new ExitHistoryUseCase_Factory(contactSelectorProvider);
  }

  public static ContactSelectTask newInstance(ContactSelector contactSelector) {
    return new ContactSelectTask(contactSelector);
  }
}
