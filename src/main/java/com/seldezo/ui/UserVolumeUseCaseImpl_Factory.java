/*
 * Builds UserVolumeFormatter objects for the dependency graph from three providers. create wraps
 * the providers in a factory. get draws a Context, DisplayNames and LanguageManager from them, in
 * that order, and hands them to newInstance, which callers that already hold the dependencies can
 * use directly.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new UserVolumeFormatter and caches nothing.
 */
public final class UserVolumeUseCaseImpl_Factory implements Factory<UserVolumeFormatter> {
  /**
   * Supplies the application Context given to each new formatter.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public UserVolumeUseCaseImpl_Factory(Provider<Context> appContextProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public UserVolumeFormatter get() {
    // The providers are queried on every call, so whether dependencies are shared depends on their
    // own bindings.
    return newInstance(appContextProvider.get(), displayNamesProvider.get(), languageManagerProvider.get());
  }

  public static UserVolumeUseCaseImpl_Factory create(Provider<Context> appContextProvider,
      Provider<DisplayNames> displayNamesProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new UserVolumeUseCaseImpl_Factory(appContextProvider, displayNamesProvider, languageManagerProvider);
  }

  public static UserVolumeFormatter newInstance(Context appContext,
      DisplayNames displayNames, LanguageManager languageManager) {
    return new UserVolumeFormatter(appContext, displayNames, languageManager);
  }
}
