/*
 * Builds PlugInNotificationManagerImpl instances from a UiManager provider: get() wraps the
 * provider with DoubleCheck.lazy and passes that Lazy to the constructor, so the UiManager is
 * fetched only on first use.
 */
package com.seldezo.plugins;

import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlugInNotificationManagerImplAlt_Factory implements Factory<PlugInNotificationManagerImpl> {
  private final Provider<UiManager> uiManagerProvider;

  public PlugInNotificationManagerImplAlt_Factory(Provider<UiManager> uiManagerProvider) {
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public PlugInNotificationManagerImpl get() {
    // Each call creates a new manager; the factory keeps no instance of its own.
    return newInstance(DoubleCheck.lazy(uiManagerProvider));
  }

  public static PlugInNotificationManagerImplAlt_Factory create(Provider<UiManager> uiManagerProvider) {
    return new PlugInNotificationManagerImplAlt_Factory(uiManagerProvider);
  }

  /**
   * Lets a caller that already holds a Lazy construct the manager directly.
   */
  public static PlugInNotificationManagerImpl newInstance(Lazy<UiManager> uiManagerProvider) {
    return new PlugInNotificationManagerImpl(uiManagerProvider);
  }
}
