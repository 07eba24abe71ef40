/*
 * Builds ContactMarkerRenderer objects for Dagger from nine providers. create() wraps the
 * providers in a factory. get() resolves each of them and hands the values to newInstance(), which
 * calls the renderer constructor directly. The providers are the factory's only state, and they
 * are not reassigned after construction.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.config.Config;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ContactMarkerRenderer. It keeps no instance, so every get() builds a new one.
 * Any single-instance behaviour has to come from how the binding is scoped, not from this class.
 */
public final class CustomMarkerFactory_Factory implements Factory<ContactMarkerRenderer> {
  /**
   * Providers are kept rather than resolved values, so the bindings are looked up on each get()
   * call and not when the factory is built.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Time> timeProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependencies. A null provider only surfaces later, when get() calls it.
   */
  public CustomMarkerFactory_Factory(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Time> timeProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<UiManager> uiManagerProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.onlineStatusProvider = onlineStatusProvider;
  }

  @Override
  public ContactMarkerRenderer get() {
    // Calls the nine providers left to right in constructor order. A provider that returns a new
    // object per call therefore gives each renderer its own copy. If any provider throws, no
    // renderer is built.
    return newInstance(appContextProvider.get(), loggerProvider.get(), configProvider.get(), timeProvider.get(), languageManagerProvider.get(), displayNamesProvider.get(), uiManagerProvider.get(), signInManagerProvider.get(), onlineStatusProvider.get());
  }

  /**
   * Static entry point for wiring the factory. It forwards the same nine providers, in the same
   * order, to the constructor.
   */
  public static CustomMarkerFactory_Factory create(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Time> timeProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<UiManager> uiManagerProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusProvider) {
    return new CustomMarkerFactory_Factory(appContextProvider, loggerProvider, configProvider, timeProvider, languageManagerProvider, displayNamesProvider, uiManagerProvider, signInManagerProvider, onlineStatusProvider);
  }

  /**
   * Skips the providers for callers that already hold the dependencies. Argument order must match
   * the ContactMarkerRenderer constructor.
   */
  public static ContactMarkerRenderer newInstance(Context appContext, Logger logger, Config config,
      Time time, LanguageManager languageManager, DisplayNames displayNames, UiManager uiManager,
      SignInManager signInManager, OnlineStatusUseCase onlineStatus) {
    // Nothing is checked or cached here; the arguments reach the constructor exactly as passed,
    // nulls included.
    return new ContactMarkerRenderer(appContext, logger, config, time, languageManager, displayNames, uiManager, signInManager, onlineStatus);
  }
}
