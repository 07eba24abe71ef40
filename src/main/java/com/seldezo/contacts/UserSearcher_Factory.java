/*
 * Dagger factory for UserSearcher. It combines a lazily resolved NetworkCoreEnvironment with a
 * GetActiveAccountUseCase that is resolved as soon as get() runs.
 */
package com.seldezo.contacts;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.network.NetworkCoreEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSearcher_Factory implements Factory<UserSearcher> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  public UserSearcher_Factory(Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.activeAccountProvider = activeAccountProvider;
  }

  @Override
  public UserSearcher get() {
    // The network environment is deferred until the searcher first uses it. The active-account use
    // case is fetched now, so any error in building it is raised from this get().
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), activeAccountProvider.get());
  }

  public static UserSearcher_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    return new UserSearcher_Factory(networkEnvironmentProvider, activeAccountProvider);
  }

  public static UserSearcher newInstance(Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      GetActiveAccountUseCase activeAccount) {
    return new UserSearcher(networkEnvironmentProvider, activeAccount);
  }
}
