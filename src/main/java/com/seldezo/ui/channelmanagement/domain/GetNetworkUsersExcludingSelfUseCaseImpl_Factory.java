/*
 * Supplies NetworkUsersUseCase objects to Dagger, as NetworkUsersUseCase_Factory also does, from a
 * ChannelManagementRepository provider and an Accounts provider.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNetworkUsersExcludingSelfUseCaseImpl_Factory implements Factory<NetworkUsersUseCase> {
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  /**
   * Provides the Accounts passed as the second constructor argument.
   */
  private final Provider<Accounts> accountsProvider;

  public GetNetworkUsersExcludingSelfUseCaseImpl_Factory(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider,
      Provider<Accounts> accountsProvider) {
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
    this.accountsProvider = accountsProvider;
  }

  /**
   * Resolves the repository first and then Accounts, left to right, and builds a new use case on
   * each call. If the repository provider throws, Accounts is never requested.
   */
  @Override
  public NetworkUsersUseCase get() {
    return newInstance(channelManagementRepositoryProvider.get(), accountsProvider.get());
  }

  public static GetNetworkUsersExcludingSelfUseCaseImpl_Factory create(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider,
      Provider<Accounts> accountsProvider) {
    return new GetNetworkUsersExcludingSelfUseCaseImpl_Factory(channelManagementRepositoryProvider, accountsProvider);
  }

  /**
   * Constructor call with resolved objects, in repository then accounts order.
   */
  public static NetworkUsersUseCase newInstance(ChannelManagementRepository channelManagementRepository,
      Accounts accounts) {
    return new NetworkUsersUseCase(channelManagementRepository, accounts);
  }
}
