/*
 * Hands Dagger a fresh Gen2WaveButtonIdentifier on every get(), through one shared stateless
 * factory.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class Gen2WaveButtonIdentifier_Factory implements Factory<Gen2WaveButtonIdentifier> {
  @Override
  public Gen2WaveButtonIdentifier get() {
    return newInstance();
  }

  public static Gen2WaveButtonIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gen2WaveButtonIdentifier newInstance() {
    return new Gen2WaveButtonIdentifier();
  }

  /**
   * The holder class loads only when create() first reads INSTANCE, so the one factory is built
   * once, without locking.
   */
  private static final class InstanceHolder {
    private static final Gen2WaveButtonIdentifier_Factory INSTANCE = new Gen2WaveButtonIdentifier_Factory();
  }
}
