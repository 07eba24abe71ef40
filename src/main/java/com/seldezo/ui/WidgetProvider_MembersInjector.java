/*
 * Injects a WidgetProvider's two fields. The Logger is resolved immediately, while the
 * WidgetManager provider is wrapped by DoubleCheck.lazy, so it resolves on the first get() and is
 * then cached. The static inject methods assign the fields directly and can be used on their own.
 */
package com.seldezo.ui;

import com.seldezo.core.Logger;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class WidgetProvider_MembersInjector implements MembersInjector<WidgetProvider> {
  private final Provider<Logger> loggerProvider;

  private final Provider<WidgetManager> widgetsManagerProvider;

  public WidgetProvider_MembersInjector(Provider<Logger> loggerProvider,
      Provider<WidgetManager> widgetsManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.widgetsManagerProvider = widgetsManagerProvider;
  }

  public static MembersInjector<WidgetProvider> create(Provider<Logger> loggerProvider,
      Provider<WidgetManager> widgetsManagerProvider) {
    return new WidgetProvider_MembersInjector(loggerProvider, widgetsManagerProvider);
  }

  @Override
  public void injectMembers(WidgetProvider instance) {
    injectLogger(instance, loggerProvider.get());
    // A new Lazy is built on each injectMembers call, so the cached WidgetManager is per
    // WidgetProvider instance, not shared across instances.
    injectWidgetsManagerProvider(instance, DoubleCheck.lazy(widgetsManagerProvider));
  }

  public static void injectLogger(WidgetProvider instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectWidgetsManagerProvider(WidgetProvider instance,
      Lazy<WidgetManager> widgetsManagerProvider) {
    instance.widgetsManagerProvider = widgetsManagerProvider;
  }
}
