/*
 * Builds a new ContactSelectTask on each get() call from whatever ContactSelector its provider
 * yields at that moment.
 */
package com.seldezo.history;

import com.seldezo.contacts.ContactSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSelectTask_Factory implements Factory<ContactSelectTask> {
  private final Provider<ContactSelector> contactSelectorProvider;

  public ContactSelectTask_Factory(Provider<ContactSelector> contactSelectorProvider) {
    this.contactSelectorProvider = contactSelectorProvider;
  }

  @Override
  public ContactSelectTask get() {
    return newInstance(contactSelectorProvider.get());
  }

  public static ContactSelectTask_Factory create(
      Provider<ContactSelector> contactSelectorProvider) {
    return new ContactSelectTask_Factory(contactSelectorProvider);
  }

  /**
   * newInstance takes the ContactSelector directly, so code outside the graph can construct the
   * task without going through a provider.
   */
  public static ContactSelectTask newInstance(ContactSelector contactSelector) {
    return new ContactSelectTask(contactSelector);
  }
}
