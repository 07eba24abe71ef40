/*
 * Supplies AddUsersToChannelUseCaseImpl to Dagger: the stored repository provider is resolved in
 * get() and the result goes straight into the constructor through newInstance.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUsersToChannelUseCaseImpl_Factory implements Factory<AddUsersToChannelUseCaseImpl> {
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  /**
   * Stores the provider without calling it, so creating the factory does not create a repository.
   */
  public AddUsersToChannelUseCaseImpl_Factory(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  @Override
  public AddUsersToChannelUseCaseImpl get() {
    return newInstance(channelManagementRepositoryProvider.get());
  }

  public static AddUsersToChannelUseCaseImpl_Factory create(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new AddUsersToChannelUseCaseImpl_Factory(channelManagementRepositoryProvider);
  }

  /**
   * Takes an already resolved repository, so callers holding one can build the use case without
   * any provider.
   */
  public static AddUsersToChannelUseCaseImpl newInstance(
      ChannelManagementRepository channelManagementRepository) {
    return new AddUsersToChannelUseCaseImpl(channelManagementRepository);
  }
}
