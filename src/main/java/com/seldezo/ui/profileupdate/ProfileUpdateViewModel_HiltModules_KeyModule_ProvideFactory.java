/*
 * Supplies KeyModule's constant true to Dagger as a Boolean. It has no dependencies, so one
 * factory instance is shared.
 */
package com.seldezo.ui.profileupdate;

import dagger.internal.Factory;

public final class ProfileUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder on first use, so the single instance is created lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileUpdateViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final ProfileUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileUpdateViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
