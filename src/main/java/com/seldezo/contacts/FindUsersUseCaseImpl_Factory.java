/*
 * Dagger factory that builds a UserSearcher on each get(). The network environment is deferred
 * behind a Lazy that resolves once on first use, while the active-account use case is fetched
 * immediately.
 */
package com.seldezo.contacts;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.network.NetworkCoreEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindUsersUseCaseImpl_Factory implements Factory<UserSearcher> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  public FindUsersUseCaseImpl_Factory(Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.activeAccountProvider = activeAccountProvider;
  }

  @Override
  public UserSearcher get() {
    // Only activeAccountProvider is called here; the network provider is not touched until the
    // searcher first calls get() on its Lazy.
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), activeAccountProvider.get());
  }

  public static FindUsersUseCaseImpl_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    return new FindUsersUseCaseImpl_Factory(networkEnvironmentProvider, activeAccountProvider);
  }

  /**
   * The second parameter is a resolved GetActiveAccountUseCase, even though it is named
   * activeAccountProvider.
   */
  public static UserSearcher newInstance(Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      GetActiveAccountUseCase activeAccountProvider) {
    return new UserSearcher(networkEnvironmentProvider, activeAccountProvider);
  }
}
