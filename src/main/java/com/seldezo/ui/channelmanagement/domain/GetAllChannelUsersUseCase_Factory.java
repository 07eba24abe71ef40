/*
 * Gives Dagger ChannelUsersLoader objects, the type ChannelUsersLoader_Factory also builds. They
 * come from a repository provider and a CoroutineDispatcher provider, which get() resolves in that
 * order.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAllChannelUsersUseCase_Factory implements Factory<ChannelUsersLoader> {
  private final Provider<ChannelManagementRepository> repositoryProvider;

  /**
   * Its dispatcher becomes the loader's second constructor argument, after the repository.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public GetAllChannelUsersUseCase_Factory(
      Provider<ChannelManagementRepository> repositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * Both providers are asked on each call. A throw from the repository provider stops the call
   * before the dispatcher provider is reached.
   */
  @Override
  public ChannelUsersLoader get() {
    return newInstance(repositoryProvider.get(), mainDispatcherProvider.get());
  }

  public static GetAllChannelUsersUseCase_Factory create(
      Provider<ChannelManagementRepository> repositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new GetAllChannelUsersUseCase_Factory(repositoryProvider, mainDispatcherProvider);
  }

  /**
   * Static path for callers that already hold both objects.
   */
  public static ChannelUsersLoader newInstance(ChannelManagementRepository repository,
      CoroutineDispatcher mainDispatcher) {
    return new ChannelUsersLoader(repository, mainDispatcher);
  }
}
