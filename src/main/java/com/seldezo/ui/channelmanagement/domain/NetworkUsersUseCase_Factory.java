/*
 * Builds NetworkUsersUseCase objects for Dagger. create stores a repository provider and an
 * Accounts provider, get resolves them, and newInstance passes them to the constructor.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkUsersUseCase_Factory implements Factory<NetworkUsersUseCase> {
  /**
   * Unresolved until get(); the factory holds no repository itself.
   */
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  private final Provider<Accounts> accountsProvider;

  public NetworkUsersUseCase_Factory(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider,
      Provider<Accounts> accountsProvider) {
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
    this.accountsProvider = accountsProvider;
  }

  /**
   * Argument order fixes resolution order: repository first, then Accounts. An exception from
   * either provider escapes, and nothing is built.
   */
  @Override
  public NetworkUsersUseCase get() {
    return newInstance(channelManagementRepositoryProvider.get(), accountsProvider.get());
  }

  public static NetworkUsersUseCase_Factory create(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider,
      Provider<Accounts> accountsProvider) {
    return new NetworkUsersUseCase_Factory(channelManagementRepositoryProvider, accountsProvider);
  }

  /**
   * Usable with already resolved objects, bypassing both providers.
   */
  public static NetworkUsersUseCase newInstance(
      ChannelManagementRepository channelManagementRepository, Accounts accounts) {
    return new NetworkUsersUseCase(channelManagementRepository, accounts);
  }
}
