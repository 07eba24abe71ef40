/*
 * Supplies ChannelInfoUseCaseImpl instances to Dagger from one ChannelManagementRepository
 * provider, using the same type and constructor call as ChannelInfoUseCaseImpl_Factory.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckChannelNameAvailabilityUseCaseImpl_Factory implements Factory<ChannelInfoUseCaseImpl> {
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  public CheckChannelNameAvailabilityUseCaseImpl_Factory(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  /**
   * The declared result type is ChannelInfoUseCaseImpl, so code bound through this factory
   * receives that class. Each call resolves the repository and builds a new one.
   */
  @Override
  public ChannelInfoUseCaseImpl get() {
    return newInstance(channelManagementRepositoryProvider.get());
  }

  public static CheckChannelNameAvailabilityUseCaseImpl_Factory create(
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new CheckChannelNameAvailabilityUseCaseImpl_Factory(channelManagementRepositoryProvider);
  }

  /**
   * Same constructor call as get(), without a provider.
   */
  public static ChannelInfoUseCaseImpl newInstance(
      ChannelManagementRepository channelManagementRepository) {
    return new ChannelInfoUseCaseImpl(channelManagementRepository);
  }
}
