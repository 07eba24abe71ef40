/*
 * Gives Dagger a single shared factory for KeyModule's flag. get and provide both delegate to
 * KeyModule.provide, so they always return true.
 */
package com.seldezo.ui.channelmanagement;

import dagger.internal.Factory;

public final class CreateChannelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateChannelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateChannelViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating INSTANCE until create is first called. The factory has no state, so
   * one instance serves every caller.
   */
  public static final class InstanceHolder {
    private static final CreateChannelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateChannelViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
