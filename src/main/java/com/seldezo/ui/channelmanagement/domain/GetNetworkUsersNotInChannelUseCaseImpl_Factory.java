/*
 * Builds UsersNotInChannelUseCase for Dagger, the type UsersNotInChannelUseCase_Factory also
 * builds, from a Logger provider and a ChannelManagementRepository provider.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.core.Logger;
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNetworkUsersNotInChannelUseCaseImpl_Factory implements Factory<UsersNotInChannelUseCase> {
  /**
   * Listed first to match the constructor, which takes the logger before the repository.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<ChannelManagementRepository> channelManagementRepositoryProvider;

  public GetNetworkUsersNotInChannelUseCaseImpl_Factory(Provider<Logger> loggerProvider,
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.channelManagementRepositoryProvider = channelManagementRepositoryProvider;
  }

  /**
   * The logger is resolved before the repository. A failure in the logger provider means the
   * repository provider is never called and no use case is returned.
   */
  @Override
  public UsersNotInChannelUseCase get() {
    return newInstance(loggerProvider.get(), channelManagementRepositoryProvider.get());
  }

  /**
   * Only wraps the two providers.
   */
  public static GetNetworkUsersNotInChannelUseCaseImpl_Factory create(
      Provider<Logger> loggerProvider,
      Provider<ChannelManagementRepository> channelManagementRepositoryProvider) {
    return new GetNetworkUsersNotInChannelUseCaseImpl_Factory(loggerProvider, channelManagementRepositoryProvider);
  }

  public static UsersNotInChannelUseCase newInstance(Logger logger,
      ChannelManagementRepository channelManagementRepository) {
    return new UsersNotInChannelUseCase(logger, channelManagementRepository);
  }
}
