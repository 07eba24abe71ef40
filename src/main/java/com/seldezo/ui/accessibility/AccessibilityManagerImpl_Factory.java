/*
 * Builds AndroidAccessibilityManager objects for Dagger. get() takes a Context from
 * contextProvider and passes it to newInstance, which calls the constructor, so each get() call
 * yields a new manager.
 */
package com.seldezo.ui.accessibility;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessibilityManagerImpl_Factory implements Factory<AndroidAccessibilityManager> {
  private final Provider<Context> contextProvider;

  public AccessibilityManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidAccessibilityManager get() {
    return newInstance(contextProvider.get());
  }

  public static AccessibilityManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new AccessibilityManagerImpl_Factory(contextProvider);
  }

  /**
   * Builds the manager directly from a Context, with no provider involved.
   */
  public static AndroidAccessibilityManager newInstance(Context context) {
    return new AndroidAccessibilityManager(context);
  }
}
