/*
 * Dagger factory whose get() assembles a NetworkRouter from six providers. Logger and
 * UserCategorizationFlow are resolved on each get(). The environment, accounts and favorites are
 * handed over as Lazy wrappers resolved on first use. The ProtocolParser provider is passed
 * through untouched so the router can obtain parsers itself. create() and the constructor only
 * store the providers, so nothing is resolved until get() runs.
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

public final class LoginServerConnectorImpl_Factory implements Factory<NetworkRouter> {
  private final Provider<Logger> loggerProvider;

  private final Provider<NetworkCoreEnvironment> environmentProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<FavoritesStore> favoritesProvider;

  private final Provider<UserCategorizationFlow> userCategorizationManagerProvider;

  private final Provider<ProtocolParser> protocolParserFactoryProvider;

  /**
   * Stores the providers without calling any of them.
   */
  public LoginServerConnectorImpl_Factory(Provider<Logger> loggerProvider,
      Provider<NetworkCoreEnvironment> environmentProvider, Provider<Accounts> accountsProvider,
      Provider<FavoritesStore> favoritesProvider,
      Provider<UserCategorizationFlow> userCategorizationManagerProvider,
      Provider<ProtocolParser> protocolParserFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.environmentProvider = environmentProvider;
    this.accountsProvider = accountsProvider;
    this.favoritesProvider = favoritesProvider;
    this.userCategorizationManagerProvider = userCategorizationManagerProvider;
    this.protocolParserFactoryProvider = protocolParserFactoryProvider;
  }

  @Override
  public NetworkRouter get() {
    // Every call builds a new NetworkRouter with fresh DoubleCheck wrappers, so two routers never
    // share a cached Lazy for environment, accounts or favorites. The objects behind those
    // wrappers may still be shared if their bindings are scoped.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(environmentProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(favoritesProvider), userCategorizationManagerProvider.get(), protocolParserFactoryProvider);
  }

  public static LoginServerConnectorImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<NetworkCoreEnvironment> environmentProvider, Provider<Accounts> accountsProvider,
      Provider<FavoritesStore> favoritesProvider,
      Provider<UserCategorizationFlow> userCategorizationManagerProvider,
      Provider<ProtocolParser> protocolParserFactoryProvider) {
    return new LoginServerConnectorImpl_Factory(loggerProvider, environmentProvider, accountsProvider, favoritesProvider, userCategorizationManagerProvider, protocolParserFactoryProvider);
  }

  /**
   * Takes a resolved UserCategorizationFlow and Lazy handles, so callers can build a router
   * without going through this factory's provider fields.
   */
  public static NetworkRouter newInstance(Logger logger,
      Lazy<NetworkCoreEnvironment> environmentProvider, Lazy<Accounts> accountsProvider,
      Lazy<FavoritesStore> favoritesProvider,
      UserCategorizationFlow userCategorizationManagerProvider,
      Provider<ProtocolParser> protocolParserFactoryProvider) {
    return new NetworkRouter(logger, environmentProvider, accountsProvider, favoritesProvider, userCategorizationManagerProvider, protocolParserFactoryProvider);
  }
}
