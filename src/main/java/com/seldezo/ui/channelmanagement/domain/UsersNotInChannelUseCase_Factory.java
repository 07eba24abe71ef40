/*
 * Produces UsersNotInChannelUseCase for Dagger by resolving a Logger provider and a
 * ChannelManagementRepository provider and passing both to the constructor, logger first.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.core.Logger;
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsersNotInChannelUseCase_Factory implements Factory<UsersNotInChannelUseCase> {
  private final Provider<Logger> loggerProvider;

  /**
   * Source of the repository given as the second constructor argument.
   */
  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  public UsersNotInChannelUseCase_Factory(Provider<Logger> loggerProvider,
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  /**
   * Left-to-right argument evaluation asks the logger provider before the repository provider; a
   * throw from the first skips the second.
   */
  @Override
  public UsersNotInChannelUseCase get() {
    return newInstance(loggerProvider.get(), channelManagementRepositoryProvider.get());
  }

  /**
   * Stores the providers only; creating the factory resolves nothing.
   */
  public static UsersNotInChannelUseCase_Factory create(Provider<Logger> loggerProvider,
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new UsersNotInChannelUseCase_Factory(loggerProvider, channelManagementRepositoryProvider);
  }

  public static UsersNotInChannelUseCase newInstance(Logger logger,
      ChannelManagementRepository channelManagementRepository) {
    return new UsersNotInChannelUseCase(logger, channelManagementRepository);
  }
}
