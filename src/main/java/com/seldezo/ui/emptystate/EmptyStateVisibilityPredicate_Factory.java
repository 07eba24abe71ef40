/*
 * Builds EmptyStateVisibilityPredicate objects for Dagger from an Accounts dependency and a
 * FirebaseConfig dependency. Both arrive as Providers fixed at construction. Each get resolves
 * them in that order and passes the results to newInstance, which calls the predicate constructor,
 * so every get returns a new predicate.
 */
package com.seldezo.ui.emptystate;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.FirebaseConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyStateVisibilityPredicate_Factory implements Factory<EmptyStateVisibilityPredicate> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  public EmptyStateVisibilityPredicate_Factory(Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    this.accountsProvider = accountsProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
  }

  @Override
  public EmptyStateVisibilityPredicate get() {
    return newInstance(accountsProvider.get(), firebaseConfigProvider.get());
  }

  public static EmptyStateVisibilityPredicate_Factory create(Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    return new EmptyStateVisibilityPredicate_Factory(accountsProvider, firebaseConfigProvider);
  }

  /**
   * Can be called directly when both dependencies already exist.
   */
  public static EmptyStateVisibilityPredicate newInstance(Accounts accounts,
      FirebaseConfig firebaseConfig) {
    return new EmptyStateVisibilityPredicate(accounts, firebaseConfig);
  }
}
