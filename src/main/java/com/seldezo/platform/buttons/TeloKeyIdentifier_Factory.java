/*
 * Dagger factory that builds a new TeloButtons on each get(). Context, Logger, ContactSelector,
 * LanguageManager and the UI Runner are resolved from their providers at that call. Only
 * DisplayNames is wrapped with DoubleCheck.lazy, so it is created when TeloButtons first asks for
 * it and then cached for that instance.
 */
package com.seldezo.platform.buttons;

import android.content.Context;

import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.localization.LanguageManager;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeloKeyIdentifier_Factory implements Factory<TeloButtons> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Just stores the six providers; nothing is fetched until get().
   */
  public TeloKeyIdentifier_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.displayNamesProvider = displayNamesProvider;
  }

  @Override
  public TeloButtons get() {
    // Five providers are called here, so building TeloButtons forces those objects to exist, and
    // any exception they throw propagates out of get().
    return newInstance(contextProvider.get(), loggerProvider.get(), contactSelectorProvider.get(), languageManagerProvider.get(), uiRunnerProvider.get(), DoubleCheck.lazy(displayNamesProvider));
  }

  public static TeloKeyIdentifier_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    return new TeloKeyIdentifier_Factory(contextProvider, loggerProvider, contactSelectorProvider, languageManagerProvider, uiRunnerProvider, displayNamesProvider);
  }

  /**
   * Constructor passthrough for callers that already hold resolved values and a Lazy for
   * DisplayNames.
   */
  public static TeloButtons newInstance(Context context, Logger logger,
      ContactSelector contactSelector, LanguageManager languageManager, Runner uiRunner,
      Lazy<DisplayNames> displayNames) {
    return new TeloButtons(context, logger, contactSelector, languageManager, uiRunner, displayNames);
  }
}
