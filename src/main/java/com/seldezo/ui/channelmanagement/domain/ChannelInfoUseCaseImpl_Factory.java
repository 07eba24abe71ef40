/*
 * Creates ChannelInfoUseCaseImpl instances for Dagger from one ChannelManagementRepository
 * provider, resolving it in get() and handing it to the constructor via newInstance.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelInfoUseCaseImpl_Factory implements Factory<ChannelInfoUseCaseImpl> {
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  public ChannelInfoUseCaseImpl_Factory(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  /**
   * A new use case results from each call; whether the repository is shared between them depends
   * on what the provider returns.
   */
  @Override
  public ChannelInfoUseCaseImpl get() {
    return newInstance(channelManagementRepositoryProvider.get());
  }

  /**
   * Wraps the provider as is; no dependency is resolved here.
   */
  public static ChannelInfoUseCaseImpl_Factory create(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new ChannelInfoUseCaseImpl_Factory(channelManagementRepositoryProvider);
  }

  public static ChannelInfoUseCaseImpl newInstance(
      ChannelManagementRepository channelManagementRepository) {
    return new ChannelInfoUseCaseImpl(channelManagementRepository);
  }
}
