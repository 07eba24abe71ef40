/*
 * Factory for PlugInNotificationManagerImpl that stores a UiManager provider and turns it into a
 * Lazy per created manager.
 */
package com.seldezo.plugins;

import com.seldezo.core.UiManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlugInNotificationManagerImpl_Factory implements Factory<PlugInNotificationManagerImpl> {
  private final Provider<UiManager> uiManagerProvider;

  public PlugInNotificationManagerImpl_Factory(Provider<UiManager> uiManagerProvider) {
    this.uiManagerProvider = uiManagerProvider;
  }

  @Override
  public PlugInNotificationManagerImpl get() {
    // A fresh Lazy per get() call means two managers never share a cached Lazy, though the
    // provider itself may hand both the same UiManager.
    return newInstance(DoubleCheck.lazy(uiManagerProvider));
  }

  public static PlugInNotificationManagerImpl_Factory create(
      Provider<UiManager> uiManagerProvider) {
    return new PlugInNotificationManagerImpl_Factory(uiManagerProvider);
  }

  /**
   * Constructs without the stored provider, using whatever Lazy the caller supplies.
   */
  public static PlugInNotificationManagerImpl newInstance(Lazy<UiManager> uiManagerProvider) {
    return new PlugInNotificationManagerImpl(uiManagerProvider);
  }
}
