/*
 * Hands Dagger ChannelUsersUseCaseImpl objects, the type ChannelUsersUseCaseImpl_Factory also
 * builds, by resolving a ChannelManagementRepository provider and calling the constructor.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateChannelUseCaseImpl_Factory implements Factory<ChannelUsersUseCaseImpl> {
  /**
   * Repository source, consulted once per get().
   */
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  public CreateChannelUseCaseImpl_Factory(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  /**
   * Resolves the repository on each call and returns a new ChannelUsersUseCaseImpl around it.
   */
  @Override
  public ChannelUsersUseCaseImpl get() {
    return newInstance(channelManagementRepositoryProvider.get());
  }

  /**
   * Stores the provider only; nothing is resolved until get() runs.
   */
  public static CreateChannelUseCaseImpl_Factory create(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new CreateChannelUseCaseImpl_Factory(channelManagementRepositoryProvider);
  }

  public static ChannelUsersUseCaseImpl newInstance(
      ChannelManagementRepository channelManagementRepository) {
    return new ChannelUsersUseCaseImpl(channelManagementRepository);
  }
}
