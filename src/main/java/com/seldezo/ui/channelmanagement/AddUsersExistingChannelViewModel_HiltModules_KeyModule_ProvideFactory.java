/*
 * Supplies KeyModule's flag to Dagger through one shared factory. get and provide both delegate to
 * KeyModule.provide, so the result is always true.
 */
package com.seldezo.ui.channelmanagement;

import dagger.internal.Factory;

public final class AddUsersExistingChannelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddUsersExistingChannelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddUsersExistingChannelViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, when create first touches this holder class. The factory keeps no
   * state, so one instance can be shared.
   */
  public static final class InstanceHolder {
    private static final AddUsersExistingChannelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddUsersExistingChannelViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
