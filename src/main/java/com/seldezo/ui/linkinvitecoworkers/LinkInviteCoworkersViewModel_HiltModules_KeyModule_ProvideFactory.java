/*
 * Exposes KeyModule.provide as an injection Factory of Boolean: get returns provide(), which
 * always yields true, and create hands back one shared stateless instance.
 */
package com.seldezo.ui.linkinvitecoworkers;

import dagger.internal.Factory;

public final class LinkInviteCoworkersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LinkInviteCoworkersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LinkInviteCoworkersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single factory is built on first use of create, and JVM class initialization
   * ensures that happens only once.
   */
  public static final class InstanceHolder {
    private static final LinkInviteCoworkersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LinkInviteCoworkersViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
