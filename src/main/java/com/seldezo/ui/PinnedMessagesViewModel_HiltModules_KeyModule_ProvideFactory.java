/*
 * Supplies the true map value that KeyModule contributes for PinnedMessagesViewModel, and get()
 * boxes it as a Boolean. create() returns one shared instance held in InstanceHolder, which the
 * JVM initializes on the first create() call.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class PinnedMessagesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PinnedMessagesViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PinnedMessagesViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final PinnedMessagesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PinnedMessagesViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
