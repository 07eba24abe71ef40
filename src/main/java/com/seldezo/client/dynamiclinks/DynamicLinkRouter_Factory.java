/*
 * Produces DynamicLinkRouter instances with the same wiring as DynamicLinkHandlerImpl_Factory,
 * from eleven stored Providers. On each get(), the Logger and CoroutineDispatcher are resolved at
 * once, eight dependencies are wrapped in DoubleCheck.lazy, and the HttpClient Provider is passed
 * on as is. Deferred dependencies are built only when the router first calls get() on their Lazy,
 * and that value is then reused for that Lazy. Construction goes through newInstance, which is
 * also callable directly with ready-made wrappers.
 */
package com.seldezo.client.dynamiclinks;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.network.HttpClient;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.introflow.domain.IntroFlowSource;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DynamicLinkRouter_Factory implements Factory<DynamicLinkRouter> {
  private final Provider<Logger> loggerProvider;

  /**
   * Handed to the router as a Lazy, as are the UiManager, PowerManager, Accounts, Customizations,
   * IntroFlowSource, PttBus and Runner Providers.
   */
  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<IntroFlowSource> getActiveAccountIntroFlowUseCaseProvider;

  /**
   * Forwarded as a Provider rather than a Lazy, so the router, not this factory, decides how often
   * an HttpClient is requested.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Runner> uiRunnerProvider;

  /**
   * Resolved eagerly on every get(); a failure in this binding stops the router from being built
   * at all.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public DynamicLinkRouter_Factory(Provider<Logger> loggerProvider,
      Provider<SignInManager> signInManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<IntroFlowSource> getActiveAccountIntroFlowUseCaseProvider,
      Provider<HttpClient> httpClientProvider, Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.loggerProvider = loggerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.getActiveAccountIntroFlowUseCaseProvider = getActiveAccountIntroFlowUseCaseProvider;
    this.httpClientProvider = httpClientProvider;
    this.pttBusProvider = pttBusProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * No caching here: two get() calls give two routers, each with its own Lazy wrappers over the
   * same Providers.
   */
  @Override
  public DynamicLinkRouter get() {
    // Only loggerProvider and mainDispatcherProvider are called during this line; every other
    // Provider is just wrapped or passed on.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(getActiveAccountIntroFlowUseCaseProvider), httpClientProvider, DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(uiRunnerProvider), mainDispatcherProvider.get());
  }

  /**
   * Stores the eleven Providers in constructor order without calling any of them.
   */
  public static DynamicLinkRouter_Factory create(Provider<Logger> loggerProvider,
      Provider<SignInManager> signInManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<IntroFlowSource> getActiveAccountIntroFlowUseCaseProvider,
      Provider<HttpClient> httpClientProvider, Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new DynamicLinkRouter_Factory(loggerProvider, signInManagerProvider, uiManagerProvider, powerManagerProvider, accountsProvider, customizationsProvider, getActiveAccountIntroFlowUseCaseProvider, httpClientProvider, pttBusProvider, uiRunnerProvider, mainDispatcherProvider);
  }

  /**
   * Single construction point; parameter order is Logger, the eight Lazy-or-Provider dependencies
   * in field order, then the dispatcher.
   */
  public static DynamicLinkRouter newInstance(Logger logger, Lazy<SignInManager> signInManager,
      Lazy<UiManager> uiManager, Lazy<PowerManager> powerManager, Lazy<Accounts> accounts,
      Lazy<Customizations> customizations,
      Lazy<IntroFlowSource> getActiveAccountIntroFlowUseCase, Provider<HttpClient> httpClient,
      Lazy<PttBus> pttBus, Lazy<Runner> uiRunner, CoroutineDispatcher mainDispatcher) {
    return new DynamicLinkRouter(logger, signInManager, uiManager, powerManager, accounts, customizations, getActiveAccountIntroFlowUseCase, httpClient, pttBus, uiRunner, mainDispatcher);
  }
}
