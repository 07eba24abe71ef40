/*
 * Supplies KeyModule's constant true as a Boolean through one shared factory instance.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class AccountsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded on the first call, so class initialization creates the shared
    // factory lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final AccountsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
