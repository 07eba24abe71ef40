/*
 * Builds HistoryRetentionController objects for Dagger from six providers held in final fields.
 * get() resolves the logger, accounts and power manager at once, passes the history and recents
 * providers through unresolved, and wraps the PttBus provider with DoubleCheck.lazy so the bus is
 * obtained only when the controller first asks for it. The static create method builds the factory
 * from providers, and newInstance builds the controller from dependencies already in the form
 * get() prepares.
 */
package com.seldezo.platform.history;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.history.History;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryRetentionController_Factory implements Factory<HistoryRetentionController> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<History> historyProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  public HistoryRetentionController_Factory(Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<History> historyProvider,
      Provider<Recents> recentsProvider, Provider<PowerManager> powerManagerProvider,
      Provider<PttBus> pttBusProvider) {
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.historyProvider = historyProvider;
    this.recentsProvider = recentsProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public HistoryRetentionController get() {
    // Each call makes a new controller and a new Lazy wrapper, so the PttBus is fetched at most
    // once per controller, not once overall. History and recents stay Providers, so the controller
    // may receive a fresh value on every request, depending on how those providers are scoped. A
    // failure in the logger, accounts or power manager provider surfaces here; a failure in the
    // others surfaces later, on first use.
    return newInstance(loggerProvider.get(), accountsProvider.get(), historyProvider, recentsProvider, powerManagerProvider.get(), DoubleCheck.lazy(pttBusProvider));
  }

  public static HistoryRetentionController_Factory create(Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<History> historyProvider,
      Provider<Recents> recentsProvider, Provider<PowerManager> powerManagerProvider,
      Provider<PttBus> pttBusProvider) {
    return new HistoryRetentionController_Factory(loggerProvider, accountsProvider, historyProvider, recentsProvider, powerManagerProvider, pttBusProvider);
  }

  public static HistoryRetentionController newInstance(Logger logger, Accounts accounts,
      Provider<History> history, Provider<Recents> recents, PowerManager powerManager,
      Lazy<PttBus> pttBus) {
    return new HistoryRetentionController(logger, accounts, history, recents, powerManager, pttBus);
  }
}
