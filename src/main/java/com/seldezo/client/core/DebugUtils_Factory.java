/*
 * Builds TokenIntervalDebugger instances for injection. Five of its six dependencies (network
 * environment, PttBus, Server, Config and Accounts) arrive as DoubleCheck lazies, so building the
 * debugger resolves none of them. Only the Optional that holds an ExternalConfigSetup is fetched
 * immediately. The factory keeps providers only and returns a new debugger on each get().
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

public final class DebugUtils_Factory implements Factory<TokenIntervalDebugger> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  /**
   * Provides an Optional rather than the setup itself; the Optional may be empty, and it is passed
   * on as it is.
   */
  private final Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Server> serverProvider;

  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  public DebugUtils_Factory(Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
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

  public static DebugUtils_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<PttBus> pttBusProvider, Provider<Server> serverProvider,
      Provider<Config> configProvider, Provider<Accounts> accountsProvider) {
    return new DebugUtils_Factory(networkEnvironmentProvider, optionalExternalConfigSetupProvider, pttBusProvider, serverProvider, configProvider, accountsProvider);
  }

  /**
   * Takes the Optional as a plain value, not as a Lazy. Whether a setup is present is therefore
   * fixed when the debugger is built.
   */
  public static TokenIntervalDebugger newInstance(
      Lazy<NetworkCoreEnvironment> networkEnvironment,
      Optional<ExternalConfigSetup> optionalExternalConfigSetup, Lazy<PttBus> pttBus,
      Lazy<Server> server, Lazy<Config> config, Lazy<Accounts> accounts) {
    return new TokenIntervalDebugger(networkEnvironment, optionalExternalConfigSetup, pttBus, server, config, accounts);
  }

  @Override
  public TokenIntervalDebugger get() {
    // Only optionalExternalConfigSetupProvider.get() runs during this call. The other five
    // providers are wrapped anew, so each debugger keeps its own memoized values.
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), optionalExternalConfigSetupProvider.get(), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(serverProvider), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(accountsProvider));
  }
}
