/*
 * Supplies KeyModule's constant true value through Dagger's Factory interface. The factory has no
 * state, so create() returns one shared instance held in InstanceHolder, which the JVM builds on
 * first access. get() and provide() both defer to KeyModule.provide().
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class ImportUsersActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ImportUsersActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImportUsersActivityViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final ImportUsersActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportUsersActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
