/*
 * Builds TeloButtons objects for Dagger from six stored providers. get() resolves context, logger,
 * contact selector, language manager and UI runner on every call. It defers only the display names
 * behind DoubleCheck.lazy, which fetches them at the first get() on that Lazy and reuses them
 * afterwards for that TeloButtons instance.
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

public final class TeloButtons_Factory implements Factory<TeloButtons> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  public TeloButtons_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.displayNamesProvider = displayNamesProvider;
  }

  /**
   * The contact selector is resolved eagerly here, unlike in the Siyata handler factory, so its
   * provider runs, and any error it raises appears, when TeloButtons is built. A new TeloButtons
   * is returned each call.
   */
  @Override
  public TeloButtons get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), contactSelectorProvider.get(), languageManagerProvider.get(), uiRunnerProvider.get(), DoubleCheck.lazy(displayNamesProvider));
  }

  /**
   * Static twin of the constructor; the providers are stored unresolved.
   */
  public static TeloButtons_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    return new TeloButtons_Factory(contextProvider, loggerProvider, contactSelectorProvider, languageManagerProvider, uiRunnerProvider, displayNamesProvider);
  }

  /**
   * Builds TeloButtons without any providers, with the caller supplying a ready Lazy for display
   * names.
   */
  public static TeloButtons newInstance(Context context, Logger logger,
      ContactSelector contactSelector, LanguageManager languageManager, Runner uiRunner,
      Lazy<DisplayNames> displayNamesLazy) {
    return new TeloButtons(context, logger, contactSelector, languageManager, uiRunner, displayNamesLazy);
  }
}
