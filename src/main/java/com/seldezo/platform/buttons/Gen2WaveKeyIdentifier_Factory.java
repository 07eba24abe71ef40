/*
 * Supplies Gen2WaveButtonIdentifier objects, which take no dependencies, by calling the
 * no-argument constructor on every get().
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class Gen2WaveKeyIdentifier_Factory implements Factory<Gen2WaveButtonIdentifier> {
  @Override
  public Gen2WaveButtonIdentifier get() {
    return newInstance();
  }

  public static Gen2WaveKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gen2WaveButtonIdentifier newInstance() {
    return new Gen2WaveButtonIdentifier();
  }

  /**
   * Keeping INSTANCE in a nested class delays creating the shared factory until create() is first
   * called, and class initialization makes that happen once.
   */
  public static final class InstanceHolder {
    private static final Gen2WaveKeyIdentifier_Factory INSTANCE = new Gen2WaveKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
