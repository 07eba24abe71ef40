/*
 * Hands SingletonDependencies' companion ConsumerUpsellManager to the graph through one shared,
 * stateless factory, with no null check on the result.
 */
package com.seldezo.di;

import com.seldezo.consumer.ConsumerUpsellManager;

import dagger.internal.Factory;

public final class SingletonDependencies_Companion_ProvideConsumerUpsellManagerFactory implements Factory<ConsumerUpsellManager> {
  public static SingletonDependencies_Companion_ProvideConsumerUpsellManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConsumerUpsellManager provideConsumerUpsellManager() {
    return SingletonDependencies.Companion.provideConsumerUpsellManager();
  }

  @Override
  public ConsumerUpsellManager get() {
    // Nothing is stored, so each call goes back to the companion. Whether that yields one manager
    // or many is decided by the companion method.
    return provideConsumerUpsellManager();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideConsumerUpsellManagerFactory INSTANCE = new SingletonDependencies_Companion_ProvideConsumerUpsellManagerFactory();

    private InstanceHolder() {}
  }
}
