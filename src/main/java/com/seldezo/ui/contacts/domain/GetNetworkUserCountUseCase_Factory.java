/*
 * Builds UserCountFlowProvider objects for Dagger from a NetworkUserCountSource provider; get()
 * resolves the source on each call and newInstance() wraps a source the caller supplies.
 */
package com.seldezo.ui.contacts.domain;

import com.seldezo.ui.contacts.data.NetworkUserCountSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNetworkUserCountUseCase_Factory implements Factory<UserCountFlowProvider> {
  private final Provider<NetworkUserCountSource> userCountRepositoryProvider;

  public GetNetworkUserCountUseCase_Factory(
      Provider<NetworkUserCountSource> userCountRepositoryProvider) {
    this.userCountRepositoryProvider = userCountRepositoryProvider;
  }

  @Override
  public UserCountFlowProvider get() {
    // The source is fetched anew from the provider on every get(); whether that yields the same
    // object each time depends on how the provider is bound.
    return newInstance(userCountRepositoryProvider.get());
  }

  public static GetNetworkUserCountUseCase_Factory create(
      Provider<NetworkUserCountSource> userCountRepositoryProvider) {
    return new GetNetworkUserCountUseCase_Factory(userCountRepositoryProvider);
  }

  /**
   * Skips the provider entirely and wraps the given source.
   */
  public static UserCountFlowProvider newInstance(NetworkUserCountSource userCountRepository) {
    return new UserCountFlowProvider(userCountRepository);
  }
}
