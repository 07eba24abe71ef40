/*
 * Builds a NotificationToast from an application Context, a LanguageManager and DisplayNames, each
 * taken from its own provider. The constructor or create() stores the three providers; every get()
 * call asks each provider once, in that order, and hands the results to newInstance. Because
 * newInstance calls the constructor, each get() returns a new NotificationToast.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageToastImpl_Factory implements Factory<NotificationToast> {
  private final Provider<Context> appContextProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  public MessageToastImpl_Factory(Provider<Context> appContextProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    this.appContextProvider = appContextProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
  }

  @Override
  public NotificationToast get() {
    return newInstance(appContextProvider.get(), languageManagerProvider.get(), displayNamesProvider.get());
  }

  public static MessageToastImpl_Factory create(Provider<Context> appContextProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    return new MessageToastImpl_Factory(appContextProvider, languageManagerProvider, displayNamesProvider);
  }

  /**
   * Calls the NotificationToast constructor directly, so a toast can be built from given objects
   * without any factory or provider.
   */
  public static NotificationToast newInstance(Context appContext, LanguageManager languageManager,
      DisplayNames displayNames) {
    return new NotificationToast(appContext, languageManager, displayNames);
  }
}
