package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class SpectralinkButtonIdentifier_Factory implements Factory<SpectralinkButtonIdentifier> {
  @Override
  public SpectralinkButtonIdentifier get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so every caller gets the same shared instance.
   */
  public static SpectralinkButtonIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpectralinkButtonIdentifier newInstance() {
    return new SpectralinkButtonIdentifier();
  }

  /**
   * The holder class creates that instance on first use. Class initialisation makes this
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final SpectralinkButtonIdentifier_Factory INSTANCE = new SpectralinkButtonIdentifier_Factory();
  }
}
