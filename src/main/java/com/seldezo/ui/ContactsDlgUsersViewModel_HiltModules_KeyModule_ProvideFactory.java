/*
 * Exposes KeyModule.provide() as a stateless Dagger Factory of Boolean, shared through one lazily
 * created instance.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class ContactsDlgUsersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide() into a Boolean.
    return provide();
  }

  public static ContactsDlgUsersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactsDlgUsersViewModel_HiltModules.KeyModule.provide();
  }

  // Holds the shared factory instance.
  public static final class InstanceHolder {
    /**
     * The JVM initialises this once and thread-safely on first use of InstanceHolder.
     */
    private static final ContactsDlgUsersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactsDlgUsersViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
