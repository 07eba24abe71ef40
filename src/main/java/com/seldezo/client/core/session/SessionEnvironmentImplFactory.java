/*
 * Builds SessionEnvironmentImpl objects for Dagger from eight providers stored at construction.
 * Each get() call resolves the logger, PTT bus and online-status controller right away. The
 * command runner, accounts, sign-in manager, foreground-activity tracker and a second PttBus
 * provider are wrapped in Dagger Lazy handles instead, so those objects are only fetched when the
 * session environment first asks for them. The static create method builds the factory, and
 * newInstance makes the constructor call, so code that already holds the dependencies can skip the
 * providers.
 */
package com.seldezo.client.core.session;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.SignInManager;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionEnvironmentImplFactory implements Factory<SessionEnvironmentImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<OnlineStatusController> onlineStateProvider;

  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  /**
   * A second provider of the same PttBus type; it is passed on lazily, while pttBusProvider is
   * resolved eagerly on every get().
   */
  private final Provider<PttBus> pttBusProvider2;

  public SessionEnvironmentImplFactory(Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider,
      Provider<OnlineStatusController> onlineStateProvider,
      Provider<CommandRunner> commandRunnerProvider, Provider<Accounts> accountsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttBus> pttBusProvider2) {
    this.loggerProvider = loggerProvider;
    this.pttBusProvider = pttBusProvider;
    this.onlineStateProvider = onlineStateProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.pttBusProvider2 = pttBusProvider2;
  }

  @Override
  public SessionEnvironmentImpl get() {
    // The first three providers are called now and each remaining one goes into its own
    // DoubleCheck, so every get() yields a new SessionEnvironmentImpl with fresh Lazy handles that
    // each call their provider at most once. The order must match newInstance exactly, because two
    // parameters share the PttBus type and the compiler cannot catch a swap.
    return newInstance(loggerProvider.get(), pttBusProvider.get(), onlineStateProvider.get(), DoubleCheck.lazy(commandRunnerProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(foregroundActivityTrackerProvider), DoubleCheck.lazy(pttBusProvider2));
  }

  /**
   * Only stores the providers; none of them is called until get() runs.
   */
  public static SessionEnvironmentImplFactory create(Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider,
      Provider<OnlineStatusController> onlineStateProvider,
      Provider<CommandRunner> commandRunnerProvider, Provider<Accounts> accountsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttBus> pttBusProvider2) {
    return new SessionEnvironmentImplFactory(loggerProvider, pttBusProvider, onlineStateProvider, commandRunnerProvider, accountsProvider, signInManagerProvider, foregroundActivityTrackerProvider, pttBusProvider2);
  }

  /**
   * Takes already resolved values and Lazy handles and forwards them unchanged, in the same order,
   * to the SessionEnvironmentImpl constructor.
   */
  public static SessionEnvironmentImpl newInstance(Logger logger, PttBus pttBus,
      OnlineStatusController onlineState, Lazy<CommandRunner> commandRunner,
      Lazy<Accounts> accountsProvider, Lazy<SignInManager> signInManagerProvider,
      Lazy<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Lazy<PttBus> pttBusProvider) {
    return new SessionEnvironmentImpl(logger, pttBus, onlineState, commandRunner, accountsProvider, signInManagerProvider, foregroundActivityTrackerProvider, pttBusProvider);
  }
}
