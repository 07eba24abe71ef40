/*
 * Builds StatusMenuController objects for Dagger from ten stored providers. On get(), nine
 * dependencies, among them logger, analytics, PTT bus, sign-in manager, language manager, UI
 * runner, accounts, shifts and online-status use case, are resolved immediately. The UI manager
 * alone is passed as a Dagger Lazy, so it is fetched only when the controller first calls get() on
 * it. create stores providers without resolving anything, and newInstance forwards resolved values
 * to the StatusMenuController constructor.
 */
package com.seldezo.client.core.status;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStatusSelector_Factory implements Factory<StatusMenuController> {
  private final Provider<Logger> loggerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * The only dependency handed over lazily; see get().
   */
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Provides the Runner passed to the controller as uiRunner; it is resolved eagerly like the
   * others.
   */
  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  public AccountStatusSelector_Factory(Provider<Logger> loggerProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<PttBus> pttBusProvider,
      Provider<SignInManager> signInManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Accounts> accountsProvider, Provider<Shifts> shiftsProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.pttBusProvider = pttBusProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.accountsProvider = accountsProvider;
    this.shiftsProvider = shiftsProvider;
    this.onlineStatusProvider = onlineStatusProvider;
  }

  @Override
  public StatusMenuController get() {
    // Arguments are positional and must follow newInstance's parameter order. DoubleCheck.lazy
    // gives each new controller its own handle that calls uiManagerProvider at most once, on first
    // use. Each remaining provider is called during this get(), so a failure in any of them stops
    // the controller from being built.
    return newInstance(loggerProvider.get(), analyticsProvider.get(), pttBusProvider.get(), signInManagerProvider.get(), DoubleCheck.lazy(uiManagerProvider), languageManagerProvider.get(), uiRunnerProvider.get(), accountsProvider.get(), shiftsProvider.get(), onlineStatusProvider.get());
  }

  /**
   * Wraps the ten providers in a new factory; no provider is called here.
   */
  public static AccountStatusSelector_Factory create(Provider<Logger> loggerProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<PttBus> pttBusProvider,
      Provider<SignInManager> signInManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Accounts> accountsProvider, Provider<Shifts> shiftsProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    return new AccountStatusSelector_Factory(loggerProvider, analyticsProvider, pttBusProvider, signInManagerProvider, uiManagerProvider, languageManagerProvider, uiRunnerProvider, accountsProvider, shiftsProvider, onlineStatusProvider);
  }

  /**
   * Constructor pass-through taking resolved dependencies plus the Lazy UI manager, in the order
   * StatusMenuController expects.
   */
  public static StatusMenuController newInstance(Logger logger, AnalyticsController analytics,
      PttBus pttBus, SignInManager signInManager, Lazy<UiManager> uiManager,
      LanguageManager languageManager, Runner uiRunner, Accounts accounts, Shifts shifts,
      OnlineStatusUseCase onlineStatus) {
    return new StatusMenuController(logger, analytics, pttBus, signInManager, uiManager, languageManager, uiRunner, accounts, shifts, onlineStatus);
  }
}
