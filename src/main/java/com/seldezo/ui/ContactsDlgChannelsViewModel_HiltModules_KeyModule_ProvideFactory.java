/*
 * Supplies KeyModule's boolean through one shared factory. create returns the holder's single
 * instance, and get forwards to KeyModule.provide, so every call yields true.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class ContactsDlgChannelsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactsDlgChannelsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactsDlgChannelsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Because this is a nested holder class, INSTANCE is built only when create first touches
   * InstanceHolder.
   */
  public static final class InstanceHolder {
    private static final ContactsDlgChannelsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactsDlgChannelsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
