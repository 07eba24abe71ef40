/*
 * Creates NotificationToast instances for Dagger: the constructor and create() keep the three
 * providers. Each get() call reads a Context, LanguageManager and DisplayNames from them and
 * passes these to newInstance, which calls the injected constructor.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.core.DisplayNames;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationToast_Factory implements Factory<NotificationToast> {
  private final Provider<Context> contextProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  public NotificationToast_Factory(Provider<Context> contextProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    this.contextProvider = contextProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
  }

  @Override
  public NotificationToast get() {
    // Each call returns a new NotificationToast, so instances built here do not share the field
    // that tracks the shown toast.
    return newInstance(contextProvider.get(), languageManagerProvider.get(), displayNamesProvider.get());
  }

  public static NotificationToast_Factory create(Provider<Context> contextProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    return new NotificationToast_Factory(contextProvider, languageManagerProvider, displayNamesProvider);
  }

  public static NotificationToast newInstance(Context context, LanguageManager languageManager,
      DisplayNames displayNames) {
    return new NotificationToast(context, languageManager, displayNames);
  }
}
