/*
 * Supplies EmptyStateVisibilityPredicate objects to Dagger from Accounts and FirebaseConfig,
 * through the same constructor call as EmptyStateVisibilityPredicate_Factory. The constructor or
 * create stores the two Providers. get resolves both on each call before delegating to
 * newInstance, so no predicate is cached here.
 */
package com.seldezo.ui.emptystate;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.FirebaseConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowInviteFriendsCellUseCase_Factory implements Factory<EmptyStateVisibilityPredicate> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  public ShowInviteFriendsCellUseCase_Factory(Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    this.accountsProvider = accountsProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
  }

  @Override
  public EmptyStateVisibilityPredicate get() {
    // Accounts is resolved before FirebaseConfig, and if either Provider throws, no predicate is
    // built.
    return newInstance(accountsProvider.get(), firebaseConfigProvider.get());
  }

  public static ShowInviteFriendsCellUseCase_Factory create(Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    return new ShowInviteFriendsCellUseCase_Factory(accountsProvider, firebaseConfigProvider);
  }

  public static EmptyStateVisibilityPredicate newInstance(Accounts accounts,
      FirebaseConfig firebaseConfig) {
    return new EmptyStateVisibilityPredicate(accounts, firebaseConfig);
  }
}
