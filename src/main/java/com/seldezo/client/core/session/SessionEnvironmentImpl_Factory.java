/*
 * Supplies SessionEnvironmentImpl instances to Dagger, holding one provider per constructor
 * argument. On get(), the logger, PTT bus and online-status controller are obtained immediately.
 * The command runner, accounts, sign-in manager, foreground-activity tracker and second PttBus
 * provider are handed over as Lazy wrappers, which defer each lookup until the environment first
 * uses that dependency. create wraps providers into a factory and newInstance performs only the
 * constructor call, so the two paths stay consistent.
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

public final class SessionEnvironmentImpl_Factory implements Factory<SessionEnvironmentImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<OnlineStatusController> onlineStateProvider;

  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  /**
   * Also provides PttBus; unlike pttBusProvider it reaches the constructor as a Lazy, so its
   * instance is fetched on first use rather than at construction.
   */
  private final Provider<PttBus> pttBusProvider2;

  public SessionEnvironmentImpl_Factory(Provider<Logger> loggerProvider,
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
    // Each call returns a new SessionEnvironmentImpl and builds new DoubleCheck wrappers, so
    // lazily obtained objects are cached per environment, not across calls. Arguments are
    // positional: because pttBusProvider and pttBusProvider2 share a type, swapping them would
    // still compile.
    return newInstance(loggerProvider.get(), pttBusProvider.get(), onlineStateProvider.get(), DoubleCheck.lazy(commandRunnerProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(foregroundActivityTrackerProvider), DoubleCheck.lazy(pttBusProvider2));
  }

  /**
   * Builds a factory around the providers without calling any of them.
   */
  public static SessionEnvironmentImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider,
      Provider<OnlineStatusController> onlineStateProvider,
      Provider<CommandRunner> commandRunnerProvider, Provider<Accounts> accountsProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttBus> pttBusProvider2) {
    return new SessionEnvironmentImpl_Factory(loggerProvider, pttBusProvider, onlineStateProvider, commandRunnerProvider, accountsProvider, signInManagerProvider, foregroundActivityTrackerProvider, pttBusProvider2);
  }

  /**
   * Passes its eight arguments straight to the SessionEnvironmentImpl constructor in the same
   * order; no provider lookup happens here.
   */
  public static SessionEnvironmentImpl newInstance(Logger logger, PttBus pttBus,
      OnlineStatusController onlineState, Lazy<CommandRunner> commandRunner,
      Lazy<Accounts> accountsProvider, Lazy<SignInManager> signInManagerProvider,
      Lazy<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Lazy<PttBus> pttBusProvider) {
    return new SessionEnvironmentImpl(logger, pttBus, onlineState, commandRunner, accountsProvider, signInManagerProvider, foregroundActivityTrackerProvider, pttBusProvider);
  }
}
