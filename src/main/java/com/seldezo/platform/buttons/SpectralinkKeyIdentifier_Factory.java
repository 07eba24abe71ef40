/*
 * Dagger factory with no dependencies: get() returns a new SpectralinkButtonIdentifier each time,
 * and create() hands out the single factory held in InstanceHolder.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class SpectralinkKeyIdentifier_Factory implements Factory<SpectralinkButtonIdentifier> {
  @Override
  public SpectralinkButtonIdentifier get() {
    return newInstance();
  }

  public static SpectralinkKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpectralinkButtonIdentifier newInstance() {
    return new SpectralinkButtonIdentifier();
  }

  /**
   * The holder class is initialized on first access, so the shared factory is created lazily and
   * only once.
   */
  public static final class InstanceHolder {
    private static final SpectralinkKeyIdentifier_Factory INSTANCE = new SpectralinkKeyIdentifier_Factory();

    private InstanceHolder() {
    }
  }
}
