/*
 * Builds UserCountFlowProvider objects for Dagger: the constructor stores a NetworkUserCountSource
 * provider, get() resolves it on each call, and newInstance() wraps an already resolved source.
 */
package com.seldezo.ui.contacts.domain;

import com.seldezo.ui.contacts.data.NetworkUserCountSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCountFlowProvider_Factory implements Factory<UserCountFlowProvider> {
  private final Provider<NetworkUserCountSource> userCountRepositoryProvider;

  public UserCountFlowProvider_Factory(
      Provider<NetworkUserCountSource> userCountRepositoryProvider) {
    this.userCountRepositoryProvider = userCountRepositoryProvider;
  }

  @Override
  public UserCountFlowProvider get() {
    // Resolves the source each time, so repeated get() calls build new UserCountFlowProvider
    // objects around whatever the provider returns.
    return newInstance(userCountRepositoryProvider.get());
  }

  public static UserCountFlowProvider_Factory create(
      Provider<NetworkUserCountSource> userCountRepositoryProvider) {
    return new UserCountFlowProvider_Factory(userCountRepositoryProvider);
  }

  public static UserCountFlowProvider newInstance(NetworkUserCountSource userCountRepository) {
    return new UserCountFlowProvider(userCountRepository);
  }
}
