/*
 * Supplies KeyModule's Boolean map entry for IapManageViewModel. It delegates to KeyModule.provide
 * and reuses one factory instance that create returns from InstanceHolder.
 */
package com.seldezo.ui.iap.viewmodel;

import dagger.internal.Factory;

public final class IapManageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true from provide() is autoboxed to Boolean on each call.
    return provide();
  }

  public static IapManageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IapManageViewModel_HiltModules.KeyModule.provide();
  }

  // Holds the shared factory instance, created on first use
  public static final class InstanceHolder {
    private static final IapManageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IapManageViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
