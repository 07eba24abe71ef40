/*
 * Produces NetworkRouter instances for Dagger from six injected providers. On get(), the logger
 * and the user categorization flow are fetched at once. The environment, accounts and favorites go
 * in behind DoubleCheck Lazy handles that resolve on first access, and the ProtocolParser provider
 * is handed over as is, so the router can request parsers later.
 */
package com.seldezo.network;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.ui.introflow.UserCategorizationFlow;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkRouter_Factory implements Factory<NetworkRouter> {
  private final Provider<Logger> loggerProvider;

  private final Provider<NetworkCoreEnvironment> environmentProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<FavoritesStore> favoritesProvider;

  private final Provider<UserCategorizationFlow> userCategorizationProvider;

  private final Provider<ProtocolParser> protocolParserProvider;

  /**
   * Keeps the providers only; no dependency is requested here.
   */
  public NetworkRouter_Factory(Provider<Logger> loggerProvider,
      Provider<NetworkCoreEnvironment> environmentProvider, Provider<Accounts> accountsProvider,
      Provider<FavoritesStore> favoritesProvider,
      Provider<UserCategorizationFlow> userCategorizationProvider,
      Provider<ProtocolParser> protocolParserProvider) {
    this.loggerProvider = loggerProvider;
    this.environmentProvider = environmentProvider;
    this.accountsProvider = accountsProvider;
    this.favoritesProvider = favoritesProvider;
    this.userCategorizationProvider = userCategorizationProvider;
    this.protocolParserProvider = protocolParserProvider;
  }

  @Override
  public NetworkRouter get() {
    // Builds a fresh NetworkRouter and fresh Lazy wrappers on each call. A failure in
    // loggerProvider.get() or userCategorizationProvider.get() surfaces here, before the router
    // exists; failures behind the Lazy handles appear only when the router first uses them.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(environmentProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(favoritesProvider), userCategorizationProvider.get(), protocolParserProvider);
  }

  public static NetworkRouter_Factory create(Provider<Logger> loggerProvider,
      Provider<NetworkCoreEnvironment> environmentProvider, Provider<Accounts> accountsProvider,
      Provider<FavoritesStore> favoritesProvider,
      Provider<UserCategorizationFlow> userCategorizationProvider,
      Provider<ProtocolParser> protocolParserProvider) {
    return new NetworkRouter_Factory(loggerProvider, environmentProvider, accountsProvider, favoritesProvider, userCategorizationProvider, protocolParserProvider);
  }

  /**
   * Static entry that skips the provider fields, for callers that already hold resolved or Lazy
   * dependencies.
   */
  public static NetworkRouter newInstance(Logger logger,
      Lazy<NetworkCoreEnvironment> environmentProvider, Lazy<Accounts> accountsProvider,
      Lazy<FavoritesStore> favoritesProvider,
      UserCategorizationFlow userCategorizationProvider,
      Provider<ProtocolParser> protocolParserProvider) {
    return new NetworkRouter(logger, environmentProvider, accountsProvider, favoritesProvider, userCategorizationProvider, protocolParserProvider);
  }
}
