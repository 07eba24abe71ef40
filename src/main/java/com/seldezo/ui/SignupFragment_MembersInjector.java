/*
 * Fills a SignupFragment's fields from twelve providers that the constructor or static create
 * stores. injectMembers then writes them through this class's own static setters. All but the
 * LoginServerConnector are resolved with get() at injection time; that one is wrapped by
 * DoubleCheck.lazy, so it is built on first use and then cached. Each dependency type appears only
 * once, and every setter assigns a field on SignupFragment itself.
 */
package com.seldezo.ui;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.di.ForegroundScope;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Keeps only final provider references, so the same injector can serve many fragment instances,
 * each getting its own get() results and its own Lazy.
 */
public final class SignupFragment_MembersInjector implements MembersInjector<SignupFragment> {
  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<LoginServerConnector> loginServerConnectorProvider;

  private final Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  /**
   * Stores the providers without resolving or null-checking them, so problems with a binding
   * appear only when injectMembers calls get().
   */
  public SignupFragment_MembersInjector(Provider<UiManager> uiManagerProvider,
      Provider<Logger> loggerProvider, Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Crypto> cryptoProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<PttBus> pttBusProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Runner> uiRunnerProvider) {
    this.uiManagerProvider = uiManagerProvider;
    this.loggerProvider = loggerProvider;
    this.customizationsProvider = customizationsProvider;
    this.analyticsProvider = analyticsProvider;
    this.cryptoProvider = cryptoProvider;
    this.loginServerConnectorProvider = loginServerConnectorProvider;
    this.workDomainAnalyticsHelperProvider = workDomainAnalyticsHelperProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.timeProvider = timeProvider;
    this.pttBusProvider = pttBusProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
  }

  public static MembersInjector<SignupFragment> create(Provider<UiManager> uiManagerProvider,
      Provider<Logger> loggerProvider, Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Crypto> cryptoProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<PttBus> pttBusProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Runner> uiRunnerProvider) {
    // Forwards arguments in constructor order. All twelve Provider types differ, so a misordered
    // call fails to compile instead of wiring the wrong field.
    return new SignupFragment_MembersInjector(uiManagerProvider, loggerProvider, customizationsProvider, analyticsProvider, cryptoProvider, loginServerConnectorProvider, workDomainAnalyticsHelperProvider, languageManagerProvider, timeProvider, pttBusProvider, signInManagerProvider, uiRunnerProvider);
  }

  /**
   * Setters run in a fixed sequence, and a failure in any get() stops it, leaving later fields
   * such as uiRunner unset.
   */
  @Override
  public void injectMembers(SignupFragment instance) {
    injectUiManager(instance, uiManagerProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectCustomizations(instance, customizationsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectCrypto(instance, cryptoProvider.get());
    // This is the only deferred dependency. The Lazy is created per fragment, so each fragment
    // builds and caches its own connector reference on first get().
    injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(loginServerConnectorProvider));
    injectWorkDomainAnalyticsHelper(instance, workDomainAnalyticsHelperProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectTime(instance, timeProvider.get());
    injectPttBus(instance, pttBusProvider.get());
    injectSignInManager(instance, signInManagerProvider.get());
    injectUiRunner(instance, uiRunnerProvider.get());
  }

  /**
   * A plain public static assignment with no checks, usable to set one field without a full
   * injection.
   */
  public static void injectAnalytics(SignupFragment instance, AnalyticsController analytics) {
    instance.analytics = analytics;
  }

  public static void injectCrypto(SignupFragment instance, Crypto crypto) {
    instance.crypto = crypto;
  }

  public static void injectCustomizations(SignupFragment instance, Customizations customizations) {
    instance.customizations = customizations;
  }

  public static void injectLanguageManager(SignupFragment instance,
      LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectLogger(SignupFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectLoginServerConnectorProvider(SignupFragment instance,
      Lazy<LoginServerConnector> loginServerConnectorProvider) {
    // Stores the Lazy as given, so caching behaviour depends on the caller; injectMembers always
    // passes a DoubleCheck one.
    instance.loginServerConnectorProvider = loginServerConnectorProvider;
  }

  public static void injectPttBus(SignupFragment instance, PttBus pttBus) {
    instance.pttBus = pttBus;
  }

  public static void injectSignInManager(SignupFragment instance, SignInManager signInManager) {
    instance.signInManager = signInManager;
  }

  public static void injectTime(SignupFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectUiManager(SignupFragment instance, UiManager uiManager) {
    instance.uiManager = uiManager;
  }

  @ForegroundScope
  public static void injectUiRunner(SignupFragment instance, Runner uiRunner) {
    instance.uiRunner = uiRunner;
  }

  public static void injectWorkDomainAnalyticsHelper(SignupFragment instance,
      WorkDomainAnalytics workDomainAnalyticsHelper) {
    instance.workDomainAnalyticsHelper = workDomainAnalyticsHelper;
  }
}
