/*
 * Exposes SingletonDependencies' companion AppIntentManager to the graph with no null check, so a
 * null from the companion passes through unchanged.
 */
package com.seldezo.di;

import com.seldezo.ui.AppIntentManager;

import dagger.internal.Factory;

public final class SingletonDependencies_Companion_ProvideAppIntentManagerFactory implements Factory<AppIntentManager> {
  public static SingletonDependencies_Companion_ProvideAppIntentManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppIntentManager provideAppIntentManager() {
    return SingletonDependencies.Companion.provideAppIntentManager();
  }

  @Override
  public AppIntentManager get() {
    return provideAppIntentManager();
  }

  public static final class InstanceHolder {
    /**
     * Built once, when create() first touches InstanceHolder. The private constructor keeps the
     * holder itself from being instantiated.
     */
    private static final SingletonDependencies_Companion_ProvideAppIntentManagerFactory INSTANCE = new SingletonDependencies_Companion_ProvideAppIntentManagerFactory();

    private InstanceHolder() {}
  }
}
