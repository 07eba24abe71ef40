/*
 * Produces InviteCoworkersCoordinator objects from four providers. Each get resolves the
 * request-link use case, the I/O dispatcher and accounts at once, but passes the plugin registry
 * as a DoubleCheck.lazy wrapper, so the registry is fetched on first use and then reused by that
 * coordinator. create stores the providers without resolving any of them.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.plugins.PluginRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LinkInviterManager_Factory implements Factory<InviteCoworkersCoordinator> {
  private final Provider<RequestInviteLinkUseCase> requestInviteLinkUseCaseProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Accounts> accountsProvider;

  public LinkInviterManager_Factory(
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
    // A new coordinator and a new Lazy wrapper per call; if the registry provider fails, the
    // failure surfaces only when the coordinator first reads the Lazy, not here.
    return newInstance(requestInviteLinkUseCaseProvider.get(), DoubleCheck.lazy(pluginRegistryProvider), ioDispatcherProvider.get(), accountsProvider.get());
  }

  public static LinkInviterManager_Factory create(
      Provider<RequestInviteLinkUseCase> requestInviteLinkUseCaseProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Accounts> accountsProvider) {
    return new LinkInviterManager_Factory(requestInviteLinkUseCaseProvider, pluginRegistryProvider, ioDispatcherProvider, accountsProvider);
  }

  /**
   * Takes a Lazy registry rather than an instance; passing DoubleCheck.lazy of a provider
   * reproduces what get does.
   */
  public static InviteCoworkersCoordinator newInstance(
      RequestInviteLinkUseCase requestInviteLinkUseCase, Lazy<PluginRegistry> pluginRegistry,
      CoroutineDispatcher ioDispatcher, Accounts accounts) {
    return new InviteCoworkersCoordinator(requestInviteLinkUseCase, pluginRegistry, ioDispatcher, accounts);
  }
}
