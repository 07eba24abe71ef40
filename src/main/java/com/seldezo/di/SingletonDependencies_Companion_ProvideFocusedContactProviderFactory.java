/*
 * Exposes the ContactProvider from the companion's provideFocusedContactProvider through one
 * shared factory and passes the result on without a null check.
 */
package com.seldezo.di;

import com.seldezo.contacts.ContactProvider;

import dagger.internal.Factory;

public final class SingletonDependencies_Companion_ProvideFocusedContactProviderFactory implements Factory<ContactProvider> {
  public static SingletonDependencies_Companion_ProvideFocusedContactProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactProvider provideFocusedContactProvider() {
    // There is no null guard here, so a null from the companion reaches the caller as is.
    return SingletonDependencies.Companion.provideFocusedContactProvider();
  }

  @Override
  public ContactProvider get() {
    return provideFocusedContactProvider();
  }

  public static final class InstanceHolder {
    /**
     * Set up lazily when InstanceHolder is first loaded, and the JVM guarantees a single instance.
     */
    private static final SingletonDependencies_Companion_ProvideFocusedContactProviderFactory INSTANCE = new SingletonDependencies_Companion_ProvideFocusedContactProviderFactory();

    private InstanceHolder() {}
  }
}
