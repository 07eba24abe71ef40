/*
 * Creates InviteCoworkersCoordinator objects. On each get the use case, I/O dispatcher and
 * accounts providers are resolved immediately, while the plugin registry provider is wrapped with
 * DoubleCheck.lazy, so the registry is obtained only when the coordinator first asks for it and
 * that same value is returned on later requests through the Lazy. create just stores the four
 * providers.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.plugins.PluginRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InviteCoworkersCoordinator_Factory implements Factory<InviteCoworkersCoordinator> {
  private final Provider<RequestInviteLinkUseCase> requestInviteLinkUseCaseProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Accounts> accountsProvider;

  public InviteCoworkersCoordinator_Factory(
      Provider<RequestInviteLinkUseCase> requestInviteLinkUseCaseProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Accounts> accountsProvider) {
    this.requestInviteLinkUseCaseProvider = requestInviteLinkUseCaseProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public InviteCoworkersCoordinator get() {
    // A fresh Lazy wrapper is made per coordinator, so registry caching is per coordinator
    // instance; the other providers are resolved in constructor-parameter order.
    return newInstance(requestInviteLinkUseCaseProvider.get(), DoubleCheck.lazy(pluginRegistryProvider), ioDispatcherProvider.get(), accountsProvider.get());
  }

  public static InviteCoworkersCoordinator_Factory create(
      Provider<RequestInviteLinkUseCase> requestInviteLinkUseCaseProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Accounts> accountsProvider) {
    return new InviteCoworkersCoordinator_Factory(requestInviteLinkUseCaseProvider, pluginRegistryProvider, ioDispatcherProvider, accountsProvider);
  }

  /**
   * The second parameter keeps the name pluginRegistryProvider but is a Lazy, not a Provider:
   * callers must pass a Lazy, for example one from DoubleCheck.lazy.
   */
  public static InviteCoworkersCoordinator newInstance(
      RequestInviteLinkUseCase requestInviteLinkUseCase, Lazy<PluginRegistry> pluginRegistryProvider,
      CoroutineDispatcher ioDispatcher, Accounts accounts) {
    return new InviteCoworkersCoordinator(requestInviteLinkUseCase, pluginRegistryProvider, ioDispatcher, accounts);
  }
}
