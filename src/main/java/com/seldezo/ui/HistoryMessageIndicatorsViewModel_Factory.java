/*
 * Dagger factory for HistoryMessageIndicatorsViewModel. get() takes a ContactManager from the
 * provider and passes it to newInstance(), the one place the constructor is called, and create()
 * wraps a provider in a new factory.
 */
package com.seldezo.ui;

import com.seldezo.contacts.ContactManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryMessageIndicatorsViewModel_Factory implements Factory<HistoryMessageIndicatorsViewModel> {
  private final Provider<ContactManager> contactManagerProvider;

  public HistoryMessageIndicatorsViewModel_Factory(
      Provider<ContactManager> contactManagerProvider) {
    this.contactManagerProvider = contactManagerProvider;
  }

  @Override
  public HistoryMessageIndicatorsViewModel get() {
    return newInstance(contactManagerProvider.get());
  }

  public static HistoryMessageIndicatorsViewModel_Factory create(
      Provider<ContactManager> contactManagerProvider) {
    return new HistoryMessageIndicatorsViewModel_Factory(contactManagerProvider);
  }

  public static HistoryMessageIndicatorsViewModel newInstance(ContactManager contactManager) {
    return new HistoryMessageIndicatorsViewModel(contactManager);
  }
}
