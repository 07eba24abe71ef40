/*
 * Builds ContactMarkerRenderer instances for Dagger from one Provider per constructor argument.
 * get pulls a value from each provider and passes all of them to newInstance, which calls the
 * constructor in the same order. create and the constructor only store the providers, so nothing
 * is resolved until get is called.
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

public final class ContactMarkerRenderer_Factory implements Factory<ContactMarkerRenderer> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Time> timeProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider;

  /**
   * The providers are only stored here, and none is called until get runs.
   */
  public ContactMarkerRenderer_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Time> timeProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<UiManager> uiManagerProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.onlineStatusUseCaseProvider = onlineStatusUseCaseProvider;
  }

  @Override
  public ContactMarkerRenderer get() {
    // Each call reads every provider once and builds a new renderer, so sharing one instance
    // depends on the caller keeping it.
    return newInstance(contextProvider.get(), loggerProvider.get(), configProvider.get(), timeProvider.get(), languageManagerProvider.get(), displayNamesProvider.get(), uiManagerProvider.get(), signInManagerProvider.get(), onlineStatusUseCaseProvider.get());
  }

  /**
   * Same as the constructor, exposed as a static entry point.
   */
  public static ContactMarkerRenderer_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Time> timeProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<UiManager> uiManagerProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider) {
    return new ContactMarkerRenderer_Factory(contextProvider, loggerProvider, configProvider, timeProvider, languageManagerProvider, displayNamesProvider, uiManagerProvider, signInManagerProvider, onlineStatusUseCaseProvider);
  }

  /**
   * The arguments must match the renderer constructor's order, because they are forwarded to it
   * directly.
   */
  public static ContactMarkerRenderer newInstance(Context context, Logger logger, Config config,
      Time time, LanguageManager languageManager, DisplayNames displayNames,
      UiManager uiManager, SignInManager signInManager, OnlineStatusUseCase onlineStatusUseCase) {
    return new ContactMarkerRenderer(context, logger, config, time, languageManager, displayNames, uiManager, signInManager, onlineStatusUseCase);
  }
}
