/*
 * Produces ChannelUsersUseCaseImpl for Dagger by resolving a stored ChannelManagementRepository
 * provider in get() and passing the repository to the constructor through newInstance.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelUsersUseCaseImpl_Factory implements Factory<ChannelUsersUseCaseImpl> {
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  /**
   * Keeps the provider unresolved. A null provider is not checked here and would only fail when
   * get() calls it.
   */
  public ChannelUsersUseCaseImpl_Factory(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  @Override
  public ChannelUsersUseCaseImpl get() {
    return newInstance(channelManagementRepositoryProvider.get());
  }

  public static ChannelUsersUseCaseImpl_Factory create(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new ChannelUsersUseCaseImpl_Factory(channelManagementRepositoryProvider);
  }

  /**
   * Direct constructor call with a resolved repository.
   */
  public static ChannelUsersUseCaseImpl newInstance(
      ChannelManagementRepository channelManagementRepository) {
    return new ChannelUsersUseCaseImpl(channelManagementRepository);
  }
}
