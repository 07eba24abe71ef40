/*
 * Dagger factory that builds a UserVolumeFormatter from three providers, asking each provider
 * again on every get so each call constructs a new formatter; create and newInstance let generated
 * components build the factory or the formatter directly.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserVolumeFormatter_Factory implements Factory<UserVolumeFormatter> {
  private final Provider<Context> appContextProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public UserVolumeFormatter_Factory(Provider<Context> appContextProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public UserVolumeFormatter get() {
    // Provider values are fetched in constructor argument order: app context, display names, then
    // language manager.
    return newInstance(appContextProvider.get(), displayNamesProvider.get(), languageManagerProvider.get());
  }

  public static UserVolumeFormatter_Factory create(Provider<Context> appContextProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new UserVolumeFormatter_Factory(appContextProvider, displayNamesProvider, languageManagerProvider);
  }

  public static UserVolumeFormatter newInstance(Context appContext, DisplayNames displayNames,
      LanguageManager languageManager) {
    return new UserVolumeFormatter(appContext, displayNames, languageManager);
  }
}
