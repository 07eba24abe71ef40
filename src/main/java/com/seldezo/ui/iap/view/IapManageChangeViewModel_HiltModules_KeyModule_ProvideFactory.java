/*
 * Supplies KeyModule's map value, true, as a Factory<Boolean> by delegating to KeyModule.provide.
 * Having no state, it is shared. create returns the single InstanceHolder.INSTANCE, which is built
 * when InstanceHolder is first initialized.
 */
package com.seldezo.ui.iap.view;

import dagger.internal.Factory;

public final class IapManageChangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IapManageChangeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IapManageChangeViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final IapManageChangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IapManageChangeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
