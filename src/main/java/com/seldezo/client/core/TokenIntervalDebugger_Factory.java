/*
 * Builds TokenIntervalDebugger instances for dependency injection. Each get() wraps five of the
 * six providers in DoubleCheck.lazy, so the network environment, bus, server, config and accounts
 * are resolved only when the debugger first reads them. The optional external config setup is
 * resolved at once. create() builds the factory from providers, and newInstance() takes values
 * that are already built and calls the constructor directly.
 */
package com.seldezo.client.core;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.Server;
import com.seldezo.pttbus.PttBus;
import com.seldezo.zac.ExternalConfigSetup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

public final class TokenIntervalDebugger_Factory implements Factory<TokenIntervalDebugger> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Server> serverProvider;

  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  public TokenIntervalDebugger_Factory(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<PttBus> pttBusProvider, Provider<Server> serverProvider,
      Provider<Config> configProvider, Provider<Accounts> accountsProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.optionalExternalConfigSetupProvider = optionalExternalConfigSetupProvider;
    this.pttBusProvider = pttBusProvider;
    this.serverProvider = serverProvider;
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public TokenIntervalDebugger get() {
    // Each call makes fresh Lazy wrappers, so every debugger caches its own resolved values rather
    // than sharing them with other instances. The optional setup provider runs on every call, even
    // if the debugger never uses it.
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), optionalExternalConfigSetupProvider.get(), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(serverProvider), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(accountsProvider));
  }

  public static TokenIntervalDebugger_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<PttBus> pttBusProvider, Provider<Server> serverProvider,
      Provider<Config> configProvider, Provider<Accounts> accountsProvider) {
    return new TokenIntervalDebugger_Factory(networkEnvironmentProvider, optionalExternalConfigSetupProvider, pttBusProvider, serverProvider, configProvider, accountsProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold Lazy handles or a resolved Optional
   * can build a debugger without a factory.
   */
  public static TokenIntervalDebugger newInstance(
      Lazy<NetworkCoreEnvironment> networkEnvironment,
      Optional<ExternalConfigSetup> optionalExternalConfigSetup, Lazy<PttBus> pttBus,
      Lazy<Server> server, Lazy<Config> config, Lazy<Accounts> accounts) {
    return new TokenIntervalDebugger(networkEnvironment, optionalExternalConfigSetup, pttBus, server, config, accounts);
  }
}
