/*
 * Supplies AndroidAccessibilityManager instances. create() wraps a Context provider, and every
 * get() asks that provider for a Context and constructs a new manager through newInstance.
 */
package com.seldezo.ui.accessibility;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidAccessibilityManager_Factory implements Factory<AndroidAccessibilityManager> {
  private final Provider<Context> contextProvider;

  public AndroidAccessibilityManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidAccessibilityManager get() {
    // Nothing is cached, so two get() calls build two separate managers from two Context lookups.
    return newInstance(contextProvider.get());
  }

  public static AndroidAccessibilityManager_Factory create(Provider<Context> contextProvider) {
    return new AndroidAccessibilityManager_Factory(contextProvider);
  }

  public static AndroidAccessibilityManager newInstance(Context context) {
    return new AndroidAccessibilityManager(context);
  }
}
