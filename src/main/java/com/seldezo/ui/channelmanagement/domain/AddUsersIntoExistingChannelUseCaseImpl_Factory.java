/*
 * Builds AddUsersToChannelUseCaseImpl objects for Dagger from a single ChannelManagementRepository
 * provider. create wraps the provider, get resolves it, and newInstance runs the constructor.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUsersIntoExistingChannelUseCaseImpl_Factory implements Factory<AddUsersToChannelUseCaseImpl> {
  /**
   * Held unresolved; it is only asked for a repository when get() runs.
   */
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  public AddUsersIntoExistingChannelUseCaseImpl_Factory(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  /**
   * Resolves the repository anew on each call and builds a fresh use case around it; nothing is
   * cached here.
   */
  @Override
  public AddUsersToChannelUseCaseImpl get() {
    return newInstance(channelManagementRepositoryProvider.get());
  }

  public static AddUsersIntoExistingChannelUseCaseImpl_Factory create(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new AddUsersIntoExistingChannelUseCaseImpl_Factory(channelManagementRepositoryProvider);
  }

  public static AddUsersToChannelUseCaseImpl newInstance(
      ChannelManagementRepository channelManagementRepository) {
    return new AddUsersToChannelUseCaseImpl(channelManagementRepository);
  }
}
