/*
 * Builds ChannelUsersLoader objects for Dagger from a repository provider and a
 * CoroutineDispatcher provider. get resolves both, and newInstance passes them to the constructor
 * in that order.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChannelUsersLoader_Factory implements Factory<ChannelUsersLoader> {
  private final Provider<ChannelManagementRepository> repositoryProvider;

  /**
   * Supplies the CoroutineDispatcher given to the loader as its second constructor argument.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public ChannelUsersLoader_Factory(
      Provider<ChannelManagementRepository> repositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * The repository is resolved before the dispatcher. If the repository provider throws, the
   * dispatcher provider is never asked.
   */
  @Override
  public ChannelUsersLoader get() {
    return newInstance(repositoryProvider.get(), mainDispatcherProvider.get());
  }

  public static ChannelUsersLoader_Factory create(
      Provider<ChannelManagementRepository> repositoryProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new ChannelUsersLoader_Factory(repositoryProvider, mainDispatcherProvider);
  }

  /**
   * Static path for callers that already hold a repository and a dispatcher.
   */
  public static ChannelUsersLoader newInstance(ChannelManagementRepository repository,
      CoroutineDispatcher mainDispatcher) {
    return new ChannelUsersLoader(repository, mainDispatcher);
  }
}
